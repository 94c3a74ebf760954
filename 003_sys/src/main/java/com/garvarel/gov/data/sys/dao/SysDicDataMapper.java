/*
 * Dictionary-data access: generic CRUD on SysDicData from BaseMapper, plus an unpaged fuzzy
 * search.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garvarel.gov.data.sys.entity.SysDicData;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SysDicDataMapper extends BaseMapper<SysDicData> {
    /**
     * 根据字典类型编码和编码或中文名称模糊查询
     * @param fuzzyData 类型编码或者值的模糊查询
     * @param dicTypeCode   字典类型编码
     * @return   返回字典数据
     */
    List<SysDicData> query(@Param("fuzzyData")String fuzzyData,@Param("dicTypeCode")String dicTypeCode);
}
