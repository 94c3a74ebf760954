/*
 * Maps one department row with a string id, a name, the parent department id, a sort number and an
 * in-use flag.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 部门表，与用户的关系是一对多的关系
 */
public class SysDept {

    /**
     * 部门id
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String deptId;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 上级部门id
     */
    private String deptPid;

    /**
     * 排序
     */
    private Integer orderNum;

    /**
     * 是否启用 1-是 0-否
     */
    private Byte isUse;

    /**
     * IdType.ASSIGN_ID lets MyBatis-Plus generate the id on insert when it is null, so callers
     * need not set it; it is kept as a string.
     */
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptPid() {
        return deptPid;
    }

    public void setDeptPid(String deptPid) {
        this.deptPid = deptPid;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * A Byte, so compare it with (byte) 1, not with the string "1" that SysMenu's show and file
     * flags use.
     */
    public Byte getIsUse() {
        return isUse;
    }

    public void setIsUse(Byte isUse) {
        this.isUse = isUse;
    }
}
