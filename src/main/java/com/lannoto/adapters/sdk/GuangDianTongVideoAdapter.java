/*
 * Loads and plays a rewarded video through the com.qq.e RewardVideoAD SDK for the LannoToAdapter
 * framework. handle() finds the host activity through the config interface, reads the placement id
 * from the ration key JSON and starts the load. The SDK listener turns load, error, exposure,
 * reward, click and close events into the base class's send… calls. startVideo() shows the ad held
 * in mRewardVideoAD, so it must follow a handle() that created it. After clearCache() drops the
 * ad, startVideo() reports failure instead.
 */
package com.lannoto.adapters.sdk;

import android.app.Activity;
import android.util.Log;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.example.lefee.ireader.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class GuangDianTongVideoAdapter extends LannoToAdapter {
    WeakReference<Activity> weakReference;
    Activity activity;
    private LannoToConfigInterface lingtuiConfigInterface;
    private LannoToConfigCenter configCenter;
    private RewardVideoAD mRewardVideoAD;
    private boolean isReady = false;
    /**
     * Limits the exposure report to one per handle() call, because handle() resets it to false
     * before each load.
     */
    public boolean isSendShow;

    public GuangDianTongVideoAdapter(LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration) {
        super(adslefeeConfigInterface, ration);
    }

    @Override
    public LannoToRation click() {
        return null;
    }

    @Override
    public void handle() {
        isSendShow=false;
        Log.d("adslefee SDK", "广点通  video handler  " + toString());
        LannoToConfigInterface configInterface = adslefeeConfigInterfaceReference.get();
        lingtuiConfigInterface = configInterface;
        // If the config interface, activity reference, activity or config center is missing,
        // handle() returns silently. No timer is started and no result is reported.
        if (configInterface == null) {
            return;
        }
        weakReference = lingtuiConfigInterface.getActivityReference();
        if (weakReference == null) {
            return;
        }
        activity = weakReference.get();
        if (activity == null) {
            return;
        }

        configCenter = lingtuiConfigInterface.getadslefeeConfigCenter();
        if (configCenter == null) {
            return;
        }

        // Any exception from parsing the key or building the ad, such as a JSONException for a
        // missing pid, is caught below and reported as a failed request.
        try {
            startTimer();
            JSONObject jsonObject = new JSONObject(getRation().key);
            // the key must contain an appid even though only the pid is used
            jsonObject.getString("appid");
            String pid = jsonObject.getString("pid");
            mRewardVideoAD = new RewardVideoAD(activity, pid, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.e("adslefee SDK", "广点通视频 rewardVideoAd loaded");
                    sendVideoRequestResult(true);
                }

                @Override
                public void onVideoCached() {


                }

                @Override
                public void onADShow() {


                }

                @Override
                public void onADExpose() {
                    Log.e("adslefee SDK", "广点通视频 onADExpose");
                    // Only the first exposure after handle() is reported; later calls find the
                    // flag set and do nothing.
                    if (isSendShow==false){
                        isSendShow=true;
                        sendVideoShowSucceed();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    sendVideoReward();
                }

                @Override
                public void onADClick() {
                    Log.e("adslefee SDK", "广点通视频onAdVideoBarClick");
                    // Unlike exposure, every click callback is counted.
                    sendVideoClickCount();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    Log.e("adslefee SDK", "广点通视频 rewardVideoAd close");
                    sendVideoCloseed();
                }

                @Override
                public void onError(AdError adError) {
                    // SDK errors use the same failure report as parse errors and timeouts, so the
                    // caller sees a single failure path.
                    LogUtils.e("广点通视频error  " + adError.getErrorMsg());
                    sendVideoRequestResult(false);
                }
            }, false);
            mRewardVideoAD.loadAD();
            LogUtils.w("广点通视频pid === "+pid);

        } catch (Exception e) {
            e.printStackTrace();
            LannoToLog.e("adslefee SDK", "广点通 Video JSONObject error");
            sendVideoRequestResult(false);
        }

    }

    @Override
    public void finish() {
        LannoToLog.e("adslefee SDK", "广点通 Video finish");


    }

    @Override
    public void clearCache() {
        super.clearCache();
        LannoToLog.e("adslefee SDK", "广点通 Video clearCache");
        if (mRewardVideoAD != null) {
            // Only the reference is dropped here. startVideo() then takes its failure branch until
            // handle() builds a new ad.
            mRewardVideoAD=null;


        }
    }

    @Override
    public void requestTimeOut() {
        LannoToLog.e("adslefee SDK", "广点通 Video time out");
        sendVideoRequestResult(false);
    }


    @Override
    public void startVideo() {
        // mRewardVideoAD is null if handle() never created it or clearCache() cleared it. In that
        // case playback is reported as a failed request.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.showAD();
        } else {
            sendVideoRequestResult(false);
        }

    }
}
