/*
 * Loads a rewarded video from the TTAdSdk in handle and shows it later in startVideo, forwarding
 * the ad's lifecycle to reporting methods inherited from LannoToAdapter. On load it reports
 * success, stores the ad and installs an interaction listener. That listener maps show, close,
 * skip, reward, error and bar-click events onto the matching send calls. startVideo depends on the
 * stored ad and the activity captured in handle, and clearCache detaches the listener and drops
 * the ad.
 */
package com.lannoto.adapters.sdk.csj;

import android.app.Activity;
import android.util.Log;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CSJVideoAdapter extends LannoToAdapter {
	Activity activity;
	private LannoToConfigCenter configCenter;
	private LannoToConfigInterface lingtuiConfigInterface;
	private TTAdNative mTTAdNative;
	private TTRewardVideoAd mttRewardVideoAd;
	WeakReference<Activity> weakReference;
	/**
	 * Cleared by each handle and set on the first onAdShow, so sendVideoShowSucceed goes out once
	 * per request even if the display is reported again.
	 */
	public boolean isSendShow;
	private boolean isReady = false;

	public CSJVideoAdapter(LannoToConfigInterface alci, LannoToRation adslefeer) {
        super(alci, adslefeer);
    }

    @Override
    public void handle() {
    	isSendShow = false;
		Log.d("adslefee SDK", "穿山甲  video handler  " + this.toString());
		// A missing dependency ends handle with only a log line: the timer is not started and no
		// failure is reported.
		lingtuiConfigInterface = adslefeeConfigInterfaceReference.get();
		if (lingtuiConfigInterface == null) {
			Log.d("adslefee SDK", "穿山甲 视频 lingtuiConfigInterface == null");
			return;
		}
		weakReference = lingtuiConfigInterface.getActivityReference();
		if (weakReference == null) {
			Log.d("adslefee SDK", "穿山甲 视频 weakReference == null");
			return;
		}
		activity = weakReference.get();
		if (activity == null) {
			Log.d("adslefee SDK", "穿山甲 视频 activity == null");
			return;
		}
		configCenter = lingtuiConfigInterface.getadslefeeConfigCenter();
		if (configCenter == null) {
			Log.d("adslefee SDK", "穿山甲 视频 configCenter == null");
			return;
		}
		try {
			startTimer();
			// The key must be a JSON object with AppId and CodeId strings; anything else throws
			// into the catch below, which reports failure.
			JSONObject jsonObject = new JSONObject(getRation().key);
			// AppId is read only to make sure the key is complete
			jsonObject.getString("AppId");
			String CodeId = jsonObject.getString("CodeId");
			Log.d("adslefee SDK", "穿山甲视频pid === " +CodeId);
			// Reward name, amount, user id, media extra and orientation are fixed here, so every
			// request carries the same values.
			AdSlot adSlot = new AdSlot.Builder()
            //广告位id
            .setCodeId(CodeId)
            .setRewardName("1")
            .setRewardAmount(1)
            .setExpressViewAcceptedSize(500,500)
            .setUserID("")
            .setMediaExtra("")
            .setOrientation(1)
            .build();

			TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
				@Override
				public void onError(int code, String message) {
					Log.d("adslefee SDK", "穿山甲error " + message);
					sendVideoRequestResult(false);
				}

				// The ad counts as ready at onRewardVideoAdLoad, so neither cache callback does
				// anything.
				@Override
				public void onRewardVideoCached() {

				}

				@Override
				public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
					Log.e("adslefee SDK", "穿山甲视频 rewardVideoAd loaded");
					sendVideoRequestResult(true);
					// Keeping the ad is what lets startVideo show it; until this runs, startVideo
					// reports a failed request.
					mttRewardVideoAd = ad;
					mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

						//广告展示
						@Override
						public void onAdShow() {
							Log.e("adslefee SDK", "穿山甲视频 rewardVideoAd show");
							if (!isSendShow) {
								isSendShow = true;
								sendVideoShowSucceed();
							}
						}
						//广告关闭
						@Override
						public void onAdClose() {
							Log.e("adslefee SDK", "穿山甲视频 rewardVideoAd close");
							sendVideoCloseed();
						}

						//视频播放完成
						@Override
						public void onVideoComplete() {
							Log.e("adslefee SDK", "穿山甲视频 视频播放完成回调");
						}
						//广告视频错误或无法播放
						@Override
						public void onVideoError() {
							Log.e("adslefee SDK", "穿山甲视频 rewardVideoAd error");
							// A playback error goes down the same failure path as a load error.
							sendVideoRequestResult(false);
						}
						//广告验证
						@Override
						public void onRewardVerify(boolean verify, int amount, String rewardName, int code, String message) {
							Log.e("adslefee SDK", "穿山甲视频 verify:" + verify + " amount:" + amount +
									" name:" + rewardName);
							// Only a verified reward is forwarded; the amount and name are just
							// logged.
							if (verify) {
								sendVideoReward();
							}
						}
						//点击跳过回调
						@Override
						public void onSkippedVideo() {
							// Skipping ends the ad the same way as closing it.
							sendVideoCloseed();
						}

						//点击bar点击回调
						@Override
						public void onAdVideoBarClick() {
							Log.e("adslefee SDK", "穿山甲视频onAdVideoBarClick");
							sendVideoClickCount();
						}
					});
				}

				@Override
				public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", "穿山甲 Video JSONObject error");
			sendVideoRequestResult(false);
		}
	}

	@Override
	public void finish() {
		LannoToLog.e("adslefee SDK", "穿山甲 Video finish");

	}

	/**
	 * 清除缓存 避免内存泄露
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		LannoToLog.e("adslefee SDK", "穿山甲 Video clearCache");
		if (mTTAdNative != null) {
			mTTAdNative = null;
		}
		if (mttRewardVideoAd != null) {
			// The anonymous listener holds a reference to this adapter, so it is detached before
			// the ad is dropped.
			mttRewardVideoAd.setRewardAdInteractionListener(null);
			mttRewardVideoAd = null;
		}

	}

	/**
	 * 超时请求
	 */
	@Override
	public void requestTimeOut() {
		LannoToLog.e("adslefee SDK", "穿山甲 Video time out");
		// A timeout is reported the same way as a load error.
		sendVideoRequestResult(false);
	}

	/**
	 * 启动播放
	 */
	@Override
	public void startVideo() {
	    // 展示广告
		if (mttRewardVideoAd != null) {
			// Shows on the activity captured by handle, so handle must have run and loaded an ad
			// first.
			mttRewardVideoAd.showRewardVideoAd(activity);
		} else {
			LannoToLog.e("adslefee SDK", "穿山甲 startVideo error send false");
			sendVideoRequestResult(false);
		}

	}

	@Override
	public LannoToRation click() {
		return null;
	}


}
