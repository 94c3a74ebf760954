/*
 * Converts underscore-separated database names to camel case, turning table names into class-style
 * names and column names into field-style names. Only the column results are stored in a
 * concurrent map keyed by the raw column name.
 */
package com.garvarel.gov.data.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DBPropertyUtil {
    private static Map<String, String> namesCache = new ConcurrentHashMap<>();

    /**
     * 下划线表名转成驼峰实体类名
     * <p>user_customer --&gt; UserCustomer </p>
     * <p>test --&gt; Test </p>
     *
     * @param tablename 表名
     * @return 实体类名 ，备注：这里没有对表名做过滤
     */
    public static String tblToEntity(String tablename) {
        StringBuilder result = new StringBuilder();
        if (tablename == null || tablename.isEmpty()) {
            return "";
        }
        // Without an underscore only the first letter changes, so "userName" becomes "UserName";
        // with underscores the rest of each piece is lowercased, so "USER_NAME" also becomes
        // "UserName".
        if (!tablename.contains("_")) {
            return tablename.substring(0, 1).toUpperCase() + tablename.substring(1);
        }
        // Empty pieces from leading, trailing or doubled underscores are skipped: "_a__b" gives
        // "AB", and "_" alone gives an empty string.
        String columns[] = tablename.split("_");// 用"_"分割字符串
        for (String columnSplit : columns) {
            if (!columnSplit.isEmpty()) {
                // 将每个单词首字母变为大写
                result.append(columnSplit.substring(0, 1).toUpperCase()).append(columnSplit.substring(1).toLowerCase());
            }
        }
        return result.toString();
    }

    /**
     * 字段名转属性名（下划线转驼峰命名）
     * <p>user_customer --&gt; userCustomer</p>
     *
     * @param column
     * @return
     */
    public static String columnToProperty(String column) {
        if (column == null || column.isEmpty()) {
            return "";
        }
        // namesCache is shared by all threads; it grows with every distinct column name and is
        // never cleared.
        if (namesCache.containsKey(column)) {
            return namesCache.get(column);
        }
        String result = null;
        // Unlike tblToEntity, a name without underscores is lowercased in full, so "userName"
        // becomes "username".
        if (!column.contains("_")) {
            result = column.toLowerCase();
        } else {
            StringBuilder buf = new StringBuilder();
            String[] columns = column.split("_");// 用"_"分割字符串
            for (String columnSplit : columns) {
                if (!columnSplit.isEmpty()) {
                    // The first non-empty piece stays all lowercase and later pieces are
                    // capitalised: "USER_CUSTOMER" gives "userCustomer", and "_id" gives "id".
                    if (buf.length() == 0) {
                        buf.append(columnSplit.toLowerCase());
                    } else {
                        buf.append(columnSplit.substring(0, 1).toUpperCase()).append(columnSplit.substring(1).toLowerCase());
                    }
                }
            }
            result = buf.toString();
        }
        namesCache.put(column, result);
        return result;
    }
}
