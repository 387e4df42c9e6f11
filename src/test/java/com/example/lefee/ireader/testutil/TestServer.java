package com.example.lefee.ireader.testutil;

import standin.ApiStandIn;

/** 测试用：每个类加载器启动一次 API 替身（端口 0），每次调用都把应用的地址指向它 */
public final class TestServer {
    private static ApiStandIn server;

    public static synchronized ApiStandIn start() {
        if (server == null) server = ApiStandIn.start(0);
        server.pointAppAt(); // 其他测试类可能把地址指向了它们自己（已停止）的替身
        return server;
    }
}
