/*
 * Wraps a MyBatis-Plus page as a PageObject and reads the signed-in user from the security
 * context.
 */
package com.garvarel.gov.data.base.util;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.garvarel.gov.data.base.bean.LoginUser;
import com.garvarel.gov.data.common.bean.PageObject;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 系统工具类
 */
public class SysUtil {

    /**
     * 分页结果转为PageObject
     */
    public static PageObject converTo(IPage page) {
        // Passes on only the total and the rows.
        return new PageObject(page.getTotal(), page.getRecords());
    }

    /**
     * 当前登录用户
     */
    public static LoginUser getLoginUser() {
        // Assumes an authenticated request whose principal is a LoginUser; otherwise it throws.
        return (LoginUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }
}
