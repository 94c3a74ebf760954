package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysApiLog;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * api日志 Mapper 接口
 * </p>
 */
@Repository
public interface SysApiLogMapper extends BaseMapper<SysApiLog> {

    /**
     * 分页查询api日志
     * @param page 分页参数和查询参数
     * @return 返回数据
     */
    Page<SysApiLog> query(Page<SysApiLog>page);

    /**
     * 更新响应报文和执行时间
     * @param apiLogId apiLogId 日志id
     * @param response 日志根据内容
     */
    void updateLog(@Param("apiLogId")Long apiLogId, @Param("response")String response);
}
