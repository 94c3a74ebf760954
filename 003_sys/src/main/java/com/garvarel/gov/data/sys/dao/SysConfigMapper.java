package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SysConfigMapper extends BaseMapper<SysConfig> {

    /**
     * 分页模糊查询
     * @param fuzzy 模糊查询
     * @param configType    系统参数分类
     * @param page  分页参数
     * @return 返回查询的数据
     */
    Page query(@Param("fuzzy")String fuzzy, @Param("configType") String configType,Page page);

    /**
     * 获取所有的系统参数,按系统参数排序
     * @param configType 系统参数类别
     * @return 排序好后的数据
     */
    List<SysConfig> findByType(String configType);
}
