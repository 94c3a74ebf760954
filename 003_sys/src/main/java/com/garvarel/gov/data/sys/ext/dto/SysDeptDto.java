/*
 * Holds one portal department as received, with string ids, the parent id that places it in the
 * tree, a sort number and a deletion flag.
 */
package com.garvarel.gov.data.sys.ext.dto;

/**
 * 门户部门
 */
public class SysDeptDto {

    /**
     * 部门id
     */
    private String id;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 上级部门id
     */
    private String parentId;

    /**
     * 排序
     */
    private Integer treeSort;

    /**
     * 删除标记 1-已删除
     */
    private Integer delFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getTreeSort() {
        return treeSort;
    }

    public void setTreeSort(Integer treeSort) {
        this.treeSort = treeSort;
    }

    /**
     * An Integer here, while the menu and role DTOs keep this flag as a String, so a check for 1
     * must use the matching type.
     */
    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }
}
