/*
 * Null-tolerant string helpers; getDefaultValue and getLike are built on isEmpty and null2String.
 */
package com.garvarel.gov.data.common.util.base;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * null转为空串，其他转为字符串
     */
    public static String null2String(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 为空时返回默认值
     */
    public static String getDefaultValue(String value, String defaultValue) {
        // Only null or "" triggers the default; " " is returned as it is.
        return isEmpty(value) ? defaultValue : value;
    }

    /**
     * 模糊查询参数：%value%
     */
    public static String getLike(String value) {
        // Null becomes "%%", which matches any non-null value in a LIKE clause.
        return "%" + null2String(value) + "%";
    }

    /**
     * 以英文逗号连接
     */
    public static String join(List<String> list) {
        // An empty list yields "".
        return String.join(",", list);
    }
}
