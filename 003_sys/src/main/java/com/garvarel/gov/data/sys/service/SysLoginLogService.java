/*
 * Stores login records and lists them a page at a time. Before returning, query turns each row's
 * time into display text and adds readable labels for the login type and status from MemCache
 * dictionaries. insertLoginLog builds a record from a logged-in user and the request IP and stores
 * it through save.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.bean.LoginUser;
import com.garvarel.gov.data.base.util.HttpUtil;
import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.DateUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysLoginLogMapper;
import com.garvarel.gov.data.sys.entity.SysLoginLog;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLoginLogService {
    @Autowired
    private SysLoginLogMapper sysLoginLogMapper;

    public PageObject query(String fuzzy, int pageNum, int pageSize) {
        Page ipage = sysLoginLogMapper.query(StringUtil.getLike(fuzzy), new Page(pageNum, pageSize));
        PageObject<Map<String, Object>> pageObject = SysUtil.converTo(ipage);
        for (Map<String, Object> map : pageObject.getRows()) {
            // loginTime is overwritten with DateUtil's formatted text, so the row no longer holds
            // the raw value.
            map.put("loginTime", DateUtil.formatDateTime(map.get("loginTime")));
            // Looks up labels in the loginType and loginStatus dictionary groups. null2String
            // turns a missing code into a string before the lookup.
            map.put("loginTypeText", MemCache.getDicText("loginType", StringUtil.null2String(map.get("loginType"))));
            map.put("loginStatusText", MemCache.getDicText("loginStatus", StringUtil.null2String(map.get("loginStatus"))));
        }
        return pageObject;
    }

    public void save(SysLoginLog entity) {
        if (entity.getLoginLogId() == null) {
            sysLoginLogMapper.insert(entity);
        } else {
            sysLoginLogMapper.updateById(entity);
        }
    }

    public void del(Long loginLogId) {
        sysLoginLogMapper.deleteById(loginLogId);
    }

    public SysLoginLog findById(Long loginLogId) {
        return sysLoginLogMapper.selectById(loginLogId);
    }

    /* 插入登录日志信息 */
    public void insertLoginLog() {
        // Takes the user from SysUtil.getLoginUser. If no user is returned, the overload below
        // fails when it reads the login code.
        LoginUser loginUser = SysUtil.getLoginUser();
        insertLoginLog(loginUser);
    }

    public void insertLoginLog(LoginUser loginUser) {
        SysLoginLog sysLoginLog = new SysLoginLog();
        // The IP comes from HttpUtil.getIp, while the code and name come from the user.
        sysLoginLog.setIp(HttpUtil.getIp());
        sysLoginLog.setLoginCode(loginUser.getLoginCode());
        sysLoginLog.setLoginName(loginUser.getUserName());
        sysLoginLog.setLoginTime(new Date());
        // Every record written here gets loginStatus "1", and no login type is set.
        sysLoginLog.setLoginStatus("1");
        // The id is null, so save takes the insert branch.
        save(sysLoginLog);
    }
}
