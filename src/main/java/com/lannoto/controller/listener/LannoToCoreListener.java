package com.lannoto.controller.listener;

import android.view.ViewGroup;

import com.lannoto.controller.count.LannoToCount;

/**
 * 平台适配器回调给各广告 Core 的监听
 */
public interface LannoToCoreListener {

	/** 平台请求成功 */
	public void requestAdSuccess(ViewGroup adContainer, int netWorkType);

	/** 平台请求成功（带宽高） */
	public void requestAdSuccess(ViewGroup adContainer, int netWorkType, int width, int height);

	/** 平台请求失败 */
	public void requestAdFail(ViewGroup adContainer);

	/** 开屏平台请求失败 */
	public void requestAdFailSplash(ViewGroup adContainer, int errorCode, LannoToCount adCount);

	/** 出错后结束展示 */
	public void ErrorPlayEnd(int errorCode, LannoToCount adCount);

	/** 广告播放完毕 */
	public void playEnd();
}
