/*
 * Holds one portal user as received: string ids, login account, personal name, department, contact
 * data, a deletion flag and the ids of its roles. Field names differ from SysUser, so copying
 * between the two must pair fields by meaning, not by name.
 */
package com.garvarel.gov.data.sys.ext.dto;

import java.util.List;

/**
 * 门户用户
 */
public class SysUserDto {

    /**
     * 门户用户id
     */
    private String id;

    /**
     * 唯一标识，本地用户id
     */
    private String wybs;

    /**
     * 登录账号
     */
    private String userName;

    /**
     * 姓名
     */
    private String name;

    /**
     * 部门id
     */
    private String deptId;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 性别
     */
    private String sex;

    /**
     * 删除标记 1-已删除
     */
    private Integer delFlag;

    /**
     * 角色id
     */
    private List<String> roleIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWybs() {
        return wybs;
    }

    public void setWybs(String wybs) {
        this.wybs = wybs;
    }

    /**
     * The login account, which SysUser keeps as loginCode; SysUser's own userName holds the
     * personal name that arrives here as name.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Named phoneNumber here and phoneNo in SysUser.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * An Integer, so a deleted user carries the number 1, not the text used by the menu and role
     * DTOs.
     */
    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }
}
