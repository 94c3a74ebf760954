/*
 * Pairs one portal role id with one menu id, both as strings, one pair per object rather than
 * KafkaRoleMenuDto's list form.
 */
package com.garvarel.gov.data.sys.ext.dto;

/**
 * 门户角色菜单
 */
public class SysRoleMenuDto {

    /**
     * 角色id
     */
    private String roleId;

    /**
     * 菜单id
     */
    private String menuId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
