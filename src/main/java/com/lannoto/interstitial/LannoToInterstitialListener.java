/*
 * Declares the callbacks an interstitial ad host implements: initialisation finished, ad loaded or
 * failed, ad shown, ad clicked, close button pressed and ad closed. onInterstitialGetView returns
 * a View to the caller. getCustomEvemtPlatformAdapterClass returns an adapter class for a given
 * platform enum value. onInterstitialClickCloseButton and onInterstitialStaleDated return booleans
 * to the caller.
 */
package com.lannoto.interstitial;

import android.view.View;

import com.lannoto.adapters.LannoToCustomEventPlatformEnum;
import com.lannoto.adapters.LannoToInterstitialCustomEventPlatformAdapter;

public interface LannoToInterstitialListener {
	/**
	 * 初始化完成
	 */
	public void onInitFinish();
	
	/**
	 * 获取AdslefeeView
	 */
	public View onInterstitialGetView();
	
	 /**
     * 广告获取失败
     */
	public void onInterstitialFailed();
	
	 /**
     * 广告缓存加载完成
     */
	public void onInterstitialReadyed();
	 
	/**
     * 插屏广告展示
     */
	public void onShowInterstitialScreen(String str);
	
	/**
     * 插屏关闭被点击时候回调
     */
	public boolean onInterstitialClickCloseButton();
	
	/**
	 * 关闭广告回调
	 * @param tag 是否展示 adslefeee 退屏窗 false
	 */
	public void onInterstitialCloseAd(boolean tag);

	/**
	 * 点击广告
	 */
    public void onInterstitialClickAd(String str);
    
    public void onInterstitialRealClickAd(String str);

	/**
	 * 获取自定义平台适配器类
	 */
	public Class<? extends LannoToInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
            LannoToCustomEventPlatformEnum lannotoCustomEventPlatformEnum);
	 
	public boolean onInterstitialStaleDated(String highType);
}
