/*
 * One option of a drop-down list: a value, the label shown for it and an optional group; MemCache
 * keeps dictionaries as lists of these and looks up labels by value.
 */
package com.garvarel.gov.data.base.bean;

/**
 * 下拉数据源节点
 */
public class SelectNode {

    /**
     * 值
     */
    private String value;

    /**
     * 显示名称
     */
    private String label;

    /**
     * 分组
     */
    private String group;

    public SelectNode() {
    }

    /**
     * Leaves group null.
     */
    public SelectNode(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
