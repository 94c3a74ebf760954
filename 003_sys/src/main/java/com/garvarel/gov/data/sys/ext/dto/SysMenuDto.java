/*
 * Holds one portal menu entry as received: string ids with a parent id forming the tree, a route
 * path and component path for the front end, a type code, visibility, icon, remark, sort number,
 * deletion flag and the owning application. Every value except the sort number is a string, so id
 * and flag comparisons are string comparisons.
 */
package com.garvarel.gov.data.sys.ext.dto;

/**
 * 门户菜单
 */
public class SysMenuDto {

    /**
     * 菜单id
     */
    private String id;

    /**
     * 上级菜单id
     */
    private String parentId;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 路由
     */
    private String path;

    /**
     * 组件路径
     */
    private String component;

    /**
     * 菜单类型，见MenuType
     */
    private String menuType;

    /**
     * 是否显示 0-显示
     */
    private String visible;

    /**
     * 图标
     */
    private String icon;

    /**
     * 备注
     */
    private String remark;

    /**
     * 排序
     */
    private Integer treeSort;

    /**
     * 删除标记 1-已删除
     */
    private String delFlag;

    /**
     * 所属应用
     */
    private String clientId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getTreeSort() {
        return treeSort;
    }

    public void setTreeSort(Integer treeSort) {
        this.treeSort = treeSort;
    }

    /**
     * Unlike SysDeptDto and SysUserDto, the flag is a String, so a deleted entry carries "1" as
     * text.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * A single application id, while SysRoleDto keeps its applications in one string named
     * clientIds.
     */
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
