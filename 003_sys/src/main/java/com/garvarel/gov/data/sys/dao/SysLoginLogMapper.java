/*
 * Login-log access: generic SysLoginLog CRUD plus a paged fuzzy query.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysLoginLog;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * query takes and returns a raw Page, so its records have no element type at compile time.
 */
@Repository
public interface SysLoginLogMapper extends BaseMapper<SysLoginLog> {

    /**
     * 分页查询登陆日志
     * @param fuzzy 模糊查询参数
     * @param pagination 分页参数
     * @return  返回数据
     */
    Page query(@Param("fuzzy")String fuzzy, Page pagination);
}
