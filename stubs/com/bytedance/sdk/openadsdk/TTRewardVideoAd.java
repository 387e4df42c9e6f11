// Stand-in for the CSJ/Pangle SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk.TTRewardVideoAd): own code, called
// members only. showRewardVideoAd plays a (blank) video to the end: onAdShow, then after the video length
// onVideoComplete, onRewardVerify(true, ...) and onAdClose, as when the user watches it and closes the end card.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    /** 视频时长 */
    static final long VIDEO_MILLIS = 15000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean played;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        this.listener = l;
    }

    /** 每条广告只能展示一次 */
    public void showRewardVideoAd(Activity activity) {
        if (played) {
            return;
        }
        played = true;
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        }, 0);
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                listener.onAdClose();
            }
        }, VIDEO_MILLIS);
    }
}
