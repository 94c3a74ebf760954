/*
 * User status codes matching the userStatus dictionary; only lock and disable have constants.
 */
package com.garvarel.gov.data.sys;

/**
 * 用户状态，与字典userStatus一致
 */
public enum SysUserStatus {
    LOCK("2"),     // 锁定
    DISABLE("3");  // 停用

    private String code;

    SysUserStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
