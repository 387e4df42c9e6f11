/*
 * Callbacks by which an adapter reports to the request coordinator: a loaded batch with its count
 * and ration, a failed attempt, and show or click events with their win string.
 */
package com.lannoto.natives.controller;

import com.lannoto.controller.count.LannoToCount;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.natives.LannoToNativeAdInfo;

import java.util.List;

public interface LannoToNativeCoreListener {
	public void onRequestSuccess(List<LannoToNativeAdInfo> adViewList, LannoToCount adCount,LannoToRation ration);
	public void onRequestFailure(LannoToCount adCount);
	public void onClickAd(LannoToCount adCount,LannoToRation ration,String win);
	public void onShowSuccess(LannoToCount adCount,LannoToRation ration,String win); // 展示成功

}
