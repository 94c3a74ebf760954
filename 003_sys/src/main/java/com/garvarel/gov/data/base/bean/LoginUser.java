/*
 * Holds the signed-in user for Spring Security. The framework reads the login code as the username
 * and the stored hash as the password, and gets no authorities; the user id, name and role id are
 * carried along for the application to read.
 */
package com.garvarel.gov.data.base.bean;

import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 登录用户
 */
public class LoginUser implements UserDetails {

    /**
     * 用户id
     */
    private Long userId;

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
     * 角色id
     */
    private Long roleId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    /**
     * Always empty, so authority-based checks find nothing granted; the role id is not turned into
     * authorities here.
     */
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return Collections.emptyList();
    }

    @Override
    public String getPassword() {
        return pwd;
    }

    @Override
    public String getUsername() {
        return loginCode;
    }

    /**
     * These four flags always return true, so Spring Security never rejects this user as expired,
     * locked or disabled; a lock or disable status has no effect through them.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
