/*
 * Callback interface with one method for reporting an interstitial click.
 */
package com.lannoto.interstitial;

public interface LannoToInterstitialClickListener {
	public void onInterstitialClick();
}
