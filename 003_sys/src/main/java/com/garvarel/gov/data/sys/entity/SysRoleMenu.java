/*
 * Links one role to one menu by their numeric ids; a role's menu access is the set of these rows,
 * which carry nothing else.
 */
package com.garvarel.gov.data.sys.entity;

/**
 * 角色菜单关系表
 */
public class SysRoleMenu {

    /**
     * 角色id
     */
    private Long roleId;

    /**
     * 菜单id
     */
    private Long menuId;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }
}
