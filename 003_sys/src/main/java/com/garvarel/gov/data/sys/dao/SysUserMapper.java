/*
 * User access: generic SysUser CRUD from BaseMapper plus a paged keyword search.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysUser;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SysUserMapper extends BaseMapper<SysUser> {
    /**
     * 分页模糊查询用户信息
     * @param page 分页数据
     * @param fuzzy 模糊查询的关键词
     * @return 返回查询结果
     */
    Page<SysUser> query(Page<SysUser>page, @Param("fuzzy")String fuzzy);
}
