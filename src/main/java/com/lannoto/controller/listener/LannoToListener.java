package com.lannoto.controller.listener;

import android.view.ViewGroup;

import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.adapters.LannoToCustomEventPlatformEnum;

/**
 * 横幅广告开发者监听
 */
public interface LannoToListener {

	/** 初始化完成 */
	public void onInitFinish();

	/** 开始请求某个平台 */
	public void onRequestAd(String nwnm);

	/** 收到广告 */
	public void onReceiveAd(ViewGroup adView, String nwnm);

	/** 获取广告失败 */
	public void onFailedReceiveAd(int errorCode);

	/** 点击广告（计费） */
	public void onClickAd(String nwnm);

	/** 真实点击 */
	public void onRealClickAd();

	/** 关闭按钮被点击，返回 false 时隐藏广告 */
	public boolean onCloseAd();

	/** 获取自定义平台适配器类 */
	public Class<? extends LannoToBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			LannoToCustomEventPlatformEnum lannotoCustomEventPlatformEnum);
}
