package com.lannoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.splash.LannoToSplash;
import com.lannoto.splash.LannoToSplashListener;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

/**
 * 广告聚合库对着本机的配置/统计替身服务运行；平台 SDK 是 stubs/ 中的替身
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LannoToAdsTest {

    /** 真实时间上限（首次加载类时 Robolectric 要插桩，较慢） */
    private static final long WAIT = 20000;

    private ApiStandIn standIn;
    private Activity activity;
    private FrameLayout container;
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        standIn = ApiStandIn.start(0);
        standIn.pointAppAt();
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** 等待条件成立：主线程假时钟每轮推进 200ms（平台替身的倒计时、视频时长按它计），后台线程按真实时间运行 */
    private boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < deadline) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return condition.call();
    }

    private Callable<Boolean> heard(final String event) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (heard) {
                    return heard.contains(event);
                }
            }
        };
    }

    private void hear(String event) {
        synchronized (heard) {
            heard.add(event);
        }
    }

    private LannoToSplashListener splashListener() {
        return new LannoToSplashListener() {
            @Override public void onSplashSucceed() { hear("succeed"); }
            @Override public void onSplashClickAd(String nwnm) { hear("click"); }
            @Override public void onSplashRealClickAd(String nwnm) { }
            @Override public void onSplashError(String msg) { hear("error"); }
            @Override public void onSplashClose() { hear("close"); }
        };
    }

    private String get(String path) throws Exception {
        InputStream in = new URL(System.getProperty("ireader.ad.url") + path).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void splashLoadsIntoItsContainerAndListenerHearsSuccessAndClose() throws Exception {
        LannoToSplash splash = new LannoToSplash(activity, "YOUR_SPLASH_AD_ID", container);
        splash.setLannoToSplashListener(splashListener());

        assertTrue("success", waitFor(heard("succeed")));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isAttachedToWindow());
        assertTrue("close after the countdown", waitFor(heard("close")));
        assertFalse(heard.contains("error"));
        // 展示统计（tp=3）到达统计服务
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return get("reports?sid=your_splash_ad_id").contains("\"tp\":\"3\"");
            }
        }));
        splash.clearThread();
    }

    @Test
    public void rewardedVideoReportsItsRewardToTheCaller() throws Exception {
        final LannoToVideo[] video = new LannoToVideo[1];
        final String[] reward = new String[1];
        video[0] = new LannoToVideo(activity, "YOUR_VIDEO_AD_ID");
        video[0].setLannoToVideoListener(new LannoToVideoListener() {
            @Override public void onVideoReadyed() { hear("ready"); video[0].show(); }
            @Override public void onVideoShowSuccess() { hear("show"); }
            @Override public void onVideoReward(String r) { reward[0] = r; hear("reward"); }
            @Override public void onVideoClick(String msg) { }
            @Override public void onVideoClose() { hear("close"); }
            @Override public void onVideoFail() { hear("fail"); }
        });

        assertTrue("ready", waitFor(heard("ready")));
        assertTrue("reward after the video", waitFor(heard("reward")));
        assertEquals("lannoto_video_reward", new JSONObject(reward[0]).getString("key"));
        assertTrue(heard.contains("show"));
        assertTrue(waitFor(heard("close")));
        video[0].clearThread();
    }

    @Test
    public void bookNativeAdAttachesItsView() throws Exception {
        final LannoToBookNativeAdInfo[] info = new LannoToBookNativeAdInfo[1];
        LannoToBookNative book = new LannoToBookNative(activity, "YOUR_NATIVE_AD_ID", new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo nativeAdInfo) {
                info[0] = nativeAdInfo;
                container.addView(nativeAdInfo);
                nativeAdInfo.attachAdView(container);
                hear("success");
            }

            @Override
            public void onRequestNativeAdFail(int errorCode) {
                hear("fail");
            }
        });
        book.loadAd(300, 250);

        assertTrue("success", waitFor(heard("success")));
        assertSame(info[0], container.getChildAt(0));
        assertEquals(1, info[0].getChildCount());
        assertTrue(info[0].getChildAt(0).isAttachedToWindow());
        assertTrue(info[0].isAvailable());
        // 平台回报展示后，展示统计到达统计服务
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return get("reports?sid=your_native_ad_id").contains("\"tp\":\"3\"");
            }
        }));
        book.clearThread();
    }

    @Test
    public void configNamingNoWorkingPlatformMakesTheListenerHearTheError() throws Exception {
        LannoToSplash splash = new LannoToSplash(activity, "lannoto_unsupported", container);
        splash.setLannoToSplashListener(splashListener());

        assertTrue("error", waitFor(heard("error")));
        assertTrue(waitFor(heard("close")));
        assertFalse(heard.contains("succeed"));
        assertEquals(0, container.getChildCount());
        splash.clearThread();
    }
}
