/*
 * Carries the display part of one front-end route, its title and icon, and sits inside RouterVo as
 * meta.
 */
package com.garvarel.gov.data.sys.vo;

/**
 * 路由显示信息
 */
public class MetaVo {

    /**
     * 标题
     */
    private String title;

    /**
     * 图标
     */
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
