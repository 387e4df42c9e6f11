/*
 * Callback contract for a native ad adapter: an availability check, attachment of the ad view, and
 * clicks on it.
 */
package com.lannoto.book.listener;

import android.view.ViewGroup;

public interface LannoToBookNativeAdapterListener {

	public boolean isAvailable();

	public void onAttachAdView(ViewGroup adView);

	public void onClickAd(ViewGroup adView);
}
