/*
 * Defines the shared base for interstitial network adapters, which turns a network's callbacks
 * into the SDK's reporting calls. handle() starts the overall timeout and then hands the ad
 * request to the subclass. The subclass reports its outcomes through the notify methods, which
 * forward to the inherited send methods. When a show succeeds, a 90-second timer starts and
 * reports a close if the subclass has not already reported one; reporting a close cancels that
 * timer. App IDs for the subclass are read from the ration's key, which holds a JSON string.
 */
package com.lannoto.adapters;

import android.app.Activity;

import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 插屏adapter模板类
 */
public abstract class LannoToInterstitialCustomEventPlatformAdapter extends LannoToAdapter {
    /**
     * 关闭监听定时器
     */
    private Timer colseedTimer = null;
    /**
     * 插屏广告adapter模板的构造方法
     *
     * @param adslefeeConfigInterfaceInterface 配置文件接口
     * @param ration 广告商数据bean
     */
    public LannoToInterstitialCustomEventPlatformAdapter(LannoToConfigInterface adslefeeConfigInterfaceInterface,
                                                                LannoToRation ration) {
        // The network name logged here is the ration's nwnm, which getAdsPlatformName also
        // returns.
        super(adslefeeConfigInterfaceInterface, ration);
        LannoToLog.d("adslefee SDK", "adslefeeInterstitialCustomEventPlatform start,name:"
                + ration.nwnm);
    }


    /**
     * 请求广告超时方法
     */
    @Override
    public void requestTimeOut() {
        // The superclass timeout handling runs first, and then the request is reported as failed,
        // the same as a subclass calling notifyadslefeeAdRequestAdFail.
        super.requestTimeOut();
        LannoToLog.e("adslefee SDK", "ad : " + getAdsPlatformName() + " time out");
        sendInterstitialRequestResult(false);
    }

    /**
     * 开始插屏广告请求
     */
    @Override
    public void handle() {
        //开启总超时定时器
        this.startFullTimer();
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform startRequestInterstitialAd");
        // The subclass request starts only after the overall timer is running, so a network that
        // never calls back is still bounded by that timer.
        startRequestInterstitialAd();
    }

    /**
     * 插屏点击方法,该方法不作任何操作,点击计数在notifyadslefeeAdClicked()中处理
     */
    @Override
    public LannoToRation click() {
        // This returns null because clicks are counted by notifyadslefeeAdClicked, which the
        // subclass calls from its own click callback.
        return null;
    }

    /**
     * 开始请求插屏广告
     */
    public abstract void startRequestInterstitialAd();

