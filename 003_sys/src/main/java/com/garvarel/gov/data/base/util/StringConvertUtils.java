/*
 * Parses text to a Long, giving null for empty input.
 */
package com.garvarel.gov.data.base.util;

import com.garvarel.gov.data.common.util.base.StringUtil;

/**
 * 字符串转换工具类
 */
public class StringConvertUtils {

    /**
     * 字符串转Long，空串返回null
     */
    public static Long stringToLong(String str) {
        // Trims first, so " 42 " gives 42; non-numeric text throws NumberFormatException.
        return StringUtil.isEmpty(str) ? null : Long.valueOf(str.trim());
    }
}
