/*
 * Base for banner adapters whose ad loading is written by the app as a custom event. handle starts
 * the shared timer and calls the subclass's startRequestBannerAd. The subclass then hands its view
 * to addAdView, which stores it and places it centred through the config interface. It reports
 * with notifyadslefeeAdRequestAdSuccess or notifyadslefeeAdRequestAdFail, and sendResult passes
 * the first delivered outcome, including a timeout, to the core listener, then drops the listener
 * so later outcomes go nowhere. getAPPID_1 and getAPPID_2 read ids from the ration's JSON key.
 */
package com.lannoto.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class LannoToBannerCustomEventPlatformAdapter
        extends LannoToAdapter
{
    /**
     * Set by addAdView. Success is reported only once it is non-null, while failure passes
     * whatever is stored, possibly null.
     */
    private ViewGroup adView = null;

    public LannoToBannerCustomEventPlatformAdapter(LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration)
    {
        super(adslefeeConfigInterface, ration);
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform start,name:" + ration.nwnm);
    }

    @Override
    public void handle() {
        startFullTimer();
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform startRequestBannerAd");
        startRequestBannerAd();
    }

    @Override
    public LannoToRation click() {
        return getRation();
    }

    @Override
    public void clearCache() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform onFinishClearCache");
        super.clearCache();
        onFinishClearCache();
    }

    @Override
    public void finish() {

    }

    /**
     * Stops the timer before anything else so the request is not timed out again. The result
     * reaches the listener only while the activity exists and is not finishing. Clearing the
     * listener afterwards makes the report one-shot.
     */
    private void sendResult(boolean result) {
        shoutdownTimer();
        Activity activity = getadslefeeActivity();
        if (activity != null && !activity.isFinishing()) {
            if (adslefeeCoreListener != null) {
                if (!result) {
                    adslefeeCoreListener.requestAdFail(adView);
                } else {
                    adslefeeCoreListener.requestAdSuccess(adView, getRation().nwid);
                }
                adslefeeCoreListener = null;
            }
        }

    }

    /**
     * The ration key must parse as a JSON object. A parse error, or a missing key (getString
     * throws), is logged and gives an empty string.
     */
    private String getAPPID(String key) {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID");
        String appid = "";
        try {
            JSONObject jsonObject = new JSONObject(getRation().key);
            appid = jsonObject.getString(key);
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
        return appid;
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        LannoToLog.e("adslefee SDK", "ad : " + getAdsPlatformName() + " time out");
        sendResult(false);
    }

    public void addAdView(ViewGroup adView) {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform adView:" + adView);
        this.adView = adView;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the view is centred in its parent.
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        LannoToConfigInterface adslefeeConfigInterface = adslefeeConfigInterfaceReference.get();
        // When the config interface has been collected, sendResult's activity lookup also returns
        // null. The call then only stops the timer and nothing is reported.
        if (adslefeeConfigInterface == null) {
            sendResult(false);
        } else {
            adslefeeConfigInterface.addLeFeeView(adView, rl);
        }
    }

    public abstract void startRequestBannerAd();

    public abstract void onFinishClearCache();

    public String getAPPID_1() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID_1");
        return getAPPID("APPID-1");
    }

    public String getAPPID_2() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID_2");
        return getAPPID("APPID-2");
    }

    /**
     * A gone config interface, a null activity reference or a collected activity each stop the
     * timer and return null, so sendResult skips notifying.
     */
    protected Activity getadslefeeActivity() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getadslefeeActivity");
        LannoToConfigInterface adslefeeConfigInterface = adslefeeConfigInterfaceReference.get();
        if (adslefeeConfigInterface == null) {
            shoutdownTimer();
            return null;
        }

        WeakReference<Activity> activityReference = adslefeeConfigInterface
                .getActivityReference();

        if (activityReference == null) {
            shoutdownTimer();
            return null;
        }

        Activity activity = activityReference.get();
        /* If the Activity is null, we can't notify, so bail. */
        if (activity == null) {
            shoutdownTimer();
            return null;
        }

        return activity;
    }

    protected String getAdsPlatformName() {
        String name = "";
        if (getRation() != null) {
            name = getRation().nwnm;
        }
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAdsPlatformName:" + name);
        return name;
    }

    protected void notifyadslefeeAdRequestAdFail() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform notifyadslefeeAdRequestAdFail");
        sendResult(false);
    }

    protected void notifyadslefeeAdRequestAdSuccess() {
        LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform notifyadslefeeAdRequestAdSuccess");
        // Without a view from addAdView, a success call is ignored and nothing is reported.
        if (adView != null) {
            sendResult(true);
        }
    }
}
