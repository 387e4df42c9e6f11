package com.example.lefee.ireader.utils;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /** 手机号中间四位打码：13812345678 -> 138****5678 */
    public static String blurMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
