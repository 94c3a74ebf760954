/*
 * Dictionary-type access: generic CRUD on SysDicType from BaseMapper, plus a paged fuzzy query.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysDicType;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 字典类型表 Mapper 接口
 * </p>
 */
@Repository
public interface SysDicTypeMapper extends BaseMapper<SysDicType> {
    Page<SysDicType> query(Page<SysDicType> page, @Param("fuzzyType") String fuzzyType);
}
