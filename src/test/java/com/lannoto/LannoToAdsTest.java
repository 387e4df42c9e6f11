package com.lannoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.example.lefee.ireader.TestApp;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.SplashActivity;
import com.example.lefee.ireader.ui.activity.SplashXieYiDialogActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.adapters.LannoToCustomEventPlatformEnum;
import com.lannoto.adapters.LannoToInterstitialCustomEventPlatformAdapter;
import com.lannoto.adview.LannoToBannerView;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.controller.service.LannoToUpdateService;
import com.lannoto.interstitial.LannoToInterstitial;
import com.lannoto.interstitial.LannoToInterstitialListener;
import com.lannoto.natives.LannoToNative;
import com.lannoto.natives.LannoToNativeAdInfo;
import com.lannoto.natives.listener.LannoToNativeListener;
import com.lannoto.splash.LannoToSplash;
import com.lannoto.splash.LannoToSplashListener;
import com.lannoto.util.LannoToUtilTool;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
        // 每个用例一个新替身：库在内存里按广告位缓存的配置（含前一个替身的地址）先清掉
        LannoToBannerView.clear();
        LannoToInterstitial.clear();
        standIn = ApiStandIn.start(0);
        standIn.pointAppAt();
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 真实启动的主界面；测试结束时销毁，免得它的 RxBus 订阅留到后面的测试里 */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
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

    /* ====== 应用真实启动之后，按调用方的用法使用插屏、信息流、横幅（自营平台乐飞 SSP 与穿山甲替身） ====== */

    /**
     * 启动器 SplashActivity → 同意协议 → 游客登录 → MainActivity（同 MainFrameTest 的首次启动）。
     * 宿主的一件事：设备的窗口管理把显示中的窗口告诉它的视图（View.onWindowVisibilityChanged），
     * Robolectric 只在 robolectric.areWindowsMarkedVisible 打开时这样做（见 README），这里只对主界面的窗口打开。
     */
    private MainActivity realStart() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesUtils.savePreferences(app, "READ_LIKE_TIAOGUO", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashXieYiDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.account_exception_login).performClick();
        assertTrue("MainActivity", waitFor(() -> MainActivity.class.getName().equals(nextActivity())));
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity());
            return main.setup().visible().get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    private static String nextActivity() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i == null ? "" : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** 统计服务收到的该广告位的上报里有这样一条：各字段以给出的值开头（字段名、值成对给出） */
    private Callable<Boolean> reported(final String sid, final String... fields) {
        return () -> {
            JSONArray all = new JSONArray(get("reports?sid=" + sid));
            for (int i = 0; i < all.length(); i++) {
                boolean match = true;
                for (int k = 0; k < fields.length; k += 2) {
                    match &= all.getJSONObject(i).optString(fields[k]).startsWith(fields[k + 1]);
                }
                if (match) {
                    return true;
                }
            }
            return false;
        };
    }

    /** 用户的一次点按：按下、抬起交给视图，视图随后在主线程上发出点击 */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 已启动的服务里取出这一个（主界面自己也启动服务） */
    private static Intent startedService(Class<?> service) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(service.getName() + " not started");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 信息流：广告位的一次请求下发自营素材列表 */
    private List<LannoToNativeAdInfo> loadNativeList(MainActivity main, String sid) throws Exception {
        final List<LannoToNativeAdInfo> ads = new ArrayList<LannoToNativeAdInfo>();
        LannoToNative natives = new LannoToNative(main, sid, new LannoToNativeListener() {
            @Override public void onRequestNativeAdSuccess(List<LannoToNativeAdInfo> list) {
                ads.addAll(list);
                hear("success");
            }
            @Override public void onRequestNativeAdFail(int errorCode) { hear("fail"); }
        });
        natives.loadAd();
        assertTrue("success", waitFor(heard("success")));
        natives.clearThread();
        return ads;
    }

    /** 应用把一条信息流广告排进自己的布局（整条可点），交给库接管展示与点击 */
    private static FrameLayout layOut(MainActivity main, LannoToNativeAdInfo ad) {
        FrameLayout item = new FrameLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(item, new FrameLayout.LayoutParams(600, 300));
        ad.attachAdView(item, item, Collections.<View>singletonList(item));
        return item;
    }

    @Test
    @Config(application = TestApp.class)
    public void interstitialFromTheHouseSspIsReadyShownAndClicked() throws Exception {
        MainActivity main = realStart();
        String sid = "YOUR_INTERSTITIAL_AD_ID";
        LannoToInterstitial interstitial = new LannoToInterstitial(main, sid, false);
        interstitial.setLannoToInterstitialListener(new LannoToInterstitialListener() {
            @Override public void onInitFinish() { }
            @Override public View onInterstitialGetView() { return null; }
            @Override public void onInterstitialFailed() { hear("failed"); }
            @Override public void onInterstitialReadyed() { hear("ready"); }
            @Override public void onShowInterstitialScreen(String nwnm) { hear("show " + nwnm); }
            @Override public boolean onInterstitialClickCloseButton() { return false; }
            @Override public void onInterstitialCloseAd(boolean tag) { }
            @Override public void onInterstitialClickAd(String nwnm) { hear("click " + nwnm); }
            @Override public void onInterstitialRealClickAd(String nwnm) { }
            @Override
            public Class<? extends LannoToInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    LannoToCustomEventPlatformEnum platform) { return null; }
            @Override public boolean onInterstitialStaleDated(String nwnm) { return false; }
        });

        assertTrue("ready", waitFor(heard("ready")));
        interstitial.interstitialShow(false);
        assertTrue("show", waitFor(heard("show 乐飞")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final WebView creative = find(dialog.getWindow().getDecorView(), WebView.class);
        assertTrue(waitFor(() -> shadowOf(creative).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(creative).getLastLoadDataWithBaseURL().data.contains("ad/file/h1-1.png"));

        tap(creative);
        assertTrue("click", waitFor(heard("click 乐飞")));
        assertEquals(LannoToWebView.class.getName(), nextActivity());
        sid = sid.toLowerCase();
        assertTrue("request", waitFor(reported(sid, "path", "9/2000601/" + sid + "/1/101")));
        assertTrue("impression", waitFor(reported(sid, "path", "ssp/imp", "adid", "h1-1")));
        assertTrue(waitFor(reported(sid, "tp", "3")));
        assertTrue("click", waitFor(reported(sid, "path", "ssp/clk", "adid", "h1-1")));
        assertTrue(waitFor(reported(sid, "tp", "4")));
        shadowOf(creative).getWebViewClient().onPageFinished(creative, null);   // 引擎画完素材，关闭按钮出现在右上角
        ImageButton close = find(dialog.getWindow().getDecorView(), ImageButton.class);
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        tap(close);
        assertTrue(waitFor(() -> !dialog.isShowing()));
        interstitial.clearThread();
    }

    @Test
    @Config(application = TestApp.class)
    public void nativeListFromTheHouseSspReportsItsAdsTheirImpressionsAndAClick() throws Exception {
        MainActivity main = realStart();
        List<LannoToNativeAdInfo> ads = loadNativeList(main, "YOUR_NATIVE_LIST_AD_ID");

        assertEquals(2, ads.size());
        assertEquals("乐飞书城·本周热读", ads.get(0).getTitle());
        assertEquals("乐飞听书", ads.get(1).getTitle());
        assertTrue(ads.get(1).getImage_url().endsWith("ad/file/h3-2.png"));
        assertTrue(ads.get(0).isAvailable());
        FrameLayout first = layOut(main, ads.get(0));
        layOut(main, ads.get(1));
        tap(first);

        String sid = "your_native_list_ad_id";
        assertTrue("request", waitFor(reported(sid, "path", "9/2000601/" + sid + "/3/101")));
        assertTrue("impressions", waitFor(reported(sid, "path", "ssp/imp", "adid", "h3-1")));
        assertTrue(waitFor(reported(sid, "path", "ssp/imp", "adid", "h3-2")));
        assertTrue(waitFor(reported(sid, "tp", "3")));
        assertTrue("click", waitFor(reported(sid, "path", "ssp/clk", "adid", "h3-1")));
        assertTrue(waitFor(reported(sid, "tp", "4")));
    }

    @Test
    @Config(application = TestApp.class)
    public void bannerStartsRotatingOnScreenAndShowsItsAd() throws Exception {
        MainActivity main = realStart();
        String sid = "YOUR_BANNER_AD_ID";
        final ViewGroup[] shown = new ViewGroup[1];
        LannoToBannerView banner = new LannoToBannerView(main, sid);
        banner.setRotation(true);
        banner.setLannoToListener(new LannoToListener() {
            @Override public void onInitFinish() { }
            @Override public void onRequestAd(String nwnm) { }
            @Override public void onReceiveAd(ViewGroup adView, String nwnm) {
                shown[0] = adView;
                hear("receive " + nwnm);
            }
            @Override public void onFailedReceiveAd(int errorCode) { hear("fail"); }
            @Override public void onClickAd(String nwnm) { hear("click " + nwnm); }
            @Override public void onRealClickAd() { }
            @Override public boolean onCloseAd() { return false; }
            @Override
            public Class<? extends LannoToBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                    LannoToCustomEventPlatformEnum platform) { return null; }
        });
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(banner);

        assertTrue("receive", waitFor(heard("receive 穿山甲")));
        assertTrue(shown[0].isAttachedToWindow());
        tap(banner);
        assertTrue("click", waitFor(heard("click 穿山甲")));
        sid = sid.toLowerCase();
        assertTrue("request and impression", waitFor(reported(sid, "tp", "3", "nws", "314||1")));   // 请求过的平台随展示上报
        assertTrue("click", waitFor(reported(sid, "tp", "4", "win", "314||1")));
        banner.clearThread();
    }

    @Test
    @Config(application = TestApp.class)
    public void clickingALandingAdOpensItsPageAndADownloadAdDownloadsTheApp() throws Exception {
        MainActivity main = realStart();
        final Application app = RuntimeEnvironment.getApplication();
        List<LannoToNativeAdInfo> ads = loadNativeList(main, "YOUR_NATIVE_FEED_AD_ID");
        String base = System.getProperty("ireader.ad.url");

        tap(layOut(main, ads.get(0)));   // 落地页广告
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(LannoToWebView.class.getName(), landing.getComponent().getClassName());
        assertEquals(base + "page/h3-1", landing.getStringExtra("link"));
        LannoToWebView web = Robolectric.buildActivity(LannoToWebView.class, landing).setup().visible().get();
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(base + "page/h3-1", shadowOf(page).getLastLoadedUrl());
        // 落地页底栏五个按钮：后退、前进、刷新、分享、关闭（WebView 引擎的部分：页内链接记入历史、报告加载进度）
        ViewGroup bar = web.findViewById(51);
        assertEquals(5, bar.getChildCount());
        shadowOf(page).pushEntryToHistory(base + "page/h3-1");
        shadowOf(page).pushEntryToHistory(base + "page/h3-2");
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        tap(bar.getChildAt(0));
        assertEquals(base + "page/h3-1", page.getUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        tap(bar.getChildAt(1));
        assertEquals(base + "page/h3-2", page.getUrl());
        tap(bar.getChildAt(2));
        assertEquals(1, shadowOf(page).getReloadInvocations());
        tap(bar.getChildAt(4));
        assertTrue(web.isFinishing());

        tap(layOut(main, ads.get(1)));   // 下载广告：下载服务带着安装包地址与下载监测启动
        Intent download = startedService(LannoToUpdateService.class);
        assertEquals(base + "file/h3-2.apk", download.getStringExtra("lefee_link"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // 设备的外部存储已挂载
        Robolectric.buildService(LannoToUpdateService.class, download).create().startCommand(0, 1);
        assertTrue("install", waitFor(() -> "android.intent.action.VIEW".equals(nextActivity())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lefee/w/download/"
                + LannoToUtilTool.getMD5Str(base + "file/h3-2.apk") + ".apk");
        assertEquals(2048, apk.length());
        assertTrue(waitFor(reported("your_native_feed_ad_id", "path", "ssp/dldb", "adid", "h3-2")));
        assertTrue(waitFor(reported("your_native_feed_ad_id", "path", "ssp/dlde", "adid", "h3-2")));
    }
}
