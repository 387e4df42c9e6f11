/*
 * Shows a banner express ad from the com.bytedance openadsdk inside a container added to the host
 * layout. handle() checks the host activity and config, parses CodeId from the ration key, adds an
 * empty centered container sized from the screen width, and requests one banner ad. When the ad
 * renders, its view is placed inside that container. Every outcome goes through sendResult: SDK
 * error, empty result, render failure, timeout or exception. sendResult stops the timer, reports
 * to adslefeeCoreListener and then clears that listener, so later outcomes are dropped.
 * clearCache() empties and forgets the container and destroys the ad.
 */
package com.lannoto.adapters.sdk.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.lefee.ireader.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class CSJBannerAdapter extends LannoToAdapter {


    private Activity activity;

    private LannoToConfigInterface adslefeeConfigInterface;

    private LannoToConfigCenter configCenter;

    /**
     * Added to the host in handle() before any ad exists. The rendered ad view goes inside it, and
     * it is the view passed with every success or failure report.
     */
    private RelativeLayout adViewrelativeLayout;

    /**
     * Kept so that clearCache() can destroy the loaded ad.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;

    public CSJBannerAdapter(LannoToConfigInterface adslefeeConfigInterface, LannoToRation ration) {
        super(adslefeeConfigInterface, ration);
    }

    @Override
    public void handle() {
        LannoToLog.e("csj banner handle");
        LannoToConfigInterface configInterface = adslefeeConfigInterfaceReference.get();
        adslefeeConfigInterface = configInterface;
        // If the config interface, activity reference, activity or config center is missing,
        // handle() returns. It starts no timer and reports nothing.
        if (adslefeeConfigInterface == null) {
            return;
        }
        WeakReference<Activity> weakReference = adslefeeConfigInterface.getActivityReference();
        if (weakReference == null) {
            return;
        }
        activity = weakReference.get();
        if (activity == null) {
            return;
        }

        configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
        if (configCenter == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(getRation().key);
            // AppId must be present, or getString throws and the catch block reports failure; only
            // CodeId is passed to the SDK.
            jsonObject.getString("AppId");
            String codeId = jsonObject.getString("CodeId");
            // The timer starts only after the key is parsed, so a bad key fails at once through
            // the catch block rather than by timeout.
            startTimer();
            int width = LannoToScreenCalc.getWidthAndHeight(activity)[0];
            // Banner height is 0.156 of the screen width in pixels. On a 1080 px wide screen, 1080
            // × 0.156 = 168.48, truncated to 168 px.
            int height = (int) (width * 0.156);
            // The SDK takes the express view size in dp, so both pixel values are converted.
            int dp_width = ScreenUtils.pxToDp(width);
            int dp_height = ScreenUtils.pxToDp(height);

            LannoToScreenCalc.getDensity(activity);

            adViewrelativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams adrelativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
            // -1 is the value RelativeLayout uses for TRUE, so the container is centered in its
            // parent.
            adrelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            // Attached before the request, so onRenderSuccess can add the rendered view straight
            // into it.
            adslefeeConfigInterface.addLeFeeView(adViewrelativeLayout, adrelativeLayoutParams);

            //创建TTAdNative对象
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            ttAdManager.requestPermissionIfNecessary(activity);
            mTTAdNative = ttAdManager.createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dp_width, dp_height)
                    .setImageAcceptedSize(640, 100)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {

                    LannoToLog.e("adslefee SDK", "csj fail code:" + code + "  " + message);
                    sendResult(false, adViewrelativeLayout);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // A load with no ads is treated as a failure. Only the first ad is used,
                    // matching setAdCount(1).
                    if (ads == null || ads.size() == 0) {
                        LannoToLog.e("adslefee SDK", "csj onBannerAdLoad ads == null");
                        sendResult(false, adViewrelativeLayout);
                        return;
                    }
                    mTTAd = ads.get(0);
                    mTTAd.render();
                    LannoToLog.e("adslefee SDK", "csj onNativeExpressAdLoad");


                    mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                            // Choosing a dislike reason removes the banner from the host layout.
                            // No request result is reported here.
                            if (adslefeeConfigInterface != null) {
                                adslefeeConfigInterface.removeLeFeeView();
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            //广告被点击后会回调
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            //广告展示后会回调
                            LannoToLog.e("adslefee SDK", "csj banner onAdShow");

                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            //渲染发生异常时回调
                            LannoToLog.e("adslefee SDK", "csj banner onRenderFail msg " + message + "  code " + code);
                            sendResult(false, adViewrelativeLayout);

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //模板渲染回调

                            LannoToLog.e("adslefee SDK", "csj banner onRenderSuccess ");
                            // adViewrelativeLayout is null if clearCache() ran before rendering
                            // finished. In that case the render counts as a failure and the view
                            // is not attached.
                            if (adViewrelativeLayout != null && view != null) {
                                adViewrelativeLayout.addView(view);
                                sendResult(true, adViewrelativeLayout);
                            } else {
                                sendResult(false, adViewrelativeLayout);
                            }


                        }
                    });

                }
            });
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "csj fail error:" + e.getMessage());
            sendResult(false, adViewrelativeLayout);
        }

    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        LannoToLog.e("adslefee SDK", "csj banner  requestTimeOut");
        // Goes through sendResult, which drops the report if a result was already sent, because
        // the listener has been cleared by then.
        sendResult(false, adViewrelativeLayout);

    }

    @Override
    public LannoToRation click() {
        // A click returns this adapter's ration rather than null.
        return getRation();
    }

    @Override
    public void finish() {
        LannoToLog.d("adslefee SDK", "csj banner  finish");

    }

    @Override
    public void clearCache() {
        // The container is emptied before being forgotten, which detaches the ad view. The ad is
        // destroyed next, and super.clearCache() runs last.
        if (adViewrelativeLayout != null) {
            adViewrelativeLayout.removeAllViews();
            adViewrelativeLayout = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        super.clearCache();
    }

    private void sendResult(boolean success, ViewGroup viewGroup) {
        // The timer is stopped on every call, even when nothing is reported.
        shoutdownTimer();
        if (activity == null) {
            return;
        }
        // After the first report the listener is set to null, so later successes, failures or
        // timeouts are dropped. If the activity is finishing, nothing is reported and the listener
        // stays set.
        if (activity.isFinishing() == false && adslefeeCoreListener != null) {
            if (success == false) {
                adslefeeCoreListener.requestAdFail(viewGroup);
            } else {

                int width = LannoToScreenCalc.getWidthAndHeight(activity)[0];
                int height = (int) (width * 0.156);
                // The constant 314 is passed through unchanged, along with the container and its
                // pixel size. The size is recomputed with the same 0.156 ratio as in handle(), so
                // it matches the container.
                adslefeeCoreListener.requestAdSuccess(viewGroup, 314, width, height);
            }
            adslefeeCoreListener = null;
        }
    }
}
