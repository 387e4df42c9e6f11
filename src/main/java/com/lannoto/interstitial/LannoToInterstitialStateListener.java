package com.lannoto.interstitial;

/**
 * Callback interface reporting whether the interstitial is currently able to load.
 */
public interface LannoToInterstitialStateListener {
	/**
	 * true 能加载 false 不能加载
	 * */
	void onInterstitialStateChange(boolean isReady);
}
