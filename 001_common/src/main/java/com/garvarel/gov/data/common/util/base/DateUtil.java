/*
 * Formats a date, or date text converted through hutool's Convert, into a fixed pattern; empty
 * input gives an empty string.
 */
package com.garvarel.gov.data.common.util.base;

import cn.hutool.core.convert.Convert;

import java.text.SimpleDateFormat;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd，参数可为日期或日期文本
     */
    public static String formatDate(Object date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss，参数可为日期或日期文本
     */
    public static String formatDateTime(Object date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(Object date, String pattern) {
        if (ObjectUtil.isEmpty(date)) {
            return "";
        }
        // A new SimpleDateFormat is made per call because that class keeps mutable state and
        // cannot be shared between threads.
        return new SimpleDateFormat(pattern).format(Convert.toDate(date));
    }
}
