/*
 * Records calls to configured APIs in two steps. insert stores the API id, header and request and
 * returns the new row's key. update later writes the response into the row with that key. query
 * returns the rows a page at a time.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.sys.dao.SysApiLogMapper;
import com.garvarel.gov.data.sys.entity.SysApiLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysApiLogService {
    @Autowired
    private SysApiLogMapper sysApiLogMapper;

    /**
     * 分页查询
     *
     */
    public PageObject query(
            int pageNum,
            int pageSize
    ) {
        Page<SysApiLog> ipage = sysApiLogMapper.query(new Page(pageNum, pageSize));
        return SysUtil.converTo(ipage);
    }

    /**
     * @describe：增加接口日志，返回日志主键
     */
    public Long insert(Long apiId, String header, String request) {
        SysApiLog apiLog = new SysApiLog();
        apiLog.setApiId(apiId);
        apiLog.setHeader(header);
        apiLog.setRequest(request);
        sysApiLogMapper.insert(apiLog);
        // The key is read back from the entity after the mapper's insert. Callers keep it so they
        // can pass it to update.
        return apiLog.getApiLogId();
    }

    /**
     * apiLogId should be a key returned by insert, so the response lands on the row that holds the
     * matching request.
     */
    public void update(Long apiLogId, String response) {
        sysApiLogMapper.updateLog(apiLogId, response);
    }

}
