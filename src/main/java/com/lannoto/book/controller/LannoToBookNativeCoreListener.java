/*
 * Callbacks a network adapter uses to report its result to the e-book native core: the ads it got
 * with the shared count and ration, a failure, and show and click billing events.
 */
package com.lannoto.book.controller;

import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.model.obj.LannoToRation;

import java.util.List;

public interface LannoToBookNativeCoreListener {

	public void onRequestSuccess(
			List<LannoToBookNativeAdInfo> list_LannoToNativeAdInfo,LannoToCount ribAdcout_, LannoToRation ration);

	public void onRequestFailure(LannoToCount ribAdcout_,
			LannoToRation ration_);

	public void onClickAd(LannoToCount adCount, LannoToRation network,
			String win);
	
	public void onShowSuccess(LannoToCount adCount, LannoToRation network,
			String win);
}
