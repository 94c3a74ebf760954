/*
 * Maps one local user row: an auto-increment id, a portal user id, login account, personal name,
 * hashed password, department, contact data, status code and enabled flag. One field, statusText,
 * is not a column and is filled for display from the status code. Services look users up by id, by
 * login account or by portal id.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 用户表
 */
public class SysUser {

    /**
     * 用户id
     */
    @TableId(type = IdType.AUTO)
    private Long userId;

    /**
     * 门户用户id
     */
    private String oaUserId;

    /**
     * 登录账号
     */
    private String loginCode;

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 密码（加密）
     */
    private String pwd;

    /**
     * 部门id
     */
    private String deptId;

    /**
     * 手机号
     */
    private String phoneNo;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 性别
     */
    private String sex;

    /**
     * 状态，字典userStatus
     */
    private String status;

    /**
     * 是否启用 1-是 0-否
     */
    private Byte isUse;

    /**
     * 状态名称
     */
    @TableField(exist = false)
    private String statusText;

    /**
     * Filled by the database on insert and written back by MyBatis-Plus, so it can be read right
     * after saving.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOaUserId() {
        return oaUserId;
    }

    public void setOaUserId(String oaUserId) {
        this.oaUserId = oaUserId;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Holds the stored hash, not the plain password; checks compare a plain value against it, as
     * the tests do with matchesPassword.
     */
    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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
     * A dictionary code rather than text; for example status "1" shows as 正常 in query results.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Byte getIsUse() {
        return isUse;
    }

    public void setIsUse(Byte isUse) {
        this.isUse = isUse;
    }

    /**
     * Left out of SQL by exist = false, so it stays null unless a query step sets it from the
     * status code.
     */
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
