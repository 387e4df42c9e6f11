/*
 * Requests a splash ad from the TTAdSdk, places its view in the config center's container, and
 * reports the outcome to the listener inherited from LannoToAdapter. handle resolves its
 * dependencies from weak references, starts the splash timer and passes a listener to
 * loadSplashAd. The SDK callbacks then route into sendResult, sendPlayEnd or the core's click
 * count. The isSend flag limits sendResult to one report, and both end methods null the listener
 * so later callbacks reach no one.
 */
package com.lannoto.adapters.sdk.csj;

import android.app.Activity;
import android.view.View;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.util.LannoToLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CSJSplashAdapter extends LannoToAdapter {
	private LannoToConfigInterface adslefeeConfigInterface;
	private LannoToSplashCore core;
	private LannoToConfigCenter configCenter;
	private Activity activity;
	/**
	 * Set once sendResult has reported, and nothing in this class resets it, so one adapter
	 * instance reports a single result.
	 */
	private boolean isSend = false;

	public CSJSplashAdapter(LannoToConfigInterface alci, LannoToRation adslefeer) {
		super(alci, adslefeer);
	}

	@Override
	public void handle() {
		LannoToLog.d("adslefee SDK", "csj splash handle");
		try {
			// If any dependency is gone, handle returns with no result sent and no timer started.
			adslefeeConfigInterface = adslefeeConfigInterfaceReference.get();
			if (adslefeeConfigInterface == null) {
				return;
			}
			WeakReference<Activity> weakReference = adslefeeConfigInterface
					.getActivityReference();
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
			core = adslefeesplashCoreReference.get();
			if (core == null) {
				return;
			}

			// Starting the timer before parsing means a bad key still ends in the catch, whose
			// sendResult stops the timer again.
			startSplashTimer();
			// A key that is not JSON, or that lacks any of the three strings, throws JSONException
			// here.
			JSONObject jsonObject = new JSONObject(getRation().key);
			// AppId and AppName are read only to make sure the key is complete
			jsonObject.getString("AppId");
			String codeId = jsonObject.getString("CodeId");
			jsonObject.getString("AppName");
			TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(
					activity);
			AdSlot adslot = new AdSlot.Builder().setCodeId(codeId)
					.setImageAcceptedSize(1080, 1920).build();
			mTTAdNative.loadSplashAd(adslot, new TTAdNative.SplashAdListener() {

				@Override
				public void onSplashAdLoad(TTSplashAd ad) {
					if (ad == null) {
						LannoToLog.e("adslefee SDK",
								"csj splash  ad == null");
						sendResult(false);
						return;
					}
					View view = ad.getSplashView();
					if (view != null) {
						// Success is not reported when the view is added; it waits for onAdShow.
						if (configCenter.getView() != null) {
							configCenter.getView().addView(view);
						} else {
							LannoToLog.e("adslefee SDK",
									"csj splash   configCenter.getView() == null");
						}
					} else {
						LannoToLog.e("adslefee SDK",
								"csj splash  view == null");
						sendResult(false);
					}
					ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

						@Override
						public void onAdClicked(View view, int i) {
							LannoToLog.d_developer("adslefee SDK",
									"csj splash onADClicked");
							core.countClick(getRibAdcout(), getRation());
						}

						@Override
						public void onAdShow(View view, int i) {
							sendResult(true);
							LannoToLog.d_developer("adslefee SDK",
									"csj splash onAdPresent");
						}

						@Override
						public void onAdSkip() {
							sendPlayEnd();
						}

						@Override
						public void onAdTimeOver() {
							LannoToLog.d_developer("adslefee SDK",
									"csj splash onADDismissed");
							sendPlayEnd();
						}

					});
				}

				@Override
				public void onError(int arg0, String arg1) {
					LannoToLog.e("adslefee SDK",
							"csj splash onNoAD " + arg0 + "  " + arg1);
					sendResult(false);
				}

				@Override
				public void onTimeout() {
					sendPlayEnd();
				}
			},4500);
		} catch (Exception e){
			LannoToLog.e("adslefee SDK", "csj splash err" + e);
			sendResult(false);
		}

	}


	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		LannoToLog.e("adslefee SDK", "csj splash Time out");
		sendErrorPlayEnd();
	}

	@Override
	public void clearCache() {
		super.clearCache();
	}

	@Override
	public void finish() {
		LannoToLog.d("adslefee SDK", "csj splash finish");
	}

	/**
	 * Always stops the timer but notifies only once. A failure also drops the listener, so a later
	 * onAdShow or playEnd is silent, while a success keeps the listener for the playEnd that
	 * follows.
	 */
	public void sendResult(boolean isOk) {
		shoutdownTimer();
		if (adslefeeCoreListener != null && !isSend) {
			if (isOk) {
				adslefeeCoreListener.requestAdSuccess(null, 314);
			} else {
				adslefeeCoreListener.requestAdFailSplash(null, getRation()
						.nwid, getRibAdcout());

				adslefeeCoreListener = null;
			}

			isSend = true;
		}
	}

	/**
	 * Skip, time-over and the SDK's own timeout all end here; nulling the listener makes a repeat
	 * call a no-op.
	 */
	public void sendPlayEnd() {
		shoutdownTimer();
		if (adslefeeCoreListener != null) {
			adslefeeCoreListener.playEnd();
			adslefeeCoreListener = null;
		}
	}

	public void sendErrorPlayEnd() {
		try{
			// The listener is cleared after the try, so it is dropped even when ErrorPlayEnd
			// throws.
			if (adslefeeCoreListener != null) {
				adslefeeCoreListener.ErrorPlayEnd(getRation().nwid,
						getRibAdcout());
			}
		}catch (Exception e) {
			LannoToLog.e("adslefee SDK", "csj splash " + e.getMessage());
		}
		adslefeeCoreListener = null;
	}

	@Override
	public LannoToRation click() {
		return null;
	}
}
