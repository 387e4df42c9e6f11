package com.example.lefee.ireader.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具：接口签名、密码摘要、章节 id
 */
public class MD5Utils {
    /** 接口签名密钥：md5 = MD5(参数拼接 + SIGN_KEY)，服务端用同一规则校验 */
    private static final String SIGN_KEY = "lefee_ireader";

    /** 接口参数签名（32 位小写） */
    public static String MD5Param(String param) {
        return strToMd5By32(param + SIGN_KEY);
    }

    /** 32 位小写 MD5 */
    public static String strToMd5By32(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16 位 MD5（取 32 位的中间 16 位） */
    public static String strToMd5By16(String str) {
        return strToMd5By32(str).substring(8, 24);
    }
}
