/*
 * Callback interface with three methods for close, automatic-close and end events.
 */
package com.lannoto.interstitial;

public interface LannoToInterstitialCloseedListener {
	public void onInterstitialCloseed();
	public void onInterstitialAutomaticClosingCloseed();
	public void onInterstitialEnd();
}
