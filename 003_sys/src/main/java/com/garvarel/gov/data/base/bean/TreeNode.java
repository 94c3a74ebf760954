/*
 * A tree node with an id, a label and its child nodes; TreeBuildUtil builds these from flat rows
 * and gives every leaf an empty list, not null.
 */
package com.garvarel.gov.data.base.bean;

import java.util.List;

/**
 * 树节点
 */
public class TreeNode {

    /**
     * 节点id
     */
    private String id;

    /**
     * 节点名称
     */
    private String label;

    /**
     * 子节点
     */
    private List<TreeNode> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
