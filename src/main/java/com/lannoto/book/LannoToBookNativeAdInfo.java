/*
 * Wraps a native ad in a RelativeLayout that hands its work to a LannoToBookNativeAdapterListener:
 * attaching the ad view, checking availability and reporting clicks.
 */
package com.lannoto.book;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.book.listener.LannoToBookNativeAdapterListener;

/**
 * 
 * 原生广告的View
 *
 */
public class LannoToBookNativeAdInfo extends RelativeLayout{
	
	private LannoToBookNativeAdapterListener lannoToNativeAdapterListener;
	
	public LannoToBookNativeAdInfo(Context context) {
		super(context);
	}
	
	/**
	 * Same effect as setLannoToNativeAdapterListener; a listener must be set before attachAdView,
	 * isAvailable or any touch, since those call it with no null check.
	 */
	public void LannoToNativeAdapterListener(LannoToBookNativeAdapterListener lannoToNativeAdapterListener) {
		this.lannoToNativeAdapterListener = lannoToNativeAdapterListener;
	}
	
	public void attachAdView(ViewGroup adView) {
		if (adView != null) {
			lannoToNativeAdapterListener.onAttachAdView(adView);
		}
	}
	
	public boolean isAvailable() {
		return lannoToNativeAdapterListener.isAvailable();
	}

	public LannoToBookNativeAdapterListener getLannoToNativeAdapterListener() {
		return lannoToNativeAdapterListener;
	}

	public void setLannoToNativeAdapterListener(LannoToBookNativeAdapterListener lannoToNativeAdapterListener) {
		this.lannoToNativeAdapterListener = lannoToNativeAdapterListener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Reports a click on each touch-down but still returns the parent's result, so child views
		// keep receiving the gesture.
		switch (ev.getAction()) {
		case (MotionEvent.ACTION_DOWN): {
			lannoToNativeAdapterListener.onClickAd(this);
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
