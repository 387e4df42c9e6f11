/*
 * Callback interface whose single method runs after an interstitial has been shown.
 */
package com.lannoto.interstitial;

public interface LannoToInterstitialShowListener {
	/**
	 * 插屏展示后回调
	 * */
	void onInterstitialShowed();
}
