/*
 * Receives the result of a native ad request: the ad info on success, or an integer error code on
 * failure.
 */
package com.lannoto.book.listener;

import com.lannoto.book.LannoToBookNativeAdInfo;

public interface LannoToBookNativeListener {

	public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo nativeAdInfo);

	public void onRequestNativeAdFail(int errorCode);
}
