/*
 * Drives one interstitial ad from setup to display. The constructors run init, which resolves the
 * outermost parent activity, fills a LannoToConfigCenter, starts a thread that stores the
 * advertising ID, and queues InitRunnable on the instance's scheduler. InitRunnable adds app id,
 * user agent, country code and image size, then queues GetConfigInfoRunnable to refresh the
 * config. isReadyLoadAd creates the LannoToInterstitialCore lazily and starts rotation, so show,
 * cancel, stop and close do nothing until it has run. The config center, weak activity reference,
 * handler and scheduler are handed out through LannoToConfigInterface.
 */
package com.lannoto.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class LannoToInterstitial implements LannoToConfigInterface{
	
	/**
	 * Advertising ID, empty until the thread started in init writes it; that thread also copies it
	 * into the config center.
	 */
	private String ad_id = "";
	private String ua;
	public WeakReference<Activity> activityReference;
	public LannoToConfigCenter configCenter;
	private LannoToInterstitialListener adslefeeInterstitialListener;
	/**
	 * Null until isReadyLoadAd first runs and again after clearThread; every delegating method
	 * checks it first.
	 */
	LannoToInterstitialCore adslefeeInterstitialCore;
	public boolean downloadIsShowDialog = false;
	/**
	 * Holds a state listener set before the core exists; isReadyLoadAd hands it to the core when
	 * creating it.
	 */
	private LannoToInterstitialStateListener adslefeeInterstitialStateListener;
	/**
	 * Set to true by isReadyLoadAd.
	 */
	boolean getInfoFinishFlag = false;
	
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * built on a thread that has one.
	 */
	public final Handler handler = new Handler();
	/**
	 * Runs InitRunnable, the config fetch, the location lookup and refresh tasks; clearThread
	 * shuts it down and, being final, it is never replaced.
	 */
	public final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();
	
	/**
	 * Reports false while no core exists yet.
	 */
	public boolean getSateIsWait(){
		if(adslefeeInterstitialCore!=null){
			return adslefeeInterstitialCore.isCoreIsWait();
		}else{
			return false;
		}
	}

	/** 创建插屏实例。
	 * 
	 * @param activity
	 *            activity对象
	 * @param key
	 *            开发者申请的key
	 * @param view
	 *            广告控件
	 * @param isManualRefresh
	 *            是否手动刷新 */
	public LannoToInterstitial(Activity activity, String key,
			ViewGroup view, boolean isManualRefresh) {
		// Type 3 with a view only changes the welcome log line to the video SDK; the view is
		// carried into InitRunnable.
		init(activity, key, isManualRefresh,
				3, true, view);
	}
	
	public LannoToInterstitial(Activity activity, String key,
			boolean isManualRefresh) {
		// Type 1 without a view; init is given a null view.
		init(activity, key, isManualRefresh,
				1, true);
	}

	/** 当用户在app内再次调起该activity时，调用此方法进行修改。
	 * 
	 * @param activity
	 *            当前activity */
	public void changeCurrentActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		// Climbs getParent while the activity is a child, so a nested activity is replaced by its
		// outermost parent; if that fails the passed activity is kept.
		Activity temp = activity;
		try {
			while (temp.isChild()) {
				temp = temp.getParent();
			}
			activity = temp;
		} catch (Exception e) {
		}
		// The weak reference is rebuilt, and the core told, only when the stored activity was
		// collected or differs from the resolved one; passing the same activity again changes
		// nothing.
		boolean b1 = activityReference == null;// 引用为空
		boolean b2 = activityReference.get() == null;// 引用的对象为空
		boolean b3 = activityReference.get() != activity;// 新引用和老引用指向的对象不是同一个对象
		if (b1 | b2 | b3) {
			activityReference = null;
			activityReference = new WeakReference<Activity>(activity);
			if (adslefeeInterstitialCore != null) {
				LannoToLog.i("adslefee SDK", "changeCurrentActivity");
				adslefeeInterstitialCore.changeCurrentActivity(activity);
			}
		}
	}
	
	public void setShowMask(boolean is){
		// Creates the center if absent so the flag is kept; init and InitRunnable only create one
		// when it is null, so they keep this setting.
		if (configCenter == null) {
			configCenter = new LannoToConfigCenter();
		}
		configCenter.setShowMask(is);
	}

	public void interstitialShow(boolean wait){
			// Does nothing until isReadyLoadAd has created the core; wait is passed straight to
			// the core.
			if(adslefeeInterstitialCore!=null){
				LannoToLog.d("adslefee SDK", "开发者调用插屏展示 InterstitialShow isWait" + wait);
				adslefeeInterstitialCore.showInterstitialAD(wait);
			}
	}
	
	public void interstitialCancel(){
		if(adslefeeInterstitialCore!=null){
			LannoToLog.d("adslefee SDK", "InterstitialCancel");
			// The wait flag is cleared before the adapter is told to cancel.
			adslefeeInterstitialCore.setWait(false);
			adslefeeInterstitialCore.sendAdapterCenel();
		}
	}
	
	public void interstitiallefeeStop(){
		if(adslefeeInterstitialCore!=null){
			LannoToLog.d("adslefee SDK", "interstitiallefeeS");
			// Only sets the core's stop flag; nothing is shut down here.
			adslefeeInterstitialCore.setStop(true);
		}
	}

	/** 初始化广告数据。
	 * 
	 * @param activity
	 *            activity
	 * @param key
	 *            开发者申请的key
	 * @param isManualRefresh
	 *            是否手动刷新
	 * @param view
	 *            广告控件 */
	protected void init(Activity activity, String key,
			boolean isManualRefresh, final int adType,
			final boolean isClearCache, final ViewGroup view) {
		// Order matters: the config center must exist before the ID thread calls setGpid on it,
		// and ua is set before InitRunnable is queued so its run sees the value.
		LannoToLog.i("adslefee SDK", "adslefeeInterstitial isManualRefresh："
				+ isManualRefresh);
		Activity outPutMethodActivity = activity;
		// A null activity makes isChild throw; the catch then falls back to the argument, here
		// null.
		try {
			Activity temp = activity;
			while (temp.isChild()) {
				temp = temp.getParent();
			}
			outPutMethodActivity = temp;
		} catch (Exception e) {
			outPutMethodActivity = activity;
		}

		if (configCenter == null) {
			configCenter = new LannoToConfigCenter();
		}
		// 获取google advertising id 不是mac地址和imei。
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ad_id = LannoToDeviceInfo
						.getAdvertisingIdThread(activity);
				configCenter.setGpid(ad_id);
				LannoToLog.i("adslefee SDK", "插屏 adid == " + ad_id);
			}
		}).start();
		
		// adType only selects which welcome line is logged; 2000601 is the same SDK version that
		// LannoToInterstitialCount reports.
		if(adType == 3){
			LannoToLog.d_developer("adslefee SDK", "Welcome to use lefeeVideo SDK "
					+ "2.0.6"
					+ "\nYour appId is " + key);
		}else if(adType == 1){
			LannoToLog.d_developer("adslefee SDK", "Welcome to use lefeeInterstitial SDK "
					+ "2.0.6"
					+ "\nYour appId is " + key);
		}
		LannoToLog.d("adslefee SDK", "Internal version number :" + 2000601);

		// Held weakly so the ad does not keep the activity from being garbage collected; readers
		// must handle get() returning null.
		activityReference = new WeakReference<Activity>(outPutMethodActivity);

		// Checks the passed activity, not the resolved parent.
		checkActivity(activity);

		ua = LannoToDeviceInfo.getUserAgent(activity);

		LannoToUtil.isConfiguredInstalledReceiver(activity);

		// Hands the rest of setup to the scheduler with zero delay.
		scheduler.schedule(new InitRunnable(this, key, isManualRefresh,
		 adType, view), 0, TimeUnit.SECONDS);
	}
	
	protected void init(Activity activity, String key,
			boolean isManualRefresh, final int adType,
			final boolean isClearCache) {
		LannoToLog.i("adslefee SDK", "adslefeeInterstitial isManualRefresh："
				+ isManualRefresh);
		// Same setup with no ad view.
		init(activity, key, isManualRefresh, adType, isClearCache, null);
	}
 

	/**
	 * Resolving an intent for LannoToWebView returns null when that activity is not declared in
	 * the manifest; the error is then logged six times and shown as a long toast. Any exception is
	 * ignored.
	 */
	private void checkActivity(Activity activity) {
		if (activity == null)
			return;
		try {
			Intent intent = new Intent(activity, LannoToWebView.class);
			if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Log.e("adslefee SDK",
						"You havn't register adslefeeWebView at AndroidManifest");
				Toast.makeText(activity,
						"You havn't register adslefeeWebView at AndroidManifest",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Completes config setup on the scheduler, then queues the config fetch as a separate task.
	 */
	class InitRunnable implements Runnable {
		LannoToInterstitial adslefeeInterstitial;
		final String keyLannoto;
		final boolean isManualRefresh;
		int adtype;
		ViewGroup view;

		public InitRunnable(LannoToInterstitial adslefeeInterstitial,
				String keyLannoto, boolean isManualRefresh, int adtype, ViewGroup view) {
			this.adslefeeInterstitial = adslefeeInterstitial;
			this.keyLannoto = keyLannoto;
			this.isManualRefresh = isManualRefresh;
			this.adtype = adtype;
			this.view = view;
		}

		@Override
		public void run() {
			if (configCenter == null) {
				configCenter = new LannoToConfigCenter();
			}
			
			configCenter.setAppid(keyLannoto);
			// The config ad type is set to 1 here whatever adtype was passed in.
			configCenter.setAdType(1);
			configCenter.setIsJsCount(false);
			configCenter.setExpressMode(false);
			configCenter.setUa(ua);
			// Reads the activity through the weak reference, so it may be null if the activity has
			// been collected.
			configCenter.setCountryCode(LannoToCountryCodeHelp
					.getCountryCode(activityReference.get()));// 获取当前国家码
			configCenter.setPngSize(LannoToScreenCalc
					.getPngSize(activityReference.get()));
			LannoToLog.d_developer("adslefee SDK", "getInfo start");
			
			// Queued only after every field above is set, so refreshConfig sees them.
			scheduler.schedule(new GetConfigInfoRunnable(), 0,
					TimeUnit.SECONDS);
			
		}

	}

	class GetConfigInfoRunnable implements Runnable {
		@Override
		public void run() {
			// Fetches config for this instance through LannoToConfigSource.
			new LannoToConfigSource(LannoToInterstitial.this)
					.refreshConfig();
		}

	}

	public void setLannoToInterstitialListener(
			LannoToInterstitialListener adslefeeInterstitialListener) {
		this.adslefeeInterstitialListener = adslefeeInterstitialListener;
	}
	
	public void setLannoToInterstitialStateListener(
			LannoToInterstitialStateListener adslefeeInterstitialStateListener) {
		// If the core exists the listener goes straight to it; otherwise it is kept for
		// isReadyLoadAd.
		if(adslefeeInterstitialCore!=null)
			adslefeeInterstitialCore.setadslefeeInterstitialStateListener(adslefeeInterstitialStateListener);
		else
			this.adslefeeInterstitialStateListener = adslefeeInterstitialStateListener;
	}

	public LannoToInterstitialListener getadslefeeInterstitialListener() {
		return adslefeeInterstitialListener;
	}
	@Override
	public void isReadyLoadAd() {
		LannoToLog.i("adslefee SDK", "getInfo finish");
		LannoToLog.d_developer("adslefee SDK", "getInfo finish");
		// Expects the config list to have current data with extras; when locationOn is 1 a
		// location lookup is queued.
		if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
			scheduler.schedule(
					new GetLatLonRunnable(this),
					0, TimeUnit.SECONDS);
		}
		getInfoFinishFlag = true;
    	// The core is created once; later calls reuse it and start rotation again.
    	if(adslefeeInterstitialCore == null){
			adslefeeInterstitialCore = new LannoToInterstitialCore(this);
			adslefeeInterstitialCore.setadslefeeInterstitialStateListener(adslefeeInterstitialStateListener);
		}
		// One retry: if startRotate throws it is called again, and a second exception propagates
		// to the caller.
		try {
			adslefeeInterstitialCore.startRotate();
		} catch (Exception e) {
			adslefeeInterstitialCore.startRotate();
		}
		// The listener hears onInitFinish only after rotation has started.
		if (adslefeeInterstitialListener != null) {
			adslefeeInterstitialListener.onInitFinish();
		}
	}

	class GetLatLonRunnable implements Runnable {
		LannoToInterstitial interstitial;

		public GetLatLonRunnable(LannoToInterstitial interstitial) {
			this.interstitial = interstitial;
		}

		@Override
		public void run() {
			// Starts location lookup through LannoToAudiance with argument 0.
			new LannoToAudiance(interstitial)
					.startLocationAndGeocode(0);
		}

	}

	class SendAudianceRunnable implements Runnable {

		@Override
		public void run() {
			// Sends audience data through LannoToAudiance for this instance.
			new LannoToAudiance(LannoToInterstitial.this)
					.sendAudiance();
		}

	}

	@Override
	public LannoToConfigCenter getadslefeeConfigCenter() {
		return configCenter;
	}
	

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public LannoToScheduledExecutorService getScheduler() {
		return scheduler;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return downloadIsShowDialog;
	}
	
	public void clearThread(){
		// shutdown then shutdownNow stops the scheduler; the core's refresh is destroyed and the
		// core dropped, so the delegating methods become no-ops.
		LannoToLog.d("adslefee SDK", "Thread Is Cleaning");
		if(scheduler != null){
			scheduler.shutdown();
			scheduler.shutdownNow();
		}
		if (adslefeeInterstitialCore != null) {
    		adslefeeInterstitialCore.destroyThirtyMinutesRefresh();
    		adslefeeInterstitialCore = null;
		}
	}
	
	public static void clear(){
		// Static: clears the RAM interstitial config, stops all network runnables and empties the
		// adapter list, affecting every instance.
		LannoToLog.d_developer("adslefee SDK", "cache Is Cleaning");
		if(LannoToConfigCenter.ramInterstitialConfig!=null&&!LannoToConfigCenter.ramInterstitialConfig.isEmpty()){
			LannoToConfigCenter.ramInterstitialConfig.clear();
		}
		LannoToNetwork.stopAllNetworkRunnable();
		LannoToAdapter.lefeeAdapterList.clear();
	}
	
	@Override
	public boolean isGetinfoRefresh() {
		boolean isRefresh = false;
		// True only while the activity is still referenced and not finishing; any exception counts
		// as false.
		try {
			if(activityReference != null
					&& activityReference.get() != null && !activityReference.get().isFinishing()){
				isRefresh = true;
			}else {
				isRefresh = false;
			}
		} catch (Exception e) {
			isRefresh = false;
		}
		return isRefresh;
	}
	
	/**
	 * Left empty, as are the view hooks below: this interstitial does not act on them.
	 */
	@Override
	public void setCloseButtonVisibility(int visibility) {
		
	}
	
	public void closeLannoToInterstitial() {
		if (adslefeeInterstitialCore != null) {
			adslefeeInterstitialCore.closeInterstitialAD();
		}
	}
	
	@Override
	public void addLeFeeView(ViewGroup group, RelativeLayout.LayoutParams params) {
		
	}
	
	@Override
	public void removeLeFeeView() {
		
	}
	
	@Override
	public boolean getIsOtherSizes() {
		// Always false for this class.
		return false;
	}

	@Override
	public void isSplashNotGetInfo() {
		
	}
	
	class ThirtyMinutesRefresh implements Runnable{

		@Override
		public void run() {
			// Refreshes config through the fast source for this instance.
			new LannoToConfigServiceSourceFast(LannoToInterstitial.this).refreshConfig();
		}
	}
	
	public void thirtyMinutesRefresh() {
		// Queues one refresh with zero delay; nothing here repeats it.
		scheduler.schedule(new ThirtyMinutesRefresh(), 0,
				TimeUnit.SECONDS);
	}

}
