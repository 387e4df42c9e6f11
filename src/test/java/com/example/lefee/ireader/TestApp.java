package com.example.lefee.ireader;

import com.example.lefee.ireader.testutil.TestServer;

/**
 * Robolectric 用它代替 App（同包下名为 Test + App 的类）：App 启动前先把地址指向本 JVM 共用的 API 替身，
 * 这样启动时就固定下来的地址（17K 的 API_BASE_URL）也指向它
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        TestServer.start();
        super.onCreate();
    }
}
