package com.example.lefee.ireader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beldebex.k17reader_sdk.K17ContentProvider;
import com.example.lefee.ireader.service.DownloadService;
import com.example.lefee.ireader.ui.activity.SplashQianHouTaiActivity;
import com.example.lefee.ireader.utils.AppFrontBackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 Context，启动时注册微信
 */
public class App extends Application {
    /** 微信开放平台 AppID（与 RechargeActivity、TiXianActivity 所用的一致） */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static Context sInstance;
    public static IWXAPI mWxApi;
    /** 冷启动标记：SplashActivity 置 true，书架首次加载后置 false */
    public static boolean isInit;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
        // 17K 合作方内容（ReadPresenter 读取 isIs17k 的书）
        K17ContentProvider.init(this, "YOUR_K17_APP_ID", "YOUR_K17_PARTNER_SECRET");
        // 下载任务（DownloadTaskBean 经 RxBus 发给它）
        startService(new Intent(this, DownloadService.class));
        // 从后台回到前台：显示热启动开屏
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            private boolean wasBack;

            @Override
            public void onFront() {
                if (wasBack) {
                    wasBack = false;
                    startActivity(new Intent(App.this, SplashQianHouTaiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onBack() {
                wasBack = true;
            }
        });
    }

    public static Context getContext() {
        return sInstance;
    }
}
