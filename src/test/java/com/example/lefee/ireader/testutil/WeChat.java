package com.example.lefee.ireader.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

/** 测试里代替微信客户端：把应答经微信 SDK 的通道发回本应用的 wxapi 页面 */
public final class WeChat {
    private WeChat() {
    }

    /** 发出应答，返回微信 SDK 为它启动的 wxapi.{entry} 的 Intent */
    public static Intent answer(BaseResp resp, String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = b;
        assertTrue(MMessageActV2.send(app, args));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }
}
