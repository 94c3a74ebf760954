/*
 * Maps one menu row: an id, the parent id (0 for top level), a name, the front-end route and
 * component path, an icon, flags for menu or folder, shown and in use, a sort number and a note.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 菜单表
 */
public class SysMenu {

    /**
     * 菜单id
     */
    @TableId(type = IdType.AUTO)
    private Long menuId;

    /**
     * 上级菜单id，顶级为0
     */
    private Long menuPid;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 路由
     */
    private String route;

    /**
     * 组件路径
     */
    private String menuUrl;

    /**
     * 图标
     */
    private String icon;

    /**
     * 是否文件 1-菜单 0-目录
     */
    private String isFile;

    /**
     * 是否显示 1-是 0-否
     */
    private String isShow;

    /**
     * 排序
     */
    private Integer orderNum;

    /**
     * 备注
     */
    private String memo;

    /**
     * 是否启用 1-是 0-否
     */
    private Byte isUse;

    /**
     * Auto-increment id, assigned by the database on insert.
     */
    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    /**
     * Top-level entries hold 0 rather than null, so a query for roots filters on 0.
     */
    public Long getMenuPid() {
        return menuPid;
    }

    public void setMenuPid(Long menuPid) {
        this.menuPid = menuPid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * isFile and isShow are the strings "1" or "0", while isUse is a Byte, so each flag needs a
     * comparison of its own type.
     */
    public String getIsFile() {
        return isFile;
    }

    public void setIsFile(String isFile) {
        this.isFile = isFile;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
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