    /**
     * 开始显示插屏广告接口<br/>
     * 如果需要计算展示成功,子类示例类中调用:notifyadslefeeAdShowSuccess()
     */
    @Override
    public void showInterstitialAd() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform startShowInterstitialAd");
        // The superclass show handling runs before the subclass display. A subclass must call
        // notifyadslefeeAdShowSuccess for the show to be counted and for the auto-close timer to
        // start.
        super.showInterstitialAd();
        startShowInterstitialAd();
    }

    /**
     * 父类保护方法 <br>
     * 开始显示插屏广告<br>
     * 子类实例中继承后实现具体显示动作要做的事
     */
    public abstract void startShowInterstitialAd();

    /**
     * 结束广告方法<br>
     * 子类不用实现
     */
    @Override
    public void finish() {
    }

    /**
     * 清除缓存
     */
    @Override
    public void clearCache() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform onFinishClearCache");
        super.clearCache();
        // The base cache is cleared first, and then the subclass releases its own ad objects.
        onFinishClearCache();
    }

    /**
     * 子类负责覆写结束清理广告组件方法<br>
     * 子类具体告知本地缓存区该如何操作
     */
    public abstract void onFinishClearCache();

    /**
     * 获取APPID
     *
     * @param appIdName APPID的key值名称
     * @return APPID 对应key的APPID,解析失败时返回空字符串
     */
    private String getAPPID(String appIdName) {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform getAPPID");
        String appId;
        try {
            // The key must be a JSON object string. Text that is not JSON, or a missing name,
            // throws; the catch turns that into an empty string rather than an error.
            JSONObject keyObject = new JSONObject(getRation().key);
            appId = keyObject.getString(appIdName);
        } catch (Exception e) {
            appId = "";
            LannoToLog.e("adslefee SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
        return appId;
    }

    /**
     * 获取APPID-1<br>
     * 子类执行该方法可以获取第一个APPID
     *
     * @return APPID-1
     */
    public String getAPPID_1() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform getAPPID_1");
        // For example, with key {"APPID-1":"abc"} this returns "abc", and getAPPID_2 returns ""
        // because the name is absent.
        return getAPPID("APPID-1");
    }

    /**
     * 获取APPID-2<br>
     * 子类执行该方法可以获取第二个APPID
     *
     * @return APPID-2
     */
    public String getAPPID_2() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform getAPPID_2");
        return getAPPID("APPID-2");
    }

    /**
     * 获取广告对应的当前activity对象
     *
     * @return 当前activity,获取不到时返回null
     */
    protected Activity getCurrActivity() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform getadslefeeActivity");
        // Each of the two weak references can be cleared independently. The method returns null at
        // the first broken link, so callers must check for null before using the activity.
        LannoToConfigInterface lannoToInterfaceTempLet = adslefeeConfigInterfaceReference
                .get();
        if (lannoToInterfaceTempLet == null) {
            return null;
        }
        WeakReference<Activity> activityWeakReference = lannoToInterfaceTempLet
                .getActivityReference();
        if (activityWeakReference == null) {
            return null;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null) {
            return null;
        }
        return activity;
    }

    /**
     * 获取广告平台名称
     *
     * @return 广告平台名称
     */
    protected String getAdsPlatformName() {
        String tempNwnm = "";
        // With no ration this yields an empty name rather than throwing, so it is safe to use in
        // log messages such as the timeout log.
        if (getRation() != null) {
            tempNwnm = getRation().nwnm;
        }
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform getAdsPlatformName:" + tempNwnm);
        return tempNwnm;
    }

    /**
     * 通知adslefee服务器,广告点击
     */
    protected void notifyadslefeeAdClicked() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform notifyadslefeeAdClicked");
        sendInterstitialClickCount();

    }

    /**
     * 通知adslefee服务器,广告关闭
     */
    protected void notifyadslefeeAdCloseed() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform notifyadslefeeAdCloseed");
        // The auto-close timer is cancelled before the close is reported, so the timer cannot
        // later send a second close for the same ad.
        shoutdownColseedTimer();
        sendInterstitialCloseed(false);

    }

    /**
     * 通知adslefee服务器,请求广告失败
     */
    protected void notifyadslefeeAdRequestAdFail() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform notifyadslefeeAdRequestAdFail");
        sendInterstitialRequestResult(false);

    }

    /**
     * 通知adslefee服务器,请求广告成功
     */
    protected void notifyadslefeeAdRequestAdSuccess() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform notifyadslefeeAdRequestAdSuccess");
        sendInterstitialRequestResult(true);

    }

    /**
     * 通知adslefee服务器,展示广告
     */
    protected void notifyadslefeeAdShowSuccess() {
        sendInterstitialShowSucceed();
        // The 90-second auto-close window starts only after a successful show is reported.
        startColseedTimer();

    }

    /**
     * 启动广告关闭计时器
     */
    private void startColseedTimer() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform startColseedTimer");
        // 先关闭,防止重复开启
        shoutdownColseedTimer();
        // A fresh Timer is created each time because a cancelled java.util.Timer cannot schedule
        // new tasks.
        colseedTimer = new Timer();
        // The task runs once, 90000 ms (90 s) after the show, on the Timer's own background thread
        // rather than the UI thread.
        colseedTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                colseedTimeOut();
            }
        }, 90000L);
    }

    /**
     * 关闭广告关闭定时器
     */
    private void shoutdownColseedTimer() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform shoutdownColseedTimer");
        // The null check lets this be called repeatedly, from the show, the close and the timeout
        // paths alike.
        if (colseedTimer != null) {
            colseedTimer.cancel();
            colseedTimer = null;
        }
    }

    /**
     * 广告自动关闭计时器超时处理
     */
    private void colseedTimeOut() {
        LannoToLog.d("adslefee SDK",
                "adslefeeInterstitialCustomEventPlatform colseedTimeOut");
        // Clearing the field here means a later notifyadslefeeAdCloseed finds no timer to cancel,
        // but it still sends its own close report.
        shoutdownColseedTimer();
        sendInterstitialCloseed(false);
    }
}
