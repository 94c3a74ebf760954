/*
 * Department data access: generic SysDept CRUD plus a paged query and a list of all departments as
 * maps.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysDept;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 部门表，与用户的关系是一对多的关系 Mapper 接口
 * </p>
 */
@Repository
public interface SysDeptMapper extends BaseMapper<SysDept> {
    /**
     * Paged query; the Page argument carries the paging settings.
     */
    Page<SysDept> query(Page<SysDept> page);
    /**
     * 返回部门数据的树结构
     * @return  部门树结构
     */
    List<Map<String,Object>> list();
}
