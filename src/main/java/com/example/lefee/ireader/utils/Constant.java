package com.example.lefee.ireader.utils;

/**
 * 全局常量
 */
public class Constant {
    /** 应用自己的接口地址；测试或 README 的启动命令用系统属性 ireader.api.url 指向本机替身服务 */
    public static final String API_BASE_URL = System.getProperty("ireader.api.url", "https://api.novelapp.example/");

    /** 青少年模式申诉重置页面，%s 为用户 id */
    public static final String QSN_SHENSU = "https://docs.novelapp.example/doc/YoungAppeal.html?vtyp=4&userid=%s";

    /** 是否是从登录页发起的微信登录（区别于"我的"页的微信绑定） */
    public static boolean isLoginWX = false;
}
