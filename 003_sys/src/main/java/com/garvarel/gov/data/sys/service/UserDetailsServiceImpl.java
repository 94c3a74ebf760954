/*
 * Spring Security user lookup for login: finds the account by login code, refuses missing, locked
 * or disabled accounts by throwing BusiException with a logged reason, and otherwise builds a
 * LoginUser. The LoginUser carries the stored password hash for the framework's check and the
 * user's role id.
 */
package com.garvarel.gov.data.sys.service;

import com.garvarel.gov.data.base.bean.LoginUser;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.sys.SysUserStatus;
import com.garvarel.gov.data.sys.entity.SysUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Service;

/***
 * 用户信息
 */
@Service
public class UserDetailsServiceImpl implements UserDetailsService {
    private static final Logger log = LoggerFactory.getLogger(UserDetailsServiceImpl.class);
    @Autowired
    private SysUserService userService;
    @Autowired
    private SysRoleUserService sysRoleUserService;
    @Override
    public UserDetails loadUserByUsername(String username)  {
        // The username given to Spring Security is matched against login_code.
        SysUser user = userService.findByLoginCode(username);
        if (user == null) {
            log.info("登录用户：{} 不存在.", username);
            throw new BusiException("用户不存在");
        } else if (SysUserStatus.LOCK.getCode().equals(user.getStatus())){
            log.info("登录用户：{} 已被锁定.", username);
            throw new BusiException("用户已被锁定");
        } else if (SysUserStatus.DISABLE.getCode().equals(user.getStatus())){
            log.info("登录用户：{} 已停用.", username);
            throw new BusiException("用户已停用");
        }
        return buildLoginUser(user);
    }

    private LoginUser buildLoginUser(SysUser user)
    {
        LoginUser loginUser = new LoginUser();
        loginUser.setUserId(user.getUserId());
        loginUser.setLoginCode(user.getLoginCode());
        loginUser.setUserName(user.getUserName());
        loginUser.setPwd(user.getPwd());
        // Makes one more query per login to attach the user's single role id.
        loginUser.setRoleId(sysRoleUserService.getRoleId(user.getUserId()));
        return loginUser;
    }
}
