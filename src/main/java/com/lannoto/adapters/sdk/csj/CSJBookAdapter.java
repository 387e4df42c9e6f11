/*
 * Loads one native express ad from the com.bytedance openadsdk for the book reader and hands it to
 * lannoToNativeCoreListener wrapped in a LannoToBookNativeAdInfo. handle(int) checks the host
 * chain, starts the timer, takes the current LannoToCount, parses CodeId and requests an ad sized
 * getBookReqW() by getBookReqH(). Once the ad loads, the dislike and interaction listeners are
 * attached before render() is called. A successful render builds info_list holding the single
 * wrapped view. Every outcome ends in sendResult, which reports only once per
 * isSendRequstSuccessOrFailure flag. The isSendClick and isSendShow flags limit click and exposure
 * reports, and a dislike clears the view and posts CSJBookRemoveMessage on RxBus.
 */
package com.lannoto.adapters.sdk.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.controller.LannoToBookNativeAdapterCountListeneParent;
import com.lannoto.book.listener.LannoToBookNativeAdapterListener;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CSJBookRemoveMessage;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.ADClickAddTimeMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CSJBookAdapter extends LannoToAdapter {

    private Activity activity;
    /**
     * Both flags start true and are cleared by the first report. This class never sets them back,
     * so one instance counts at most one click and one exposure unless something outside resets
     * the public fields.
     */
    public boolean isSendClick = true;
    public boolean isSendShow = true;

    private LannoToConfigCenter configCenter;
    private LannoToConfigInterface lannotoConfigInterface;

    private TTNativeExpressAd mTTAd;

    /**
     * Taken at the start of handle(int) and passed with every request, click and exposure report,
     * including those fired later from SDK callbacks.
     */
    private LannoToCount count;

    public CSJBookAdapter(LannoToConfigInterface lannotoConfigInterface, LannoToRation ration) {
        super(lannotoConfigInterface, ration);
    }

    @Override
    public void handle(int reqAd) {
        // reqAd is only logged; the request itself does not depend on it.
        LannoToLog.d("adslefee SDK", "csj 电子书原生广告 handle reqAd == "+reqAd);


        LannoToConfigInterface configInterface = adslefeeConfigInterfaceReference.get();
        lannotoConfigInterface = configInterface;
        // If the config interface, activity reference, activity or config center is missing, the
        // call ends without starting the timer or reporting.
        if (lannotoConfigInterface == null) {
            return;
        }
        WeakReference<Activity> weakReference = lannotoConfigInterface.getActivityReference();
        if (weakReference == null) {
            return;
        }
        activity = weakReference.get();
        if (activity == null) {
            return;
        }

        configCenter = lannotoConfigInterface.getadslefeeConfigCenter();
        if (configCenter == null) {
            return;
        }

        try {

            // The requested size comes straight from the base class's book size values and reaches
            // the SDK unchanged.
            int width = getBookReqW();
            int height = getBookReqH();
            startTimer();
            count = getRibAdcout();

            JSONObject jsonObject = new JSONObject(getRation().key);
            // AppId, CodeId and AppName must all be present, or getString throws and the catch
            // block reports failure. Only CodeId reaches the SDK.
            jsonObject.getString("AppId");
            String codeId = jsonObject.getString("CodeId");
            jsonObject.getString("AppName");
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {

                    LannoToLog.e("adslefee SDK", "csj 电子书  onError " + code + "  " + message);
                    sendResult(false, count);


                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is a failed request. Only the first ad is used,
                    // matching setAdCount(1).
                    if (ads == null || ads.isEmpty()) {
                        sendResult(false, count);
                        return;
                    }
                    mTTAd = ads.get(0);
                    mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        // A dislike clears the wrapper built in onRenderSuccess and posts a
                        // removal message on RxBus. No request result is reported.
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            //dislike back
                            info.removeAllViews();
                            //通知移除电子书广告
                            RxBus.getInstance().post(new CSJBookRemoveMessage());

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            //广告被点击后会回调
                            LannoToLog.d("csj 电子书 onADClicked ");
                            // Only the first click is reported and sends ADClickAddTimeMessage;
                            // the flag then blocks repeats.
                            if (isSendClick == true) {
                                sendonClickAd(count, getRation(), getRation().adid);
                                RxBus.getInstance().post(new ADClickAddTimeMessage());
                                isSendClick = false;
                            }

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            //广告展示后会回调
                            LannoToLog.d("csj 电子书 onADExposure ");
                            // Exposure is reported once. AdapterListener.onAttachAdView clears
                            // this same flag, so if it runs first, this report is skipped.
                            if (isSendShow == true) {
                                sendOnAttachAdView(count, getRation(), getRation().adid);
                                isSendShow = false;
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            //渲染发生异常时回调
                            LannoToLog.e("adslefee SDK", "csj 电子书  onRenderFail " + code + "  " + message);
                            sendResult(false, count);

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //模板渲染回调

                            LannoToLog.d("adslefee SDK", "csj 电子书 onAdLoaded");

                            // Each successful render builds a fresh list holding one wrapper. info
                            // and info_list are inherited fields that sendResult hands to the
                            // listener.
                            info_list = new ArrayList<>();
                            info = new LannoToBookNativeAdInfo(activity);
                            info.addView(view);
                            // The wrapper's listener receives the ad, count, adid and ration
                            // current at render time.
                            info.setLannoToNativeAdapterListener(new AdapterListener(mTTAd,count,getRation().adid,getRation()));
                            info_list.add(info);
                            sendResult(true, count);

                        }
                    });
                    //调用render方法后模板广告开始请求，返回结果在render回调中
                    mTTAd.render();
                }
            });


        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "csj电子书原生广告 fail error:" + e.getMessage());

            // count is assigned after the size lookups. If those throw, it still holds its
            // previous value, which is null on the first call.
            sendResult(false, count);
        }

    }


    @Override
    public void handle() {

    }

    @Override
    public LannoToRation click() {
        return null;
    }

    @Override
    public void requestTimeOut() {
        LannoToLog.e("adslefee SDK", "csj电子书原生广告 requestTimeOut");
        // A timeout is reported as a failure, but sendResult ignores it if a result was already
        // sent.
        sendResult(false, count);

    }

    @Override
    public void finish() {
        // With the listener cleared, any later sendResult call logs instead of reporting.
        lannoToNativeCoreListener = null;
        LannoToLog.d("adslefee SDK", "csj电子书原生广告 finished");

    }

    @Override
    public void clearCache() {
        super.clearCache();
        // Destroys the loaded ad, if there is one, after the base class cleanup.
        if (mTTAd != null) {
            mTTAd.destroy();

        }
    }


    public void sendResult(boolean success, LannoToCount count) {
        // The timer is stopped even when nothing is reported.
        shoutdownTimer();
        if (activity == null) {
            return;
        }
        // Reports only while the activity is alive, a listener is set and
        // isSendRequstSuccessOrFailure is still true. Clearing the flag afterwards lets the first
        // outcome win, so a timeout after success is logged and dropped. If the activity is null
        // or finishing, nothing is sent and the flag stays set.
        if (activity.isFinishing() == false) {
            if (lannoToNativeCoreListener != null && isSendRequstSuccessOrFailure) {

                if (success == false) {
                    lannoToNativeCoreListener.onRequestFailure(count, getRation());
                } else {
                    lannoToNativeCoreListener.onRequestSuccess(info_list, count, getRation());
                }
                isSendRequstSuccessOrFailure = false;

            } else {

                LannoToLog.e("adslefee SDK", "Do not send,isSendRequstSuccessOrFailure is " + isSendRequstSuccessOrFailure);
            }
        }
    }


    /**
     * Per-ad listener attached to the LannoToBookNativeAdInfo. It stores the ad, count, adid and
     * ration it was built with.
     */
    private class AdapterListener extends LannoToBookNativeAdapterCountListeneParent implements LannoToBookNativeAdapterListener {
        private TTNativeExpressAd adinfo;
        private LannoToCount adsCount;
        private String adid;
        private LannoToRation ration;

        public AdapterListener(TTNativeExpressAd adinfo, LannoToCount count, String adid, LannoToRation ration) {
            this.adinfo = adinfo;
            this.adsCount = count;
            this.adid = adid;
            this.ration = ration;

        }

        @Override
        public boolean isAvailable() {
            // Always reports the ad as available.
            return true;

        }

        @Override
        public void onAttachAdView(ViewGroup viewGroup) {

            LannoToLog.d("adslefee SDK", "csj电子书原生广告 native showAdView");
            // This clears the outer adapter's isSendShow, not a flag of its own. If onAdShow has
            // not run yet, its exposure report is suppressed, and nothing is reported here.
            if (isSendShow) {
                isSendShow = false;
            }
        }

        @Override
        public void onClickAd(ViewGroup viewGroup) {
            // Only logs; the click report is sent from onAdClicked in the SDK listener.
            LannoToLog.d("adslefee SDK", "csj电子书原生广告 native click");
        }

    }
}
