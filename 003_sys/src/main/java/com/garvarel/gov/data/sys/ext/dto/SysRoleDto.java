/*
 * Holds one portal role as received, with a string id, name, key, remark, a deletion flag and the
 * applications it belongs to.
 */
package com.garvarel.gov.data.sys.ext.dto;

/**
 * 门户角色
 */
public class SysRoleDto {

    /**
     * 角色id
     */
    private String id;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色编码
     */
    private String roleKey;

    /**
     * 备注
     */
    private String remark;

    /**
     * 删除标记 1-已删除
     */
    private String delFlag;

    /**
     * 所属应用
     */
    private String clientIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Carries what the local SysRole keeps as roleCode, under a different name.
     */
    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * One String despite the plural name; this class does not split it.
     */
    public String getClientIds() {
        return clientIds;
    }

    public void setClientIds(String clientIds) {
        this.clientIds = clientIds;
    }
}
