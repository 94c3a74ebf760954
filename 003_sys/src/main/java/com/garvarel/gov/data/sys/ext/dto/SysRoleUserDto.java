/*
 * Ties a portal role to users, either one portal user through userId or several through the
 * userIds list; all are strings and nothing here requires one form over the other.
 */
package com.garvarel.gov.data.sys.ext.dto;

import java.util.List;

/**
 * 门户角色用户
 */
public class SysRoleUserDto {

    /**
     * 角色id
     */
    private String roleId;

    /**
     * 门户用户id
     */
    private String userId;

    /**
     * 用户id
     */
    private List<String> userIds;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
