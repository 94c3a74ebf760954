package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysApi;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * api信息，一个api可以被多个用户访问 Mapper 接口
 * </p>
 */
@Repository
public interface SysApiMapper extends BaseMapper<SysApi> {

    /**
     * 分页查询api情况
     * @param page 分页参数
     * @return 返回数据
     */
    Page<SysApi> query(Page<SysApi>page);
}
