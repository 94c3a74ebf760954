/*
 * Holds one role row as MyBatis-Plus maps it: an auto-increment id, a name, a code, a memo and an
 * enabled flag. Roles reach users and menus only through separate relation rows keyed by roleId.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 角色表
 */
public class SysRole {

    /**
     * 角色id
     */
    @TableId(type = IdType.AUTO)
    private Long roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色编码
     */
    private String roleCode;

    /**
     * 备注
     */
    private String memo;

    /**
     * 是否启用 1-是 0-否
     */
    private Byte isUse;

    public Long getRoleId() {
        return roleId;
    }

    /**
     * After an insert MyBatis-Plus writes the auto-increment key back here, so callers can use the
     * id straight after saving.
     */
    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Byte getIsUse() {
        return isUse;
    }

    public void setIsUse(Byte isUse) {
        this.isUse = isUse;
    }
}
