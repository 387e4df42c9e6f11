package com.example.lefee.ireader.aliyunLogin;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页的界面配置（type 1 = 全屏竖屏）
 * 这里用的号码认证替身没有授权页（取不到本机号码，直接回调失败，页面留在短信登录），
 * 所以 configAuthPage 无事可做
 */
public class BaseUIConfig {
    public static final int FULL_PORT = 1;

    protected Activity mActivity;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mUIType;

    protected BaseUIConfig(int uiType, Activity activity, PhoneNumberAuthHelper authHelper) {
        mUIType = uiType;
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(int uiType, Activity activity, PhoneNumberAuthHelper authHelper) {
        return new BaseUIConfig(uiType, activity, authHelper);
    }

    /** 配置授权页（在 getLoginToken 之前调用） */
    public void configAuthPage() {
    }
}
