/*
 * Drives one video ad unit from an Activity. The constructor fills a LannoToConfigCenter with the
 * app id, user agent, ad type and country code, deletes leftover .tmp files, then queues the
 * advertising-id lookup and the config load on this object's scheduler. When isReadyLoadAd is
 * called, it may start a location lookup, then creates the LannoToVideoCore once and starts its
 * rotation; show plays only when that core reports ready. Collaborators reach the scheduler,
 * main-thread handler, config center and Activity weak reference through the
 * LannoToConfigInterface getters. clearThread tears all of this down, including the config caches
 * that LannoToConfigCenter holds statically.
 */
package com.lannoto.video;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.video.listener.LannoToVideoListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class LannoToVideo implements LannoToConfigInterface {

	protected LannoToConfigCenter configCenter;

	public LannoToConfigSource mLannoToConfigSource;
	
	private String ua;

	private String appId;

	private Activity activity;

	public LannoToVideoCore videoCore;
	
	/**
	 * Runs every background task of this instance; collaborators get it through getScheduler, and
	 * clearThread shuts it down.
	 */
	private final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();
	

	/**
	 * Bound to the main looper, so collaborators that get it through getHandler can post UI work
	 * from scheduler threads.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	//使用弱引用 记录Activity
		public WeakReference<Activity> activityReference;
		private boolean getInfoFinishFlag=false;
	public LannoToVideoListener listener;
	private Timer thirtyMinutesRefreshTimer;

	/**
	 * Both tasks are scheduled only after the config center is filled. Each has zero delay, so
	 * which one finishes first depends on the scheduler.
	 */
	public LannoToVideo(Activity activity, String appId) {
		this.appId = appId;
		this.activity = activity;
		ua = LannoToDeviceInfo.getUserAgent(activity);

		LannoToLog.d_developer("adslefee SDK", "Welcome to use Lefee Video SDK 2.0.6" + "\n" + "Your appId is " + this.appId + "\n ") ;
		LannoToLog.d("adslefee SDK", "Internal version number :" + 2000601);

		//记录Activity
		activityReference = new WeakReference<Activity>(activity);
		configCenter = new LannoToConfigCenter();
		configCenter.setAppid(appId);
		configCenter.setExpressMode(false);
		configCenter.setUa(ua);
		configCenter.setAdType(5);
		configCenter.setCountryCode(LannoToCountryCodeHelp.getCountryCode(activity));
		//删除临时文件
		deleteAllFiles(new File(Environment.getExternalStorageDirectory()+ "/lannoto_video/"), ".tmp");
		scheduler.schedule(new GetAdIdRunnable(configCenter),
				0, TimeUnit.SECONDS);
		scheduler.schedule(
				new GetConfigInfoRunnable(), 0,
				TimeUnit.SECONDS);
	}
	public void setLannoToVideoListener(LannoToVideoListener listener) {
		this.listener = listener;
	}
	public LannoToVideoListener getadslefeeVideoListener() {
		return listener;
	}
	/**
	 * Fetches the advertising id off the main thread and stores it as the config center's gpid; it
	 * reads the activity field directly, not the weak reference.
	 */
	class GetAdIdRunnable implements Runnable {
		LannoToConfigCenter configCenter;

		public GetAdIdRunnable(LannoToConfigCenter configCenter) {
			this.configCenter = configCenter;
		}

		public void run() {

			String adid = LannoToDeviceInfo.getAdvertisingIdThread(activity);
			configCenter.setGpid(adid);
			LannoToLog.i("adslefee SDK", "video adid == " + adid);
		}
	}


	/**
	 * The source is built with this object as its LannoToConfigInterface and kept in
	 * mLannoToConfigSource, so clearThread can release it later.
	 */
	class GetConfigInfoRunnable implements Runnable {

		public GetConfigInfoRunnable() {

		}

		@Override
		public void run() {
			mLannoToConfigSource = new LannoToConfigSource(LannoToVideo.this);
			mLannoToConfigSource.refreshConfig();
		}

	}
	
	/**
	 * Does nothing until isReadyLoadAd has created the core and the core reports ready; the caller
	 * gets no signal when the call is skipped.
	 */
	public void show() {
		if (videoCore!=null&&videoCore.isReady())
		{
			videoCore.showVideoAD();
		}
	}
	/**
	 * Deletion rules: directories are recursed into with no filter and then deleted. Files are
	 * deleted when their trimmed, lower-cased absolute path ends with endstr, or always when
	 * endstr is null or empty. Example with ".tmp": x/a.TMP goes, and so does x/sub/c.mp4, because
	 * sub is cleared unfiltered. Failures to delete are swallowed.
	 */
	private  void deleteAllFiles(File root,String endstr) {
		if (!root.exists()) {
			return;
		}
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) {
						// On a plain file this recursive call returns at once, because listFiles
						// returns null for a non-directory.
						deleteAllFiles(f);
						try {
							if (!TextUtils.isEmpty(endstr))
							{
								if (f.getAbsolutePath().trim().toLowerCase().endsWith(endstr))
								{
									f.delete();
								}
							}else {
								f.delete();
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
	private void deleteAllFiles(File root) {
		deleteAllFiles(root,null);
	}
/**
 * Removes everything under the lannoto_video folder with no suffix filter; DeleteCacheTemp does
 * exactly the same.
 */
public void DeleteCache()
{
	deleteAllFiles(new File(Environment.getExternalStorageDirectory()+ "/lannoto_video/"));
}
	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}



	/**
	 * Starts location and geocoding for this ad unit; it is queued only from isReadyLoadAd.
	 */
	class GetLatLonRunnable implements Runnable {
		LannoToVideo adslefeeVideo;

		public GetLatLonRunnable(LannoToVideo adslefeeVideo) {
			this.adslefeeVideo = adslefeeVideo;
		}

		public void run() {
			LannoToAudiance dss=new LannoToAudiance(adslefeeVideo);
			dss.startLocationAndGeocode(0);
		}
	}

	/**
	 * Expects the config list to already hold current config data with its extra set. Location
	 * lookup runs only when extra.locationOn equals 1. The core is created on the first call and
	 * reused afterwards, but startRotate runs on every call.
	 */
	@Override
	public void isReadyLoadAd() {
		LannoToLog.e("adslefee SDK","video  getInfo finish");
		if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
			scheduler.schedule(new GetLatLonRunnable(LannoToVideo.this),
					0, TimeUnit.SECONDS);
		}
		getInfoFinishFlag=true;
		if (videoCore==null)
		{
			videoCore= new LannoToVideoCore(this);
		}
		videoCore.startRotate();
	}

	@Override
	public boolean isGetinfoRefresh() {
		return false;
	}

	@Override
	public void isSplashNotGetInfo() {
	}

	@Override
	public LannoToConfigCenter getadslefeeConfigCenter() {
		return configCenter;
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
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
	public void removeLeFeeView() {

	}
	@Override
	public void addLeFeeView(ViewGroup contentView,RelativeLayout.LayoutParams lp)
	{

	}
	@Override
	public void setCloseButtonVisibility(int adtype) {

	}
public void DeleteCacheTemp()
{
	deleteAllFiles(new File(Environment.getExternalStorageDirectory()+ "/lannoto_video/"));
}

	@Override
	public LannoToScheduledExecutorService getScheduler() {
		return scheduler;
	}
	/**
	 * 清理所有线程和缓存
	 * */
	public void clearThread()
	{
		// The scheduler is stopped first, so queued tasks are dropped before the core and config
		// source they use are released. The core is stopped and its adapter map cleared before the
		// reference is dropped. ramInterstitialConfig and ramConfig are static, so clearing them
		// empties them for every ad instance in the process.
		LannoToLog.d("adslefee SDK","video Thread Is Cleaning");
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler.shutdownNow();
		}
		if (videoCore!=null)
		{
			videoCore.setStop(true);
			videoCore.clearnAdapterMap();
			videoCore=null;
		}
		if (mLannoToConfigSource!=null)
		{
			mLannoToConfigSource.clearn();
			mLannoToConfigSource=null;
		}
		if (activity!=null)
		{
			activity=null;
		}

		LannoToLog.d_developer("adslefee SDK","cache Is Cleaning");
		if (LannoToConfigCenter.ramInterstitialConfig!=null&&!LannoToConfigCenter.ramInterstitialConfig.isEmpty())
		{
			LannoToConfigCenter.ramInterstitialConfig.clear();
		}
		if (LannoToConfigCenter.ramConfig!=null&&!LannoToConfigCenter.ramConfig.isEmpty())
		{
			LannoToConfigCenter.ramConfig.clear();
		}
		LannoToNetwork.stopAllNetworkRunnable();
		LannoToLog.d("adslefee SDK","Thread Is Cleaning");
		LannoToNetwork.stopAllNetworkRunnable();
	}
	/**
	 * 刷新配置
	 */
	public void thirtyMinutesRefresh() {
		// Queues ThirtyMinutesRefresh with zero delay, so each call triggers exactly one refresh.
		LannoToLog.e("video thirtyMinutesRefresh");
		scheduler.schedule(new ThirtyMinutesRefresh(),
				0, TimeUnit.SECONDS);
	}
	/**
	 * 创建30分钟计时器
	 */
	private void initThirtyMinutesRefreshTimer() {
		LannoToLog.e("adslefee SDK","video initThirtyMinutesRefreshTimer");
		// Any earlier timer is cancelled before it is replaced, so its thread does not keep
		// running next to the new one.
		if (thirtyMinutesRefreshTimer != null) {
			this.cancelThirtyRefreshMinutesTimer();
			thirtyMinutesRefreshTimer = null;
		}

		thirtyMinutesRefreshTimer = new Timer();
	}
	/**
	 * 删除30分钟计时器
	 */
	private void cancelThirtyRefreshMinutesTimer() {
		try {
			if (thirtyMinutesRefreshTimer != null)
				thirtyMinutesRefreshTimer.cancel();
		} catch (Exception e) {
		}
	}
	/**
	 * Reloads the config through LannoToConfigServiceSourceFast, a new source object built on each
	 * run instead of the one created at startup.
	 */
	class ThirtyMinutesRefresh implements Runnable{

		public ThirtyMinutesRefresh() {
		}

		@Override
		public void run() {
			LannoToConfigServiceSourceFast lannotoConfigServiceSourceFast=new LannoToConfigServiceSourceFast(LannoToVideo.this);
			lannotoConfigServiceSourceFast.refreshConfig();
		}

	}
}
