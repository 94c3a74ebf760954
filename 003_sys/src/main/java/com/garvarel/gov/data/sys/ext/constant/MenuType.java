package com.garvarel.gov.data.sys.ext.constant;

/**
 *    菜单类型
 */
public interface MenuType {
    /**
     * Stored as one-letter codes, so comparisons must use these constants rather than the labels.
     */
    String CATALOG = "M";  // 目录
    String MENU = "C";     // 菜单
    String BUTTON = "F";   // 按钮
}
