/*
 * Base class for one ad network adapter: it keeps the ad ration in use, weak references to the
 * splash, interstitial, video and core controllers, and the listeners that report each ad's life
 * to the app or the core. The constructor registers the adapter in a shared static list, and
 * clearCache removes it again. A request starts a one-shot request timer, which calls the
 * requestTimeOut hook. Then one of the send…RequestResult methods stops the timers, reports the
 * outcome to the core listener and drops that listener. Show, click, reward, close and end events
 * go to the app-level listener if one is set, and otherwise fall back to the matching core;
 * one-shot listeners are set to null after use. The private isEnd flag lets each instance report a
 * show success at most once.
 */
package com.lannoto.adapters;

import android.text.TextUtils;

import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.controller.LannoToBookNativeCoreListener;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountOld;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.interstitial.LannoToInterstitialClickListener;
import com.lannoto.interstitial.LannoToInterstitialCloseedListener;
import com.lannoto.interstitial.LannoToInterstitialCore;
import com.lannoto.interstitial.LannoToInterstitialCount;
import com.lannoto.interstitial.LannoToInterstitialShowListener;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.natives.LannoToNativeAdInfo;
import com.lannoto.natives.controller.LannoToNativeCoreListener;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.splash.LannoToSplashListener;
import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideoClickListener;
import com.lannoto.video.LannoToVideoCloseedListener;
import com.lannoto.video.LannoToVideoCore;
import com.lannoto.video.LannoToVideoRewardListener;
import com.lannoto.video.LannoToVideoShowListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class LannoToAdapter {

	/*
	 * 广告平台类型ID
	 */
	public static final int NETWORK_TYPE_LF_PREMIUMAD = 100;

	/**
	 * Network type ids; each subclass is identified by one of these values, while getRation().nwid
	 * carries the id of the ration in use.
	 */
	public static final int NETWORK_TYPE_INMOBI = 301;
	public static final int NETWORK_TYPE_BAIDU = 302;
	public static final int NETWORK_TYPE_ADWO = 303;
	public static final int NETWORK_TYPE_DOMOB = 304;
	public static final int NETWORK_TYPE_MOBISAGE = 305;
	public static final int NETWORK_TYPE_GUANGDIANTONG = 306;
	public static final int NETWORK_TYPE_ADVIEW = 308;
	public static final int NETWORK_TYPE_ALIMAMA = 309;
	public static final int NETWORK_TYPE_UNITY = 310;
	public static final int NETWORK_TYPE_VUNGLE = 311;
	public static final int NETWORK_TYPE_CHARTBOOST = 312;
	public static final int NETWORK_TYPE_ADMOB = 300;
	public static final int NETWORK_TYPE_CSJ = 314;
	public static final int NETWORK_TYPE_KS = 318;

	public static final int NETWORK_TYPE_LF_TRADING = 102;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	
	/**
	 * Weak reference, so the adapter does not keep the core listener alive; callers must check
	 * get() for null.
	 */
	protected WeakReference<LannoToCoreListener> adslefeeCoreReference;

	
	/************ open_native **********/
	protected WeakReference<LannoToSplashCore> adslefeesplashCoreReference;
	/**
	 * Set only through setadslefeeInterstitialCore, which ignores null, so this stays null until a
	 * non-null core is given.
	 */
	protected WeakReference<LannoToInterstitialCore> adslefeeInterstitialCoreReference;
	protected WeakReference<LannoToVideoCore> adslefeeVideoCoreReference;

	/*********** open_native ****************/
	
	/******************* open_video ******************/
	protected LannoToVideoCloseedListener adslefeeVideoCloseedListener;
	/**
	 * Public and one-shot: sendVideoShowSucceed calls it once and then sets it to null.
	 */
	public LannoToVideoShowListener lannoToVideoShowListener;
	
	public LannoToVideoClickListener lannoToVideoClickListener;
	
	public LannoToVideoRewardListener lannoToVideoRewardListener;
	/*******************AD 统计 *******************/
	protected LannoToCountOld RIBAdcount;
	/**
	 * Newer statistics counter, passed to the native listeners by sendOnAttachAdView and
	 * sendonClickAd.
	 */
	public LannoToCount ribAdcout;
	/******************* open_video ******************/

	
	/******************* open_interstitial ******************/
	protected LannoToInterstitialCloseedListener adslefeeInterstitialCloseedListener;
	public LannoToInterstitialClickListener lannoToInterstitialClickListener;
	public LannoToInterstitialShowListener lannoToInterstitialShowListener;
	protected LannoToInterstitialCount RIBInterstitialCount;
	protected LannoToInterstitialShowListener adslefeeInterstitialShowListener;
	/******************* open_interstitial ******************/

	
	/******************* open_lannoto_core ******************/
	protected LannoToCoreListener adslefeeCoreListener;
	
	/**
	 * Splash event listener, stored and returned here; subclasses read it through the getter.
	 */
	protected LannoToSplashListener adslefeeSplashListener;
	
	/**
	 * Separate from adslefeeCoreListener: the request-result methods set that one to null after
	 * use, but nothing here clears this one.
	 */
	protected LannoToCoreListener adslefeeCorePlayEndListener;
	
	/******************* open_lannoto_core ******************/
	
	public LannoToCoreListener getadslefeeCorePlayEndListener() {
		// Returns the listener as stored; it can be null if the setter was never called.
		return adslefeeCorePlayEndListener;
	}
	
	public void setadslefeeCorePlayEndListener(LannoToCoreListener adslefeePlayEndListener) {
		this.adslefeeCorePlayEndListener = adslefeePlayEndListener;
	}
	
	public LannoToCoreListener getadslefeeCoreListener() {
		return adslefeeCoreListener;
	}
	
	public void setadslefeeCoreListener(LannoToCoreListener adslefeeCoreListener) {
		this.adslefeeCoreListener = adslefeeCoreListener;
	}
	
	/**
	 * 当前SDK注册类
	 */
	public static ArrayList<LannoToAdapter> lefeeAdapterList = new ArrayList<LannoToAdapter>();
	
	public static final int lefee_TYPE_BANNER = 1;
	public static final int lefee_TYPE_ICON = 2;

	public static final int CUSTOM_TYPE_BANNER = 1;
	public static final int CUSTOM_TYPE_ICON = 2;
	public static final int CUSTOM_TYPE_FULL = 3;
	public static final int CUSTOM_TYPE_HTML = 6;
	public static final int CUSTOM_TYPE_GIF = 7;

	/**
	 * Ration (ad slot configuration) in use; its to, ato, nwid and nwnm fields drive timeouts,
	 * stale timing and log and callback names.
	 */
	private LannoToRation supRation = null;
	public WeakReference<LannoToConfigInterface> adslefeeConfigInterfaceReference;
	/**
	 * Request timeout timer; startTimer replaces it and shoutdownTimer cancels it and sets it to
	 * null.
	 */
	private Timer reqTimeListenerTimer;
	/**
	 * 默认超时时间15s,具体操作请子类覆盖startTimer
	 */
	protected static int TIMEOUT_TIME = 15 * 1000;
	/*
	 * 设置激励型广告或全屏广告的过期时间
	 */
	protected static int STALE_DATED = -1;
	private final static String TAG = "adslefee SDK";
	private boolean isRequestSucceed = false;
	private boolean isStaleDated = false;

	/**
	 * Static, so a value written by startTimer() for one adapter is shared by every adapter until
	 * the next write.
	 */
	private static int BANNER_REQ_TIMEOUT = 8000;
	/**
	 * Static splash timeout, rewritten by startSplashTimer() on each call: ration.to if non-zero,
	 * else 3000.
	 */
	private static int SPLASH_REQ_TIMEOUT = 3000;
	/**
	 * Static timeout for full-screen requests, rewritten by startFullTimer(): ration.to if
	 * non-zero, else 8000.
	 */
	private static int REQ_TIMEOUT = 8000;
	private boolean isS2s = false;

	/**
	 * When false, both stale-dated timer starters return at once.
	 */
	private boolean isSupportLoad = true;

	/**
	 * Initial task; startTimer cancels it and puts a new task in its place, because a TimerTask
	 * cannot be scheduled twice.
	 */
	private TimerTask mTask = new TimerTask() {
		@Override
		public void run() {
			requestTimeOut();
		}
	};

	/**
	 * Stores the config interface only weakly and keeps the ration strongly; every new adapter is
	 * appended to the shared registry.
	 */
	public LannoToAdapter(LannoToConfigInterface interfaces,
			LannoToRation supRation) {
		this.adslefeeConfigInterfaceReference = new WeakReference<LannoToConfigInterface>(
				interfaces);
		this.supRation = supRation;

		if (lefeeAdapterList != null) {
			lefeeAdapterList.add(this);
		}

	}
	
	public LannoToCount getRibAdcout() {
		return ribAdcout;
	}

	public void setRibAdcout(LannoToCount ribAdcout) {
		this.ribAdcout = ribAdcout;
	}


	
	public void setAdCount(LannoToCountOld RIBcount) {
		this.RIBAdcount = RIBcount;
	}

	public LannoToCountOld getRIBAdcount() {
		return RIBAdcount;
	}

	public void setRIBInterstitialCount(LannoToInterstitialCount RIBcount) {
		this.RIBInterstitialCount = RIBcount;
	}
	
	public LannoToInterstitialCount getRIBInterstitialCount() {
		
		return RIBInterstitialCount;
	}

	/**
	 * 得到当前的补插类对象
	 * 
	 * @return
	 */
	public LannoToRation getRation() {
		return supRation;
	}

	/**
	 * 设置广告对象等待显示
	 * 
	 * @param ration
	 */
	public void setRation(LannoToRation ration) {
		this.supRation = ration;
	}

	/**
	 * 处理广告请求
	 */
	public abstract void handle();
	/**
	 * Subclass teardown hook; this class never calls it.
	 */
	public abstract void finish();

	/**
	 * No-op overload for subclasses that take a status code.
	 */
	public void handle(int success) {
	}

	/**
	 * 广告完成回复
	 */
	public void lefeeBrowserFinish() {

	}

	public void lefeeBrowserJump() {
	}

	/**
	 * 广告点击事件上报
	 */
	public abstract LannoToRation click();

	/**
	 * 设置请求是否成功
	 * 
	 * @param requestSucceed
	 */
	public void setRequestSucceed(boolean requestSucceed) {
		this.isRequestSucceed = requestSucceed;
	}

	/**
	 * 请求是否成功
	 * 
	 * @return
	 */
	public boolean isRequestSucceed() {
		return isRequestSucceed;
	}

	public void setStaleDated(boolean isStaleDated) {
		this.isStaleDated = isStaleDated;
	}

	public boolean isStaleDated() {
		return isStaleDated;
	}

	public void openlefeeBrowser() {

	}

	/**
	 * A null core is ignored and the previous reference is kept.
	 */
	public void setadslefeeSplashCore(LannoToSplashCore Core) {
		if (Core != null)
			adslefeesplashCoreReference = new WeakReference<LannoToSplashCore>(
					Core);
	}

	public WeakReference<LannoToSplashCore> getadslefeeSplashCore() {
		return adslefeesplashCoreReference;
	}
	
	/********** open_native ********/
	public void setadslefeeInterstitialCore(LannoToInterstitialCore lefeeCore) {
		if (lefeeCore != null)
			adslefeeInterstitialCoreReference = new WeakReference<LannoToInterstitialCore>(
					lefeeCore);
	}

	public WeakReference<LannoToInterstitialCore> getadslefeeInterstitialCore() {
		return adslefeeInterstitialCoreReference;
	}

	public void setadslefeeCore(LannoToCoreListener Core) {
		if (Core != null)
			adslefeeCoreReference = new WeakReference<LannoToCoreListener>(Core);
	}

	public WeakReference<LannoToCoreListener> getadslefeeCore() {
		return adslefeeCoreReference;
	}
	/********** open_native ********/
	
	/**************** open_video ****************/
	public void setadslefeeVideoCore(LannoToVideoCore lefeeCore) {
		if (lefeeCore != null)
			adslefeeVideoCoreReference = new WeakReference<LannoToVideoCore>(
					lefeeCore);
	}

	public WeakReference<LannoToVideoCore> getadslefeeVideoCore() {
		return adslefeeVideoCoreReference;
	}

	


	public void setadslefeeVideoShowListener(
			LannoToVideoShowListener lefeeVideoShowListener) {
		this.lannoToVideoShowListener = lefeeVideoShowListener;
	}

	public LannoToVideoShowListener getLannoToVideoShowListener() {
		return lannoToVideoShowListener;
	}
	
	public LannoToVideoClickListener getLannoToVideoClickListener() {
		return lannoToVideoClickListener;
	}

	public void setLannoToVideoClickListener(
			LannoToVideoClickListener lefeeVideoClickListener) {
		this.lannoToVideoClickListener = lefeeVideoClickListener;
	}

	public LannoToVideoRewardListener getLannoToVideoRewardListener() {
		return lannoToVideoRewardListener;
	}

	public void setLannoToVideoRewardListener(
			LannoToVideoRewardListener lefeeVideoRewardListener) {
		this.lannoToVideoRewardListener = lefeeVideoRewardListener;
	}

	public LannoToVideoCloseedListener getadslefeeVideoCloseedListener() {
		return adslefeeVideoCloseedListener;
	}
	
	public void setadslefeeVideoCloseedListener(LannoToVideoCloseedListener adslefeeVideoCloseedListener) {
		this.adslefeeVideoCloseedListener = adslefeeVideoCloseedListener;
	}
	/**************** open_video ****************/
	
	
	
	//********************open_interstitial***************/
	public LannoToInterstitialClickListener getLannoToInterstitialClickListener() {
		return lannoToInterstitialClickListener;
	}

	public void setLannoToInterstitialClickListener(
			LannoToInterstitialClickListener lefeeInterstitialClickListener) {
		this.lannoToInterstitialClickListener = lefeeInterstitialClickListener;
	}

	

	public void setLannoToInterstitialShowListener(
			LannoToInterstitialShowListener lefeeInterstitialShowListener) {
		this.lannoToInterstitialShowListener = lefeeInterstitialShowListener;
	}

	public LannoToInterstitialShowListener getLannoToInterstitialShowListener() {
		return lannoToInterstitialShowListener;
	}

	public LannoToInterstitialCloseedListener getadslefeeInterstitialCloseedListener() {
		return adslefeeInterstitialCloseedListener;
	}
	
	public void setadslefeeInterstitialCloseedListener(LannoToInterstitialCloseedListener adslefeeInterstitialCloseedListener) {
		this.adslefeeInterstitialCloseedListener = adslefeeInterstitialCloseedListener;
	}
	
	public void setadslefeeInterstitialShowListener(LannoToInterstitialShowListener adslefeeInterstitialShowListener) {
		this.adslefeeInterstitialShowListener = adslefeeInterstitialShowListener;
	}

	public LannoToInterstitialShowListener getadslefeeInterstitialShowListener() {
		return adslefeeInterstitialShowListener;
	}
	
	public void setadslefeeSplashListener(LannoToSplashListener adslefeeSplashListener) {
		this.adslefeeSplashListener = adslefeeSplashListener;
	}
	
	public LannoToSplashListener getadslefeeSplashListener() {
		return adslefeeSplashListener;
	}
	
	//********************open_interstitial***************/

	public void startVideo() {
		// Clears the success flag before playback, so a later stale-timer check does not see an
		// old success.
		this.setRequestSucceed(false);
	}

	public void closeInterstitialAD() {
	}

	/**
	 * Forwards the close button to the interstitial core if it is still alive, and otherwise
	 * returns false.
	 */
	public boolean onClickCloseButton() {

		LannoToInterstitialCore Core = getadslefeeInterstitialCore().get();

		if (Core != null) {
			return Core.closeInterstitialButtonAD();
		}

		return false;
	}

	/**
	 * Full reset: clears the success flag and stops both the request timer and the stale-dated
	 * timer.
	 */
	public void cancelTimer() {
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
	}


	/**
	 * Unregisters the adapter from the shared list, stops the stale timer and drops the config
	 * reference; getters that read the config reference will then see null.
	 */
	public void clearCache() {

		if (lefeeAdapterList != null) {
			lefeeAdapterList.remove(this);
			LannoToLog.e(TAG, " lefeeAdapterList size == "
					+ lefeeAdapterList.size());
		}
		shoutdownStaleDatedTimer();

		// clear() is called before setting the field to null, so the referent is also released for
		// any other holder of the same WeakReference object.
		if (adslefeeConfigInterfaceReference != null) {
			adslefeeConfigInterfaceReference.clear();
			adslefeeConfigInterfaceReference = null;
		}
	}

	/**
	 * 启动开屏定时器，配置中有超时时间时优先使用
	 */
	public void startSplashTimer() {
		LannoToLog.e(TAG, "启动开屏定时器");
		// A ration timeout of 0 means "not configured". For example, to = 5000 starts a 5000 ms
		// timer, and to = 0 starts a 3000 ms one.
		if (getRation().to != 0) {
			SPLASH_REQ_TIMEOUT = getRation().to;
		} else {
			SPLASH_REQ_TIMEOUT = 3000;
		}
		startTimer(SPLASH_REQ_TIMEOUT);
	}

	/**
	 * Uses the caller's default instead of 3000 and leaves the static SPLASH_REQ_TIMEOUT
	 * untouched.
	 */
	public void startSplashTimer(int defaultTime) {
		LannoToLog.e(TAG, "启动开屏定时器");
		if (getRation().to != 0) {
			startTimer(getRation().to);
		} else {
			startTimer(defaultTime);
		}
	}

	/**
	 * Banner request timer: ration.to if non-zero, otherwise 8000 ms, stored in the static
	 * BANNER_REQ_TIMEOUT.
	 */
	public void startTimer() {
		if (getRation().to != 0) {
			BANNER_REQ_TIMEOUT = getRation().to;
		} else {
			BANNER_REQ_TIMEOUT = 8000;
		}
		startTimer(BANNER_REQ_TIMEOUT);
	}

	public void startFullTimer() {
		if (getRation().to != 0) {
			REQ_TIMEOUT = getRation().to;
		} else {
			REQ_TIMEOUT = 8000;
		}
		startTimer(REQ_TIMEOUT);
	}

	/**
	 * Central scheduler for every timeout: it cancels any pending timer and task, then schedules
	 * one new task that calls requestTimeOut once after time ms.
	 */
	public void startTimer(int time) {
		LannoToLog.i(TAG, "startTimer time:" + time);
		// Negative delays are rejected before the cancel step, so any timer already running keeps
		// going; 0 fires almost at once on the Timer's own thread.
		if (time < 0) {
			LannoToLog.e(TAG, "startTimer time" + " < 0");
			return;
		}

		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}

		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

		// A fresh Timer is needed because a cancelled Timer cannot schedule again; requestTimeOut
		// therefore runs on this background thread, not the caller's.
		reqTimeListenerTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				requestTimeOut();
			}
		};

		reqTimeListenerTimer.schedule(mTask, time);
	}

	/**
	 * 全插屏 图片 过期timer
	 * @param time
	 */
	protected void startStaleDatedTimer(final long time) {

		// Skips setup when the ad is already marked stale and no new request has succeeded since.
		if (isStaleDated && !isRequestSucceed) {
			return;
		}

		// Adapters with load support turned off never start a stale timer.
		if(!isSupportLoad){
			return;
		}

		LannoToLog.d(TAG, "全插屏广告开启过期timer  " + time);
		// After the checks pass, this base version only logs and calls the empty
		// shoutdownStaleDatedTimer hook; the time argument is used only in the log.
		shoutdownStaleDatedTimer();
	}

	/**
	 * 视频过期时间
	 * @param time
	 */
	protected void startStaleDatedTimerVideo(final long time) {

		// Same guards as startStaleDatedTimer; it is called from sendVideoRequestResult with the
		// video's stale time.
		if (isStaleDated && !isRequestSucceed) {
			return;
		}

		if(!isSupportLoad){
			return;
		}

		LannoToLog.d(TAG, "视频广告开启过期timer  " + time);
		shoutdownStaleDatedTimer();
	}

	/**
	 * Empty hook; it is called from every stop and reset path in this class, so an override is
	 * reached through all of them.
	 */
	protected void shoutdownStaleDatedTimer() {
	}

	/**
	 * 请求超时回调
	 */
	public void requestTimeOut(){

	}

	/**
	 * Stops and discards the request timer and its task; it is safe to call repeatedly because
	 * both are null-checked.
	 */
	public void shoutdownTimer() {

		LannoToLog.i(TAG, "shoutdownTimer");
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}

		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

	}
	
	
	public void changeCurrentActivity(){
		
	}

	/**
	 * Shallow copy by Object.clone; if the runtime class does not implement Cloneable, the
	 * exception is printed and null is returned.
	 */
	@Override
	public Object clone() {
		LannoToAdapter o = null;

		try {
			o = (LannoToAdapter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return o;
	}

	// 内存回收
	@Override
	protected void finalize() {
		// Reads getRation().nwid, so the ration must still be set when the object is collected.
		LannoToLog.v(TAG, "adslefeeAdapter finalize,type:"
				+ getRation().nwid);
	}

	/**
	 * Private, and nothing in this class sets it back to false, so once any end, close, failure or
	 * show path sets it, later show notifications from this instance are not sent.
	 */
	private boolean isEnd = false;

	public boolean isS2s() {
		return isS2s;
	}

	public void setS2s(boolean isS2s) {
		this.isS2s = isS2s;
	}


	public boolean isSupportLoad() {
		return isSupportLoad;
	}

	public void setSupportLoad(boolean isSupportLoad) {
		this.isSupportLoad = isSupportLoad;
	}

	//发送视频显示成功
	protected void sendVideoShowSucceed(){
		// Both timers are stopped first, so a late timeout cannot fire after the ad is shown.
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);


		if(!isEnd){
			isEnd = true;
			// The app's show listener takes priority and is called once, then set to null. Only
			// when no such listener exists is the video core told about it, with the current
			// ration.
			if(LannoToAdapter.this.
					getLannoToVideoShowListener()  != null ){
				LannoToAdapter.this.getLannoToVideoShowListener()
						.onVideoShowed();
				LannoToAdapter.this.lannoToVideoShowListener = null;
			}else{
				LannoToVideoCore lefeeCore = LannoToAdapter.this
						.getadslefeeVideoCore().get();
				if(lefeeCore != null){
					lefeeCore.sendVideoShowSucceed(
							LannoToAdapter.this
									.getRation());
				}
			}
		}

		// Set again outside the guard, so the flag ends up true on every call.
		isEnd = true;

	}

	//发送插页式显示成功
	protected void sendInterstitialShowSucceed(){
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);

		// Same once-only pattern as the video path: the app interstitial show listener is
		// preferred, and the interstitial core is the fallback.
		if(!isEnd){
			isEnd = true;
			if(LannoToAdapter.this.
					getLannoToInterstitialShowListener()  != null ){
				LannoToAdapter.this.getLannoToInterstitialShowListener()
						.onInterstitialShowed();
				LannoToAdapter.this.lannoToInterstitialShowListener = null;
			}else{
				LannoToInterstitialCore lefeeCore = LannoToAdapter.this
						.getadslefeeInterstitialCore().get();
				if(lefeeCore != null){
					lefeeCore.sendInterstitialShowSucceed(
							LannoToAdapter.this
									.getRation());
				}
			}
		}
		
		isEnd = true;

	}
	
	//发起插页式请求成功、失败(失败 isSuccess = false)
	protected void sendInterstitialRequestResult(boolean isSuccess) {
		// Uses the ration's ato value as the stale-dated delay.
		sendInterstitialRequestResult(isSuccess, getRation().ato);
	}

	//发起插页式请求成功、失败(失败 isSuccess = false)
	protected void sendInterstitialRequestResult(boolean isSuccess, long time){

		// The success flag is recorded before the timers stop, so the stale-timer guards in
		// startStaleDatedTimer see the new result.
		setRequestSucceed(isSuccess);

		shoutdownTimer();
		shoutdownStaleDatedTimer();
		// The outcome goes to the core listener once; afterwards the listener is set to null, so a
		// second result on this adapter takes the no-listener branch.
		if(LannoToAdapter.this
				.getadslefeeCoreListener() != null){

			// Failure ends the ad and drops the close listener, so no close or end callback
			// follows the failure report.
			if (!isSuccess) {
				isEnd = true;
				LannoToAdapter.this
						.getadslefeeCoreListener()
						.requestAdFail(null);
				LannoToAdapter.this.adslefeeInterstitialCloseedListener = null;
			}else{
				LannoToAdapter.this
						.getadslefeeCoreListener()
						.requestAdSuccess(null, getRation().nwid);
				// A time of 0 means the ad never goes stale. For example, ato = 0 only logs, while
				// ato = 30000 calls startStaleDatedTimer(30000).
				if (time != 0) {
					startStaleDatedTimer(time);
				}else{
					LannoToLog.d(TAG,getRation().nwnm + "的timer == " + time + "  插屏广告无过期");
				}
			}

			LannoToAdapter.this.adslefeeCoreListener = null;
		}else if(!isSuccess){
			// With no core listener, a failure is still turned into an end event through the
			// interstitial close listener; a success with no listener only sets the flag.
			LannoToAdapter.this.coreSendInterstitialEnd();
		}
	}

	//发起视频请求成功、失败(失败 isSuccess = false)
	protected void sendVideoRequestResult(boolean isSuccess) {
		// Video counterpart of the interstitial overload; the stale delay comes from the ration's
		// ato.
		sendVideoRequestResult(isSuccess, getRation().ato);
	}

	//发起视频请求成功、失败(失败 isSuccess = false)
	protected void sendVideoRequestResult(boolean isSuccess, long time){

		// Same order as the interstitial version: record the flag, stop the timers, report to the
		// core listener, then set it to null.
		setRequestSucceed(isSuccess);

		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if(LannoToAdapter.this
				.getadslefeeCoreListener() != null){

			if (!isSuccess) {
				isEnd = true;
				LannoToAdapter.this
						.getadslefeeCoreListener()
						.requestAdFail(null);
				LannoToAdapter.this.adslefeeVideoCloseedListener = null;
			}else{
				LannoToAdapter.this
						.getadslefeeCoreListener()
						.requestAdSuccess(null, getRation().nwid);
				// Non-zero time starts the video stale timer; 0 means the video never goes stale.
				if (time != 0) {
					startStaleDatedTimerVideo(time);
				}else{
					LannoToLog.d(TAG,getRation().nwnm + "的timer == " + time + "  视频广告无过期");
				}
			}

			LannoToAdapter.this.adslefeeCoreListener = null;
		}else if(!isSuccess){
			// A failure with no core listener becomes a video end event through coreSendVideoEnd.
			LannoToAdapter.this.coreSendVideoEnd();
		}
	}
	
	//视频点击回调
	protected void sendVideoClickCount(){

		LannoToLog.d(TAG, "sendVideoClickCount");

		// Only the app-level click listener is notified; unlike the interstitial path, there is no
		// core fallback and the listener is kept for later clicks.
		if(LannoToAdapter.this
				.getLannoToVideoClickListener() != null){

			LannoToAdapter.this.getLannoToVideoClickListener()
					.onVideoClick();

		}

	}

	//插页式广告点击回调
	protected void sendInterstitialClickCount(){

		LannoToLog.d(TAG, "sendInterstitialClickCount");
		// Exceptions from the listener or the core are caught and printed, so a click report never
		// fails in the caller.
		try {
			if (LannoToAdapter.this
					.lannoToInterstitialClickListener != null) {
				LannoToAdapter.this.lannoToInterstitialClickListener
						.onInterstitialClick();

			} else {
				// Fallback when no app click listener is set: the interstitial core counts the
				// click for the current ration.
				LannoToInterstitialCore lefeeCore = LannoToAdapter.this
						.getadslefeeInterstitialCore()
						.get();
				if (lefeeCore != null) {
					lefeeCore.countClick(
							LannoToAdapter.this
									.getRation());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//发送视频奖励回调
	public void sendVideoReward(){
		// The reward is delivered at most once per listener, because the field is set to null
		// whether or not it was set.
		if(lannoToVideoRewardListener != null){
			lannoToVideoRewardListener.onVideoReward();
		}

		lannoToVideoRewardListener = null;
	}
	
	//关闭视屏
	public void sendVideoCloseed(){
		// Marks the ad ended and stops both timers before the close listener runs, so a timeout
		// cannot follow a close.
		isEnd = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();
		if(adslefeeVideoCloseedListener != null){
			adslefeeVideoCloseedListener.onVideoCloseed();
		}
		adslefeeVideoCloseedListener = null;
	}
	
	//关闭插屏广告
	public void sendInterstitialCloseed(boolean isAutomatic){

		isEnd = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();

		// The close kind picks the callback: automatic closes call
		// onInterstitialAutomaticClosingCloseed, user closes call onInterstitialCloseed, and the
		// listener is then set to null either way.
		if(isAutomatic){
			if(adslefeeInterstitialCloseedListener != null){
				adslefeeInterstitialCloseedListener.onInterstitialAutomaticClosingCloseed();
			}
			adslefeeInterstitialCloseedListener = null;
		}else{
			if(adslefeeInterstitialCloseedListener != null){
				adslefeeInterstitialCloseedListener.onInterstitialCloseed();
			}
			adslefeeInterstitialCloseedListener = null;
		}
	}

	/**
	 * lefee视频发起请求
	 * @param isSuccess
	 */
	public void onInterstitialVideoSendResult(boolean isSuccess){

	}

	/**
	 * lefee视频请求完成
	 */
	public void onInterstitialVideoEndSendResult(){

	}

	/**
	 * lefee视频点击
	 * @return
	 */
	public boolean onInterstitialVideoSendClick(){

		return false;
	}

	/**
	 * lefee视频关闭
	 */
	public void onInterstitialVideoSendCloseed(){


	}

	public void PauseVideo(){
		
	}
	
	public void ResumeVideo(){
		
	}

	public void sendAdapterCancel() {
	}

	public void sendAdapterIswait(boolean isIs) {
	}

	/**
	 * 全插屏广告在过期后如果仍然没有回调,请接此方法来进行回调
	 */
	protected void onStaleDatedTimeOut() {

		LannoToLog.d(TAG, "onStaleDatedTimeOut");

		// The stale flag is set before the core is told, so the guards in startStaleDatedTimer see
		// it.
		setStaleDated(true);

		LannoToInterstitialCore lefeeCore  = LannoToAdapter.this
				.getadslefeeInterstitialCore().get();

		// The core receives the ration's network name, or the literal "补余" when that name is null
		// or empty.
		if(lefeeCore != null)
			lefeeCore
					.onInterstitialStaleDated(!TextUtils
							.isEmpty(getRation().nwnm) ? getRation().nwnm
							: "补余");

	}

	/**
	 * 视频过期
	 */
	protected void onStaleDatedTimeOutVideo() {

		LannoToLog.d(TAG, "onStaleDatedTimeOutVideo");

		// Video counterpart of onStaleDatedTimeOut; it reports to the video core with the same
		// name fallback.
		setStaleDated(true);

		LannoToVideoCore lefeeCore = LannoToAdapter.this
				.getadslefeeVideoCore().get();
		
		if(lefeeCore != null)
			lefeeCore
					.onVideoStaleDated(!TextUtils
							.isEmpty(getRation().nwnm) ? getRation().nwnm
							: "补余");

	}

	public void onPageComplete() {

	}

	/**
	 * Ends the interstitial: marks it ended, clears the success flag, stops the timers and calls
	 * onInterstitialEnd once before the listener is set to null.
	 */
	public void coreSendInterstitialEnd() {
		isEnd = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if(adslefeeInterstitialCloseedListener != null){
			adslefeeInterstitialCloseedListener.onInterstitialEnd();
		}
		adslefeeInterstitialCloseedListener = null;
	}

	/**
	 * Video form of coreSendInterstitialEnd; it calls onVideoEnd once and then sets the close
	 * listener to null.
	 */
	public void coreSendVideoEnd() {

		isEnd = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if(adslefeeVideoCloseedListener != null){
			adslefeeVideoCloseedListener.onVideoEnd();
		}
		adslefeeVideoCloseedListener = null;
	}

	/**
	 * Reports a failure with the ration's ato delay, which is not used on the failure path.
	 */
	public void coreSendInterstitialFailure() {
		sendInterstitialRequestResult(false);
	}

	public void webviewLoadHtml() {

	}

	public void lefeeBrowserClose() {
	}
	
	/******************open_native************/
	public LannoToBookNativeCoreListener getLannoToNativeCoreListener() {
		return lannoToNativeCoreListener;
	}

	public void setLannoToNativeCoreListener(
			LannoToBookNativeCoreListener lefeeNativeCoreListener) {
		this.lannoToNativeCoreListener = lefeeNativeCoreListener;
	}
	
	public LannoToNativeCoreListener getLannoToNativeCoreListener_n() {
		return lannoToNativeCoreListener_n;
	}

	public void setLannoToNativeCoreListener_n(
			LannoToNativeCoreListener lefeeNativeCoreListener_n) {
		this.lannoToNativeCoreListener_n = lefeeNativeCoreListener_n;
	}

	public String getAppID() {
		return appid;
	}

	public void setAppID(String appID) {
		this.appid = appID;
	}

	/**
	 * 返回本次请求的广告位宽度
	 * @return
	 */
	public int getBookReqW() {
		return bookReqW;
	}

	public void setBookReqW(int bookReqW) {
		this.bookReqW = bookReqW;
	}

	/**
	 * 返回本次请求的广告位高度
	 * @return
	 */
	public int getBookReqH() {
		return bookReqH;
	}

	public void setBookReqH(int bookReqH) {
		this.bookReqH = bookReqH;
	}
	
	public void sendOnAttachAdView(LannoToCount ribAdcount,
								   LannoToRation lefeeRation, String jsonUrl){
		// Does nothing unless a book native listener was set; the count, ration and JSON URL are
		// passed on unchanged.
		if(this.lannoToNativeCoreListener!=null){
			LannoToBookNativeCoreListener listener=this.getLannoToNativeCoreListener();
			listener.onShowSuccess(ribAdcount, lefeeRation, jsonUrl);
		}
	}

	public void sendonClickAd(LannoToCount ribAdcount,
							  LannoToRation lefeeRation,
							  String jsonUrl){
		if(this.lannoToNativeCoreListener!=null){
			LannoToBookNativeCoreListener listener=this.getLannoToNativeCoreListener();
			listener.onClickAd(ribAdcount, lefeeRation, jsonUrl);
		}
	}
	
	/*********************通用Native*****************/
	
	public void sendOnAttachAdView_Native(LannoToCount ribAdcount,
										  LannoToRation lefeeRation, String jsonUrl){
		// Uses the general native listener (_n fields), which is kept separate from the book
		// native listener.
		if(this.lannoToNativeCoreListener_n!=null){
			LannoToNativeCoreListener listener=this.getLannoToNativeCoreListener_n();
			listener.onShowSuccess(ribAdcount, lefeeRation, jsonUrl);
		}
	}

	public void sendonClickAd_Native(LannoToCount ribAdcount,
									 LannoToRation lefeeRation,
									 String jsonUrl){
		if(LannoToAdapter.this.lannoToNativeCoreListener_n!=null){
			LannoToNativeCoreListener listener=this.getLannoToNativeCoreListener_n();
			listener.onClickAd(ribAdcount, lefeeRation, jsonUrl);
		}
	}
	/******************open_native************/

	
	/***** open_native **********/
	public LannoToBookNativeCoreListener lannoToNativeCoreListener;
	/**
	 * The _n fields belong to the general native flow, the others to the book native flow.
	 */
	public LannoToNativeCoreListener lannoToNativeCoreListener_n;
	public String appid;
	public int bookReqW;
	public int bookReqH;
	public LannoToBookNativeAdInfo info;
	public List<LannoToBookNativeAdInfo> info_list;
	public LannoToNativeAdInfo info_n;
	public List<LannoToNativeAdInfo> info_list_n;
	/**
	 * Both flags start as true; nothing in this class reads or changes them.
	 */
	public boolean isSendRequstSuccessOrFailure = true;
	public boolean isSendRequstSuccessOrFailure_n = true;
	
	/******* open_native **********/

	
	public  void showInterstitialAd(){
		// Clears the success flag when a show starts, like startVideo.
		setRequestSucceed(false);
	}

	public String getReqScreenDirection() {
		// Default of null for adapters that have no screen direction to request.
		return null;
	}
	
}
