/*
 * Links one role to one user by their numeric ids; a user with several roles has one such row per
 * role.
 */
package com.garvarel.gov.data.sys.entity;

/**
 * 角色用户关系表
 */
public class SysRoleUser {

    /**
     * 角色id
     */
    private Long roleId;

    /**
     * 用户id
     */
    private Long userId;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
