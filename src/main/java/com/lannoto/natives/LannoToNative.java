/*
 * Drives native ad loading for one activity and app id. The constructor fills a shared config
 * center and starts two background jobs: an advertising-id lookup on its own thread and a config
 * fetch on the scheduler. When isReadyLoadAd is called it marks config as ready, optionally starts
 * a location lookup, replays any loadAd that came too early, and arms a one-shot timer that
 * refreshes config after rt minutes and then re-arms itself. loadAd posts work to the handler,
 * which creates the core once and asks it for ac ads; clearThread stops the scheduler and the
 * timer.
 */
package com.lannoto.natives;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.natives.controller.LannoToNativeCore;
import com.lannoto.natives.listener.LannoToNativeListener;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 信息流广告对象
 */
public class LannoToNative implements LannoToConfigInterface {

    /**
     * The advertising-id thread writes into this same object while other work reads it, so its
     * fields are set from more than one thread.
     */
    public LannoToConfigCenter configCenter;

    private LannoToNativeCore lannotoNativeCore;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so this
     * object must be built on a thread that has one, normally the main thread; load requests then
     * run there.
     */
    public final Handler handler = new Handler();

    private String appId;

    private Activity activity;

    private String ua;

    private LannoToNativeListener lannoToNativeListener;

    /**
     * Handed out through getActivityReference so holders can reach the activity without keeping it
     * reachable themselves.
     */
    public WeakReference<Activity> activityReference;

    /**
     * One scheduler carries the startup config fetch, the location lookup and each timed refresh;
     * clearThread shuts it down.
     */
    private final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();

    /**
     * False until isReadyLoadAd runs; loadAd checks it to choose between requesting now and
     * deferring.
     */
    private boolean getInfoFinishFlag = false;

    /**
     * Records that loadAd arrived before config was ready; being a boolean, several early calls
     * collapse into a single replay.
     */
    private boolean isLoad = false;

    public enum BaiDuDownloadAppConfirmPolicy {
        DOWNLOAD_APP_CONFIRM_ONLY_MOBILE,// 仅在手机流量时提示
        DOWNLOAD_APP_CONFIRM_ALWAYS,// 总是提示
        DOWNLOAD_APP_CONFIRM_NEVER,// 从不提示
        DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP// APP自定义

    }

    /**
     * Integer codes passed to the config center by the policy setter below; their order follows
     * the enum constants.
     */
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_ALWAYS = 2;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_NEVER = 3;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP = 4;

    /**
     * A cancelled java.util.Timer accepts no more tasks and a TimerTask cannot be scheduled twice,
     * so both are rebuilt for every refresh cycle.
     */
    private TimerTask thirtyMinutesRefreshTimerTask;
    private Timer thirtyMinutesRefreshTimer;

    /**
     * Order matters: the config center is filled before any runnable receives it. The id lookup
     * and the config fetch then run concurrently, and nothing here orders one before the other.
     */
    public LannoToNative(Activity activity, String appId, LannoToNativeListener adslefeeListener) {
        this.appId = appId;
        this.activity = activity;
        this.ua = LannoToDeviceInfo.getUserAgent(activity);
        this.lannoToNativeListener = adslefeeListener;
        LannoToLog.d_developer("adslefee SDK",
                "Welcome to use Lefee Native SDK 2.0.6" + "\nYour appId is " + this.appId + "\n ");
        LannoToLog.d("adslefee SDK", "Internal version number :2000601");

        activityReference = new WeakReference<Activity>(activity);
        // ==========初始化该广告的配置信息============
        configCenter = new LannoToConfigCenter();
        configCenter.setAppid(appId);
        configCenter.setExpressMode(false);
        configCenter.setUa(ua);
        configCenter.setAdType(3);

        String code = LannoToCountryCodeHelp.getCountryCode(activity);
        configCenter.setCountryCode(code);
        LannoToUtil.isConfiguredInstalledReceiver(activity);
        // Runs on a plain thread outside the scheduler, so clearThread does not stop it.
        new Thread(new GetAdIdRunnable(configCenter)).start();

        // Zero delay: the fetch starts as soon as the scheduler runs it, and the constructor
        // returns without waiting.
        scheduler.schedule(new GetConfigInfoRunnable(), 0, TimeUnit.SECONDS);

    }

    class GetAdIdRunnable implements Runnable {

        LannoToConfigCenter center;

        public GetAdIdRunnable(LannoToConfigCenter center) {
            this.center = center;
        }

