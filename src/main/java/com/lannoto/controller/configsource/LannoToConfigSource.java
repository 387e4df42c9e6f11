/*
 * Drives config loading for one ad object. refreshConfig takes the Activity through the
 * interface's weak reference, then either calls NetworkConnectedSuccess directly (ad type 2) or
 * asks LannoToNetwork to judge the network with this object as delegate. NetworkConnectedSuccess
 * puts RefreshConfigRunnable on the interface's scheduler. The runnable links RAM, ROM and service
 * sources through nextConfigSource, in fast or normal form, and starts the head. If the config
 * list is then empty, a one-shot 60-second Timer reruns refreshConfig, re-armed on each failure
 * while isGetinfoRefresh stays true. clearn cancels that timer.
 */
package com.lannoto.controller.configsource;

import android.app.Activity;

import com.lannoto.controller.configsource.configfast.LannoToConfigRamSourceFast;
import com.lannoto.controller.configsource.configfast.LannoToConfigRomSourceFast;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.controller.configsource.confignormal.LannoToConfigRamSourceNormal;
import com.lannoto.controller.configsource.confignormal.LannoToConfigRomSourceNormal;
import com.lannoto.controller.configsource.confignormal.LannoToConfigServiceSourceNormal;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 获取配置来源管家
 */
public class LannoToConfigSource implements LannoToNetwork.NetworkJudgeDelegate {
    //管理AdLefee对象
    protected LannoToConfigInterface adslefeeConfigInterface;
    private Timer timer;
    private Timer getInfoTimer;
    private TimerTask task = null;
    private Activity activity;
    LannoToConfigCenter configCenter;
    LannoToConfigSource configRamSourceFast;
    LannoToConfigSource configRamSourceNormal;
    LannoToConfigSource configRomSourceFast;
    LannoToConfigSource configRomSourceNormal;
    LannoToConfigSource configServiceSourceFast;
    LannoToConfigSource configServiceSourceNormal;
    /**
     * Link to the next source in the chain; RefreshConfigRunnable sets it RAM→ROM→service.
     */
    public LannoToConfigSource nextConfigSource;

    public LannoToConfigSource(LannoToConfigInterface adslefeeConfigInterface) {
        this.adslefeeConfigInterface = adslefeeConfigInterface;
    }

    public void refreshConfig() {
        //处理网络状态
        if (adslefeeConfigInterface != null) {
            // If the weak reference or its Activity is gone, the method returns without arming the
            // retry timer, so loading stops.
            WeakReference<Activity> weakReference = adslefeeConfigInterface.getActivityReference();
            if (weakReference == null) {
                LannoToLog.e("adslefee SDK", "weakReference is null");
                return;
            }
            activity = weakReference.get();
            if (activity == null) {
                LannoToLog.e("adslefee SDK", "activity is null");
                return;
            }
            configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();

            // Ad type 2 skips the network judgement and goes straight to scheduling the load.
            if(configCenter.getAdType() == 2){
                NetworkConnectedSuccess();
            }else{
                // A new LannoToNetwork is created on each call, with this object as its
                // NetworkJudgeDelegate.
                new LannoToNetwork().startNetworkJudge(this, activity.getApplicationContext());
            }

        } else {
            LannoToLog.e("adslefee SDK", "adslefeeConfigInterface is null");
        }
    }

