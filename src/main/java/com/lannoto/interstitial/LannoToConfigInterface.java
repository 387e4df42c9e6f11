/*
 * Exposes what ad loading needs from a controller: its config center, a weak activity reference, a
 * Handler and a scheduler, several flags, and hooks to signal readiness and to add or remove an ad
 * view. LannoToInterstitial implements it.
 */
package com.lannoto.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.util.LannoToScheduledExecutorService;

import java.lang.ref.WeakReference;

public interface LannoToConfigInterface {
	
	public void isReadyLoadAd();
	
	public LannoToConfigCenter getadslefeeConfigCenter();
	
	public void addLeFeeView(ViewGroup group, RelativeLayout.LayoutParams params);

	public void removeLeFeeView();// 清除广告控件
	
	public WeakReference<Activity> getActivityReference();
	
	public Handler getHandler();
	
	public LannoToScheduledExecutorService getScheduler();
	
	public boolean getDownloadIsShowDialog();
	
	public boolean isGetinfoRefresh();
	
	public boolean getIsOtherSizes();
	
	public void isSplashNotGetInfo();
	
	public void setCloseButtonVisibility(int visibility);
	
}
