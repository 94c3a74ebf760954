/*
 * When Spring creates this component it calls the @Value setters, which copy three sys.* settings
 * into static fields; static code that reads them before the bean exists sees null.
 */
package com.garvarel.gov.data.base.constants;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 系统常量，启动时由配置文件（sys.*）填充
 */
@Component
public class SysConstant {

    /**
     * 统一门户地址
     */
    public static String AUTH_URL;

    /**
     * 门户请求头加密用的SM2公钥（十六进制）
     */
    public static String SM2_PUBLIC_KEY;

    /**
     * 本系统在门户中的应用id
     */
    public static String clientId;

    @Value("${sys.auth-url}")
    public void setAuthUrl(String authUrl) {
        AUTH_URL = authUrl;
    }

    @Value("${sys.sm2-public-key}")
    public void setSm2PublicKey(String sm2PublicKey) {
        SM2_PUBLIC_KEY = sm2PublicKey;
    }

    @Value("${sys.client-id}")
    public void setClientId(String clientId) {
        SysConstant.clientId = clientId;
    }
}
