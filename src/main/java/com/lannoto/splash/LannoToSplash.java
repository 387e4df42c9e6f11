/*
 * Shows a splash ad inside a publisher-supplied container. The constructor starts an
 * advertising-id lookup on its own thread, waits for the container's first layout to learn its
 * size, and starts a 4-second fallback timer that reports error and close if init has not begun by
 * then. init cancels that timer, finds the root activity, and queues InitRunnable on the
 * scheduler. InitRunnable fills the shared configCenter and, with a network, queues the config
 * refresh. When config is ready, isReadyLoadAd optionally queues a location lookup and starts
 * rotation in LannoToSplashCore. The listener is static, so it is shared by every instance.
 */
package com.lannoto.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToSplashMode;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class LannoToSplash implements LannoToConfigInterface {


    /**
     * Stays null until init runs, then points at the topmost parent activity; the weak reference
     * lets the activity be collected while SDK tasks still hold this object.
     */
    public WeakReference<Activity> activityReference;//保存当前publisher的activity的弱引用对象

    // 用来获取Info接口是否已完成
    private boolean getInfoFinishFlag = false;

    /**
     * Init, config refresh and location lookup all run as tasks on this scheduler; clearThread
     * shuts it down.
     */
    private final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();
    /**
     * 主线程handler
     */
    protected final Handler handler = new Handler();
    // 渲染广告及类中所有控件交给该类统一处理
    private LannoToSplashCore adslefeeSplashCore;

    /**
     * Static, so the setter on any instance replaces the listener seen by every other instance.
     */
    public static com.lannoto.splash.LannoToSplashListener adslefeeSplashListener;

    private static boolean isSendAudiance = true;//是否要发送受众消息

    /**
     * Written by InitRunnable on the scheduler thread and by the ad-id thread; other SDK classes
     * reach it through getadslefeeConfigCenter.
     */
    protected LannoToConfigCenter configCenter = new LannoToConfigCenter();// 存储等一系列配置信息

    // UserAgent
    private String ua;

    //gpid 判定
    private String ad_id = "";

    // 预留加载无广告中心页面倒计时4秒,

    private android.os.CountDownTimer mCountDownTimer_noad;

    /**
     * Passed to init as both the ad view and the custom view.
     */
    private ViewGroup ownView;

    /**
     * Makes sure init runs at most once, even if a layout pass arrives before the listener removal
     * takes effect.
     */
    private boolean isGetWh;

    /**
     * A null container returns at once, before the timer starts, so no listener callback ever
     * fires for this instance.
     */
    public LannoToSplash(Activity context, String key, ViewGroup view) {
        if (view == null) {
            LannoToLog.e("adslefee SDK", "开屏viewgroup 不能为空");
            return;
        }
        isGetWh = false;
        ownView = view;
        // No ordering links this thread to the init chain, so the gpid in configCenter may be set
        // before or after the config request starts.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ad_id = LannoToDeviceInfo.getAdvertisingIdThread(context);
                configCenter.setGpid(ad_id);
                LannoToLog.i("adslefee SDK", "开屏 adid == " + ad_id);
            }
        }).start();

        // 判断是否有获取已安装包名的权限，没有加入到权限列表中
        LannoToUtil.isConfiguredInstalledReceiver(context);

        // 获取view宽高
        getSplashViewWH(context, key, view);
        // 预留加载无广告中心页面倒计时4秒,
        mCountDownTimer_noad = new android.os.CountDownTimer(0 * 1000 + 4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Fires only if init has not cancelled the timer within 4000 ms, for example when the
            // container never lays out.
            @Override
            public void onFinish() {
                // Error is always reported before close, with an empty message, matching the other
                // failure paths.
                if (adslefeeSplashListener != null) {
                    adslefeeSplashListener.onSplashError("");
                    adslefeeSplashListener.onSplashClose();
                }
                if (mCountDownTimer_noad != null) {
                    mCountDownTimer_noad.cancel();
                }
            }
        };
        // Runs for 0 * 1000 + 4000 = 4000 ms with a 1000 ms tick that does nothing, so only
        // onFinish matters.
        mCountDownTimer_noad.start();
    }

    /**
     * Measured sizes are valid only after layout, so init is deferred to the first global layout
     * callback, which runs on the UI thread.
     */
    private void getSplashViewWH(final Activity context, final String key,
                                 final ViewGroup view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // 移除布局观察者
                view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                if (!isGetWh) {
                    isGetWh = true;
                    int splashHeight = view.getMeasuredHeight();
                    int splashWidth = view.getMeasuredWidth();
                    // Mode is null on this path; InitRunnable stores it but its run method does
                    // not read it.
                    init(context, key, ownView, ownView,
                            splashWidth, splashHeight, null);
                }
            }
        });

    }

    /**
     * The fallback timer is cancelled first so it cannot report an error once loading has begun;
     * the network and config work then goes to the scheduler.
     */
    protected void init(final Activity context, final String key, final ViewGroup view, ViewGroup customView,
                        final int widht, final int height, LannoToSplashMode mode) {
        // 停止倒计时
        if (mCountDownTimer_noad != null) {
            mCountDownTimer_noad.cancel();
        }

        // 获取根activity
        Activity rootActivity = context;
        try {
            // Walks up the isChild chain to the outermost activity; any exception falls back to
            // the activity that was passed in.
            while (rootActivity.isChild()) {
                rootActivity = rootActivity.getParent();
            }
        } catch (Exception e) {
            rootActivity = context;
        }
        // Read on the calling thread before scheduling; InitRunnable later copies it into
        // configCenter.
        ua = LannoToDeviceInfo.getUserAgent(context);
        LannoToLog.d_developer("adslefee SDK", "Welcome to use lefeeSplash SDK 2.0.6\nYour appId is "
                + key);
        LannoToLog.d("adslefee SDK", "Internal version number :2000601");
        activityReference = new WeakReference<Activity>(rootActivity);

        // Zero delay: the task runs as soon as the scheduler thread picks it up.
        scheduler.schedule(new InitRunnable(this, rootActivity, key, view, customView, widht, height, mode), 0,
                TimeUnit.SECONDS);
    }

    /**
     * Adds a new FrameLayout to the activity content. TOP or BOTTOM sets the gravity and makes the
     * height 80% of the screen's vertical extent, e.g. wh[1] = 1920 in portrait gives (int)(1920 *
     * 0.8) = 1536. Any other mode keeps MATCH_PARENT, centred. mode must be non-null because
     * equals is called on it.
     */
    private ViewGroup setViewPosition(Activity activiyt,
                                      LannoToSplashMode mode) {
        FrameLayout parent = new FrameLayout(activiyt);
        FrameLayout.LayoutParams params;
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        int height = FrameLayout.LayoutParams.MATCH_PARENT;
        int top = width;
        int gravity = Gravity.CENTER;
        int[] wh = LannoToScreenCalc.getWidthAndHeight(activiyt);
        if (mode.equals(LannoToSplashMode.TOP)) {
            gravity = Gravity.TOP;
            // With fewer than two screen values, the layout keeps the full height.
            if (wh.length <= 1)
                height = FrameLayout.LayoutParams.MATCH_PARENT;
            else {// 获取屏幕高度的 80%
                top = LannoToScreenCalc
                        .getScreenIsHorizontal(activiyt) ? wh[0] : wh[1];
                height = (int) (top * 0.8F);
            }
        } else if (mode.equals(LannoToSplashMode.BOTTOM)) {
            gravity = Gravity.BOTTOM;
            if (wh.length <= 1)
                height = FrameLayout.LayoutParams.MATCH_PARENT;
            else {// 获取屏幕高度的 80%
                top = LannoToScreenCalc
                        .getScreenIsHorizontal(activiyt) ? wh[0] : wh[1];
                height = (int) (top * 0.8F);
            }

        }

        params = new FrameLayout.LayoutParams(width, height);
        params.gravity = gravity;
        activiyt.addContentView(parent, params);

        return parent;
    }

    /**
     * If the core does not exist yet, isReadyLoadAd later builds it with the static listener. An
     * existing core gets the new listener only when it has none, so a listener already set there
     * is kept.
     */
    public void setLannoToSplashListener(
            com.lannoto.splash.LannoToSplashListener adslefeeSplashListener) {
        this.adslefeeSplashListener = adslefeeSplashListener;
        if (adslefeeSplashCore != null
                && adslefeeSplashCore.getadslefeeSplashListener() == null) {
            adslefeeSplashCore
                    .setadslefeeSplashListener(adslefeeSplashListener);
        }
    }

    public com.lannoto.splash.LannoToSplashListener getadslefeeSplashListener() {
        return adslefeeSplashListener;
    }

    public void clearThread() {
        LannoToLog.d("adslefee SDK", "Thread Is Cleaning");

        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
    }

    /**
     * 清除所有缓存信息
     */
    public static void clear() {
        LannoToLog.d_developer("adslefee SDK", "cache Is Cleaning");
        LannoToNetwork.stopAllNetworkRunnable();
        LannoToAdapter.lefeeAdapterList.clear();
    }

    /**
     * Runs when configuration is available. The core is created once and reused, and startRotate
     * is called on every invocation.
     */
    @Override
    public void isReadyLoadAd() {
        LannoToLog.e("adslefee SDK", "splash getInfo finish");
        // Location lookup is queued only when the current config's extra data has locationOn equal
        // to 1.
        if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
            scheduler.schedule(
                    new GetLatLonRunnable(this), 0, TimeUnit.SECONDS);
        }
        getInfoFinishFlag = true;

        if (adslefeeSplashCore == null) {
            adslefeeSplashCore = new LannoToSplashCore(this, adslefeeSplashListener);

        }
        adslefeeSplashCore.startRotate();
    }


    @Override
    public LannoToConfigCenter getadslefeeConfigCenter() {
        return configCenter;
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public boolean isGetinfoRefresh() {
        return false;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public LannoToScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public boolean getIsOtherSizes() {
        return false;
    }

    /**
     * These view and close-button hooks are empty here, so calls to them have no effect on this
     * class.
     */
    @Override
    public void addLeFeeView(ViewGroup hl, RelativeLayout.LayoutParams layoutParamsHl) {

    }

    @Override
    public void removeLeFeeView() {

    }

    @Override
    public void setCloseButtonVisibility(int visibility) {

    }

    @Override
    public boolean getDownloadIsShowDialog() {
        return false;
    }

    /**
     * Reached when neither the cache nor the service gave a config; the listener gets error then
     * close, on whatever thread makes this call.
     */
    @Override
    public void isSplashNotGetInfo() {
        LannoToLog.e("adslefee SDK", "rom and service not configured,缓存与服务均没有获取到配置");
        if (adslefeeSplashListener != null) {
            adslefeeSplashListener.onSplashError("");
            adslefeeSplashListener.onSplashClose();
        }
    }


    /**
     * Each run builds a new config source and hands it this object as its LannoToConfigInterface.
     */
    class GetConfigInfoRunnable implements Runnable {

        @Override
        public void run() {
            new LannoToConfigSource(LannoToSplash.this).refreshConfig();
        }
    }

    /**
     * Holds the init arguments so the config setup runs on the scheduler thread instead of the UI
     * thread.
     */
    class InitRunnable implements Runnable {

        LannoToSplash adslefeeSplash;
        final Activity context;
        final String keyLannoto;
        final int widht;
        final int height;
        LannoToSplashMode mode;
        ViewGroup view;
        ViewGroup customView;
        ImageView imageV;

        public InitRunnable(LannoToSplash adslefeeSplash, Activity context, String keyLannoto, ViewGroup view, ViewGroup customView,
                            int widht, int height, LannoToSplashMode mode) {

            this.adslefeeSplash = adslefeeSplash;
            this.context = context;
            this.keyLannoto = keyLannoto;
            this.view = view;
            this.customView = customView;
            this.widht = widht;
            this.height = height;
            this.mode = mode;
        }

        @Override
        public void run() {

            // All of these values must be in configCenter before the config refresh below is
            // queued, because that request reads them.
            configCenter.setWidth(widht);
            configCenter.setHeight(height);
            configCenter.setAppid(keyLannoto);
            configCenter.setView(view);
            configCenter.setCustomView(customView);
            configCenter.setExpressMode(true);
            configCenter.setUa(ua);
            // 设置启动页面标志位
            configCenter.setAdType(2);
            configCenter.setCountryCode(
                    LannoToCountryCodeHelp.getCountryCode(context));
            configCenter.setPngSize(
                    LannoToScreenCalc.getPngSize(context));

            LannoToLog.d_developer("adslefee SDK", "getInfo start");

            // 判断是否有网络
            if (!LannoToDeviceInfo.isNetworkConnected(context)) {
                LannoToLog.e("adslefee SDK", "splash No network");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adslefeeSplashListener != null) {
                            adslefeeSplashListener.onSplashError("");
                            adslefeeSplashListener.onSplashClose();
                        }
                    }
                });
                return;
            }


            // Queued as a separate task rather than run inline, so this runnable ends before the
            // refresh starts.
            scheduler.schedule(
                    new GetConfigInfoRunnable(), 0, TimeUnit.SECONDS);
        }
    }

    /**
     * Wraps the audience location and geocode request, always started with argument 0, so it runs
     * on the scheduler.
     */
    class GetLatLonRunnable implements Runnable {

        LannoToSplash adslefeeSplash;

        public GetLatLonRunnable(
                LannoToSplash adslefeeSplash) {
            this.adslefeeSplash = adslefeeSplash;
        }

        @Override
        public void run() {
            new LannoToAudiance(adslefeeSplash).startLocationAndGeocode(0);
        }
    }


}
