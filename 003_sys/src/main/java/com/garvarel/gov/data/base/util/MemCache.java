/*
 * Keeps dictionaries, user names and department names in static maps that start empty and are
 * replaced whole by the setters, and turns a dictionary value into its label.
 */
package com.garvarel.gov.data.base.util;

import com.garvarel.gov.data.base.bean.SelectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存缓存：字典、用户、部门
 */
public class MemCache {

    /**
     * 字典 <字典类型编码, 字典项>
     */
    private static Map<String, List<SelectNode>> dicMap = new HashMap<>();

    /**
     * 用户 <用户id, 用户姓名>
     */
    private static Map<Long, String> userMap = new HashMap<>();

    /**
     * 部门 <部门id, 部门名称>
     */
    private static Map<String, String> deptMap = new HashMap<>();

    /**
     * Replaces the map reference; the passed map is used as given, not copied.
     */
    public static void setDicMap(Map<String, List<SelectNode>> dicMap) {
        MemCache.dicMap = dicMap;
    }

    public static void setUserMap(Map<Long, String> userMap) {
        MemCache.userMap = userMap;
    }

    public static void setDeptMap(Map<String, String> deptMap) {
        MemCache.deptMap = deptMap;
    }

    /**
     * 获取字典项名称，未找到返回空串
     *
     * @param group 字典类型编码
     * @param value 字典编码
     */
    public static String getDicText(String group, String value) {
        // Scans the group's list in order and returns the first matching label, e.g. group
        // "userStatus" with value "2" gives that item's label; an item with a null value throws.
        List<SelectNode> dics = dicMap.get(group);
        if (dics != null) {
            for (SelectNode dic : dics) {
                if (dic.getValue().equals(value)) {
                    return dic.getLabel();
                }
            }
        }
        return "";
    }
}