        @Override
        public void run() {
            // Writes the id into the shared config center from this background thread.
            String gpid = LannoToDeviceInfo.getAdvertisingIdThread(activity);
            center.setGpid(gpid);
            LannoToLog.i("adslefee SDK", "native adid == " + gpid);
        }

    }

    class GetConfigInfoRunnable implements Runnable {

        @Override
        public void run() {
            new LannoToConfigSource(LannoToNative.this).refreshConfig();
        }

    }

    @Override
    public void isSplashNotGetInfo() {

    }

    /**
     * 当加载广告时调用
     */
    public void loadAd() {
        // Reads the request count from the current configuration; with ac = 3 the core is asked
        // for three ads.
        if (getInfoFinishFlag) {
            LannoToExtra extra = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
            int reqAD = extra.ac;

            LannoToLog.d("adslefee SDK","请求广告数量是 ==== " + reqAD);
            // Posting moves core creation and the request onto the handler's thread, whatever
            // thread called loadAd.
            handler.post(new ReadyLoadAdRunnable(this, configCenter, reqAD));

        } else {
            LannoToLog.d("adslefee SDK", "开发者调用load时，getinfo还未完成");
            isLoad = true;
        }
    }

    @Override
    public void isReadyLoadAd() {
        LannoToLog.e("adslefee SDK", "信息流 getInfo finish");

        // Location lookup starts only when locationOn is exactly 1; its default of 0 leaves it
        // off.
        if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
            scheduler.schedule(new GetLatLonRunnable(this), 0, TimeUnit.SECONDS);
        }
        // Set before the replay below, so the replayed loadAd takes the request branch instead of
        // deferring again.
        getInfoFinishFlag = true;
        if (isLoad) {
            loadAd();
            isLoad = false;
        }
        // Builds a fresh timer and task, then arms the timer; if rt is 0 or less the timer stays
        // idle.
        initThirtyMinutesRefreshTimer();
        initThirtyMinutesRefreshTimerTask();
        startThirtyMinutesRefreshTimer();
    }

    /**
     * The view, removal and close-button callbacks are left empty for this ad form.
     */
    @Override
    public void addLeFeeView(ViewGroup vg, RelativeLayout.LayoutParams adParams) {

    }

    @Override
    public void removeLeFeeView() {

    }

    @Override
    public void setCloseButtonVisibility(int visibility) {

    }

    class GetLatLonRunnable implements Runnable {
        LannoToNative adslefeeNative;

        public GetLatLonRunnable(LannoToNative adslefeeNative) {
            this.adslefeeNative = adslefeeNative;
        }

        @Override
        public void run() {
            new LannoToAudiance(adslefeeNative).startLocationAndGeocode(0);
        }

    }

    /**
     * Fixed answers for this ad form: no download dialog, no other sizes and no getinfo refresh
     * are reported.
     */
    @Override
    public boolean getDownloadIsShowDialog() {
        return false;
    }

    @Override
    public boolean getIsOtherSizes() {
        return false;
    }

    @Override
    public boolean isGetinfoRefresh() {
        return false;
    }

    public class ReadyLoadAdRunnable implements Runnable {
        private LannoToConfigCenter configData;
        private LannoToNative adslefeeNative;
        private int reqAD;

        public ReadyLoadAdRunnable(LannoToNative adslefeeNative, LannoToConfigCenter configData, int reqAD) {
            this.adslefeeNative = adslefeeNative;
            this.configData = configData;
            this.reqAD = reqAD;

        }

        @Override
        public void run() {
            // Created once, on the first run, and reused by later loads, so the listener and
            // config center given here stay bound to the core for this object's life.
            if (lannotoNativeCore == null) {
                lannotoNativeCore = new LannoToNativeCore(adslefeeNative, adslefeeNative.appId, configData, activity,
                        lannoToNativeListener);

            }
            lannotoNativeCore.startRequestAd_LannoToNative(reqAD);

        }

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
    public Handler getHandler() {
        return handler;
    }

    @Override
    public LannoToScheduledExecutorService getScheduler() {
        return scheduler;
    }

    /**
     * 开发者可以通过此方法来设置是否让百度SDK弹出下载提示
     * 
     * @param baiDuDownloadAppConfirmPolicy
     *            参见{@link BaiDuDownloadAppConfirmPolicy}
     */
    public void setBaiDuDownloadAppConfirmPolicy(BaiDuDownloadAppConfirmPolicy baiDuDownloadAppConfirmPolicy) {
        // configCenter is set in the constructor; a null policy matches no branch and leaves the
        // earlier setting unchanged.
        if (configCenter != null) {
            if (baiDuDownloadAppConfirmPolicy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_ONLY_MOBILE);
            } else if (baiDuDownloadAppConfirmPolicy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_ALWAYS) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_ALWAYS);
            } else if (baiDuDownloadAppConfirmPolicy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_NEVER) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_NEVER);
            } else if (baiDuDownloadAppConfirmPolicy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP);
            }
        }
    }

    /**
     * Only schedules the work and returns at once; the refresh itself runs on the scheduler, using
     * the fast config source rather than the startup one.
     */
    public void thirtyMinutesRefresh() {
        LannoToLog.e("native thirtyMinutesRefresh");
        scheduler.schedule(new ThirtyMinutesRefresh(), 0, TimeUnit.SECONDS);
    }

    class ThirtyMinutesRefresh implements Runnable {

        @Override
        public void run() {
            new LannoToConfigServiceSourceFast(LannoToNative.this).refreshConfig();
        }

    }

    /**
     * Calls both shutdown methods on the scheduler, then cancels and clears the refresh timer and
     * task.
     */
    public void clearThread() {
        LannoToLog.e("adslefee SDK", "Thread Is Cleaning");
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        destroyThirtyMinutesRefresh();
    }

    private void initThirtyMinutesRefreshTimer() {
        LannoToLog.e("adslefee SDK", "native initThirtyMinutesRefreshTimer");
        // Cancelling the old timer first discards its pending task and ends its thread, so two
        // timers never fire side by side.
        if (thirtyMinutesRefreshTimer != null) {
            cancelThirtyRefreshMinutesTimer();
            thirtyMinutesRefreshTimer = null;
        }
        thirtyMinutesRefreshTimer = new Timer();
    }

    private TimerTask initThirtyMinutesRefreshTimerTask() {
        LannoToLog.e("adslefee SDK", "native initThirtyMinutesRefreshTimerTask");
        if (thirtyMinutesRefreshTimerTask == null) {
            cancelThirtyMinutesRefreshTimerTask();
            thirtyMinutesRefreshTimerTask = null;
        }
        // The task's only job is to call thirtyMinutesRefreshTimeOut on the Timer's thread.
        thirtyMinutesRefreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                thirtyMinutesRefreshTimeOut();
            }
        };
        return thirtyMinutesRefreshTimerTask;
    }

    /**
     * Does nothing for fields already null, and leaves both null so the next init starts clean.
     */
    public void destroyThirtyMinutesRefresh() {
        LannoToLog.e("adslefee SDK", "native  destroyThirtyMinutesRefresh");
        if (thirtyMinutesRefreshTimerTask != null) {
            cancelThirtyMinutesRefreshTimerTask();
            thirtyMinutesRefreshTimerTask = null;
        }
        if (thirtyMinutesRefreshTimer != null) {
            cancelThirtyRefreshMinutesTimer();
            thirtyMinutesRefreshTimer = null;
        }
    }

    private void startThirtyMinutesRefreshTimer() {
        LannoToLog.e("adslefee SDK", "native startThirtyMinutesRefreshTimer");
        if (thirtyMinutesRefreshTimer != null) {
            try {
                // schedule(task, delay) fires once; the delay is rt minutes in milliseconds, e.g.
                // rt = 30 gives 30 * 60 * 1000 = 1,800,000 ms. Any exception while reading the
                // configuration is printed and leaves the timer unarmed.
                if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt > 0) {
                    thirtyMinutesRefreshTimer.schedule(initThirtyMinutesRefreshTimerTask(), configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt * 60 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelThirtyRefreshMinutesTimer() {
        // Exceptions are swallowed here and in the task cancel below, so teardown goes on even if
        // a cancel throws.
        try {
            if (thirtyMinutesRefreshTimer != null) {
                thirtyMinutesRefreshTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    private void cancelThirtyMinutesRefreshTimerTask() {
        try {
            if (thirtyMinutesRefreshTimerTask != null) {
                thirtyMinutesRefreshTimerTask.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the Timer's own thread. Because each schedule fires only once, this refreshes config
     * and then rebuilds and re-arms the timer, re-reading rt from the current configuration each
     * cycle; java.util.Timer allows cancelling a timer from inside its own task, and the running
     * task still finishes.
     */
    private void thirtyMinutesRefreshTimeOut() {
        LannoToLog.e("adslefee SDK", "native core thirtyMinutesRefreshTimeOut");
        thirtyMinutesRefresh();
        initThirtyMinutesRefreshTimer();
        initThirtyMinutesRefreshTimerTask();
        startThirtyMinutesRefreshTimer();
    }
}
