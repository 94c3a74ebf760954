/*
 * Hashes and checks passwords with one shared BCrypt encoder, and makes random passwords from a
 * shared SecureRandom.
 */
package com.garvarel.gov.data.base.security.util;

import java.security.SecureRandom;
import java.util.Base64;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * 密码加密与校验（BCrypt）
 */
public class AuthUtil {

    private static final BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
    private static final SecureRandom random = new SecureRandom();

    /**
     * 加密密码
     */
    public static String encryptPassword(String password) {
        // BCrypt salts each call, so hashing the same password twice gives different strings;
        // compare with matchesPassword, never with equals.
        return passwordEncoder.encode(password);
    }

    /**
     * 生成随机密码（12位）
     */
    public static String randomPassword() {
        // Nine random bytes encode to exactly 12 URL-safe Base64 characters with no padding, since
        // each of the three 3-byte groups becomes four characters.
        byte[] bytes = new byte[9];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /**
     * 校验明文密码与加密密码是否一致
     */
    public static boolean matchesPassword(String rawPassword, String encodedPassword) {
        return passwordEncoder.matches(rawPassword, encodedPassword);
    }
}
