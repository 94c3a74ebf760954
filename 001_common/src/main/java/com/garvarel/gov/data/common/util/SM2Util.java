package com.garvarel.gov.data.common.util;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;

/**
 * SM2 加密工具类
 */
public class SM2Util {

    /**
     * 公钥加密
     *
     * @param publicKey 十六进制公钥
     * @param text      明文
     * @return 十六进制密文
     */
    public static String encrypt(String publicKey, String text) {
        // With a null private key, this instance can only encrypt with the public key, not
        // decrypt.
        return SmUtil.sm2(null, publicKey).encryptHex(text, KeyType.PublicKey);
    }
}
