/*
 * Reads the client address of the request bound to the current thread.
 */
package com.garvarel.gov.data.base.util;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * http请求工具类
 */
public class HttpUtil {

    /**
     * 当前请求的客户端ip，不在请求中时返回null
     */
    public static String getIp() {
        // The holder is null outside a request thread, hence the null check; getRemoteAddr gives
        // the address of the direct peer.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attributes == null ? null : attributes.getRequest().getRemoteAddr();
    }
}
