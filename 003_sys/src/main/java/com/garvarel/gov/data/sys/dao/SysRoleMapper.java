/*
 * Role access: generic SysRole CRUD from BaseMapper plus one paged query.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysRole;

import org.springframework.stereotype.Repository;

/**
 * The Page passed in carries the paging settings, and a Page of roles is the return type.
 */
@Repository
public interface SysRoleMapper extends BaseMapper<SysRole> {

    /**
     * 分页查询角色信息
     * @param page 分页查询参数
     * @return 返回查询结果
     */
    Page<SysRole>query(Page<SysRole>page);
}