    private void startGetInfoTimer() {
        LannoToLog.d("adslefee SDK", "start GetInfoTimer 获取配置异常,开启timer一分钟获取一次配置");
        if (adslefeeConfigInterface == null) {
            return;
        }
        // Calls destroyGetInfoTimer first, so at most one retry is ever pending.
        if (adslefeeConfigInterface.isGetinfoRefresh()) {
            destroyGetInfoTimer();
            getInfoTimer = new Timer();
            // java.util.Timer runs the task on its own background thread, so the retry
            // refreshConfig does not run on the UI thread.
            getInfoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getInfoStart();
                }
            }, 60 * 1000);
        } else {
            destroyGetInfoTimer();
        }
    }


    private void destroyGetInfoTimer() {
        LannoToLog.d("adslefee SDK", "destroy GetInfoTimer");
        if (getInfoTimer != null) {
            try {
                // Any exception from cancel is ignored, and the field is cleared anyway.
                getInfoTimer.cancel();
            } catch (Exception ex) {
            }
            getInfoTimer = null;
        }
    }

    private void getInfoStart() {
        LannoToLog.d("adslefee SDK", "getInfoStart");
        // The flag is checked again when the timer fires, so turning it off during the wait stops
        // the retries.
        if (adslefeeConfigInterface != null && adslefeeConfigInterface.isGetinfoRefresh()) {
            refreshConfig();
        } else {
            destroyGetInfoTimer();
        }
    }

    @Override
    public void NetworkConnectedSuccess() {
        // 网络连接完成
        LannoToScheduledExecutorService scheduler = adslefeeConfigInterface.getScheduler();
        if (scheduler == null) {
            LannoToLog.e("adslefee SDK", "scheduler is null");
            return;
        }
        // Zero delay, but the load runs on the scheduler's thread instead of the thread that
        // reported the network result.
        scheduler.schedule(new RefreshConfigRunnable(),0, TimeUnit.SECONDS);
    }

    class RefreshConfigRunnable implements Runnable {
        @Override
        public void run() {
            if (adslefeeConfigInterface == null) {
                LannoToLog.e("adslefee SDK", "adslefeeConfigSource refreshConfig adslefeeConfigInterface is null");
                return;
            }
            // The config center is read again from the interface, and a null here ends the load
            // with no retry.
            configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
            if (configCenter == null) {
                LannoToLog.e("adslefee SDK", "configCenter is null");
                return;
            }
            if (configCenter.isExpressMode()) {
                LannoToLog.i("adslefee SDK", "ad is expressModel");
                // 加载优选配置
                configRamSourceFast = new LannoToConfigRamSourceFast(adslefeeConfigInterface);
                configRomSourceFast = new LannoToConfigRomSourceFast(adslefeeConfigInterface);
                configServiceSourceFast = new LannoToConfigServiceSourceFast(adslefeeConfigInterface, "i");
                // Builds the chain RAM → ROM → service; only the head is started below.
                configRamSourceFast.nextConfigSource = configRomSourceFast;
                configRomSourceFast.nextConfigSource = configServiceSourceFast;
                configRamSourceFast.refreshConfig();
            } else {
                LannoToLog.i("adslefee SDK", "ad is not expressModel");
                configRamSourceNormal = new LannoToConfigRamSourceNormal(adslefeeConfigInterface);
                configRomSourceNormal = new LannoToConfigRomSourceNormal(adslefeeConfigInterface);
                configServiceSourceNormal = new LannoToConfigServiceSourceNormal(adslefeeConfigInterface);
                configRamSourceNormal.nextConfigSource = configRomSourceNormal;
                configRomSourceNormal.nextConfigSource = configServiceSourceNormal;
                configRamSourceNormal.refreshConfig();
            }
            LannoToLog.i("adslefee SDK", "get config ok");
            LannoToLog.i("adslefee SDK", "configList size:" + configCenter.adslefeeConfigDataList.size());
            // This check runs as soon as the head's refreshConfig returns, so it only sees entries
            // the chain has added by then.
            if (configCenter.adslefeeConfigDataList.size() > 0) {
                destroyGetInfoTimer();
                adslefeeConfigInterface.isReadyLoadAd();
            } else {
                // For ad types other than 2, an empty result arms the one-minute retry. Type 2
                // tells the interface that no config was obtained.
                if(configCenter.getAdType() != 2){//不是开屏广告
                    startGetInfoTimer();
                }else{
                    adslefeeConfigInterface.isSplashNotGetInfo();
                }
            }
        }
    }

    /**
     * Cancels a pending retry and drops the Activity reference; the config center and the chain
     * objects stay referenced.
     */
    public void clearn() {
        destroyGetInfoTimer();

        if (activity != null) {
            activity = null;
        }
    }
}
