/*
 * Maps one login attempt: the account code and user name copied as text, the client ip, the time,
 * and the login type and status, both dictionary codes.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

/**
 * 登录日志表
 */
public class SysLoginLog {

    /**
     * 日志id
     */
    @TableId(type = IdType.AUTO)
    private Long loginLogId;

    /**
     * 登录账号
     */
    private String loginCode;

    /**
     * 用户姓名
     */
    private String loginName;

    /**
     * 登录ip
     */
    private String ip;

    /**
     * 登录时间
     */
    private Date loginTime;

    /**
     * 登录方式，字典loginType
     */
    private String loginType;

    /**
     * 登录状态，字典loginStatus
     */
    private String loginStatus;

    public Long getLoginLogId() {
        return loginLogId;
    }

    public void setLoginLogId(Long loginLogId) {
        this.loginLogId = loginLogId;
    }

    /**
     * No user id is stored; a row ties to a user only through the login code, and the name is a
     * copy that does not follow later renames.
     */
    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * loginType and loginStatus both hold dictionary codes; for example,
     * MemCache.getDicText("loginStatus", code) turns the status into its label.
     */
    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }
}
