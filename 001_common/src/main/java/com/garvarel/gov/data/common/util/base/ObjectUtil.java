/*
 * Emptiness test plus lenient number conversions; each converter treats isEmpty input as absent
 * first, then reads Number values directly, then parses trimmed text.
 */
package com.garvarel.gov.data.common.util.base;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类
 */
public class ObjectUtil {

    /**
     * null、空字符串、空集合、空Map、空数组均为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only the length counts: a string of spaces is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, including a number such as zero, is never empty.
        return false;
    }

    /**
     * 转为double，空值为0
     */
    public static double obj2Double(Object obj) {
        if (isEmpty(obj)) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        // Blank text is not empty, so " " trims to "" and parseDouble throws
        // NumberFormatException.
        return Double.parseDouble(obj.toString().trim());
    }

    /**
     * 转为int，空值为0
     */
    public static int obj2Int(Object obj) {
        if (isEmpty(obj)) {
            return 0;
        }
        if (obj instanceof Number) {
            // Number input is narrowed, not rounded: 12.9 gives 12.
            return ((Number) obj).intValue();
        }
        // The text must be a whole number: "12.5" throws NumberFormatException.
        return Integer.parseInt(obj.toString().trim());
    }

    /**
     * 转为Long，空值为null
     */
    public static Long objToLong(Object obj) {
        // Unlike the two primitive converters, empty input yields null here instead of zero.
        if (isEmpty(obj)) {
            return null;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        return Long.valueOf(obj.toString().trim());
    }
}
