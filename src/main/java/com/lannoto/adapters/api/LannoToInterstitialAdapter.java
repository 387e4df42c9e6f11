/*
 * Requests an interstitial ad over HTTP and then shows one of two things: its own WebView in a
 * full-screen dialog, or a chain of network adapters listed in the response's "nws" array, which
 * falls back to the response's "ad" payload when every adapter fails. handle() checks its
 * prerequisites and schedules RequestAdRunnable. For the own-WebView path the order is showApi,
 * then DisplayAd on the handler thread, then webviewLoadHtml, then showInterstitialAd; each step
 * reads the bean, bannerView or dialog fields set by the previous one. Clicks go through
 * webviewclick and openCtypeView, which fill coordinate macros into the click URL and launch an
 * intent chosen by the ad's ctype. The flags isTimeOut, isNwsSdk and isClick are shared by the
 * outer adapter and S2sAdapterCore and decide which path and which reports run.
 */
package com.lannoto.adapters.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.adview.LannoToShowFullScreenDialog;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.interstitial.LannoToInterstitialClickListener;
import com.lannoto.interstitial.LannoToInterstitialCloseedListener;
import com.lannoto.interstitial.LannoToInterstitialCore;
import com.lannoto.interstitial.LannoToInterstitialShowListener;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToOfflineCacheManager;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoToInterstitialAdapter extends LannoToSuperAdapter {
	private Activity activity;
	/**
	 * The response's "data" object, kept so that S2sAdapterCore can still read its "ad" string
	 * after every listed adapter has failed.
	 */
	private JSONObject json_data;
	/** 屏幕密度 */
	private double density;
	/**
	 * A semi-transparent black layer with a centred spinner, built in showInterstitialAd and
	 * placed beneath the WebView.
	 */
	RelativeLayout  maskLayout;
	
	private LannoToConfigInterface adsLeFeeConfigInterface;
	private LannoToConfigCenter configCenter;
	private LannoToShowFullScreenDialog s2sFullDialog;
	/**
	 * Created in DisplayAd on the handler thread, so webviewLoadHtml and showInterstitialAd can
	 * only use it after DisplayAdRunnable has run.
	 */
	private WebView bannerView;
	/**
	 * The ad parsed in showApi; null until showApi succeeds, and DisplayAd later overwrites its
	 * html with the final markup.
	 */
	public LannoToBean bean;
	/** 是否横屏 */
	private boolean isHorizontal = false;
	
	/** 自动关闭时间 */
	private int autoCloseMillis = 0;
	
	/**
	 * The ad_* fields hold view-relative touch coordinates (getX/getY) and the pm_* fields hold
	 * raw screen coordinates (getRawX/getRawY); the touch listener records them and webviewclick
	 * substitutes them into the click URL.
	 */
	private int ad_down_x;
	private int ad_down_y;
	private int ad_up_x;
	private int ad_up_y;
	private int pm_down_x;
	private int pm_down_y;
	private int pm_up_x;
	private int pm_up_y;
    
	/**
	 * 广告mask显示flag
	 */
	private int maskShowFlag = 1;
	
	/**是否只有上报一次，默认是true*/
	private boolean isClick = true;
	
	/**
	 * Set only when the response lists nws adapters; showInterstitialAd delegates to it while
	 * isNwsSdk is true.
	 */
	private S2sAdapterCore sdk_core;
	
	public LannoToInterstitialAdapter(LannoToConfigInterface adsLeFeeConfigInterface, LannoToRation ration) {
		super(adsLeFeeConfigInterface,ration);
	}
	
	/**
	 * Set to true by the S2sAdapterCore constructor and reset by showApi, so the most recent path
	 * decides how showInterstitialAd displays the ad.
	 */
	public boolean isNwsSdk=false;
	/**
	 * Set by requestTimeOut and cleared by handle; every S2sAdapterCore callback does nothing
	 * while it is true.
	 */
	public boolean isTimeOut=false;
	
	@Override
	public void handle() {
		LannoToLog.d("adslefee SDK", "LeFeeAdsInterstitialAdapter API handle");
		// Cleared first so that a new request after an earlier timeout is not silenced; each
		// missing prerequisite below returns without reporting anything.
		isTimeOut=false;
		adsLeFeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (adsLeFeeConfigInterface == null) { 
			return;
		}
		WeakReference<Activity> activityReference = adsLeFeeConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) { 
			return;
		}
		LannoToScheduledExecutorService scheduler = adsLeFeeConfigInterface
				.getScheduler();
		if (scheduler == null) {
			return;
		}

		configCenter = adsLeFeeConfigInterface.getadslefeeConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Re-armed on each request so the outer click tracking list fires once per request.
		isClick = true;
		isHorizontal = LannoToScreenCalc.getScreenIsHorizontal(activity);
		
		startTimer();
		density = LannoToScreenCalc.getDensity(activity);
		// The request runs on the scheduler with zero delay, keeping network I/O off the calling
		// thread.
		boolean result = scheduler.schedule(new RequestAdRunnable(), 0,
				TimeUnit.SECONDS);
		if (result) {
			sendInterstitialRequestResult(false);
		} 
	}

	@Override
	public void requestTimeOut(){
		super.requestTimeOut();
		LannoToLog.e("adslefee SDK", "LeFee插屏  Time out");
		isTimeOut=true;
		sendInterstitialRequestResult(false);
	}	

	/**
	 * 展示接口 showApi
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void showApi(String content) {
		// Reset so showInterstitialAd takes this adapter's own WebView path, which matters when
		// the adapter chain has fallen back to the "ad" payload.
		isNwsSdk=false;
		bean = parseAd(content,false);
		if (bean == null) {
			sendInterstitialRequestResult(false);
			return;
		}else{	
	        if (getadslefeeInterstitialCore() != null) {
				LannoToInterstitialCore core = getadslefeeInterstitialCore().get();
				if (core != null) {
					core.countiIssued(1, getRation(), getRibAdcout());
				}
			}
		}
		// A default prefix holding a UTF-8 meta tag and a CSS reset. Type 0 replaces it entirely
		// with the bean's html, type 1 appends image markup to it, and any other type keeps only
		// the prefix.
		String css = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />" +
				"<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		switch(bean.getType()){
		case 0:{
			if (TextUtils.isEmpty(bean.getHtml())) {
				sendInterstitialRequestResult(false);
				return;
			}
			css = bean.getHtml();
		}
			break;
		case 1:{
			if (TextUtils.isEmpty(bean.getMurl())) {
				sendInterstitialRequestResult(false);
				return;
			}
			String imgsrc = bean.getMurl();
			LannoToLog.e("adslefee SDK", "缓存图片  "+imgsrc);
			// A cached image, if one exists, becomes the img src. Otherwise the online URL is used
			// this time and the image is stored for later, but only when the network type is "2".
			// Exceptions are only printed, so the online URL remains.
			try {
				LannoToLog.i("adslefee SDK", "PREMIUMAD get img cache");
				String OfflineCacheContent = LannoToOfflineCacheManager.getImageContent(
						configCenter.getAdType(), configCenter.getAppid(), imgsrc, bean.getAdid());
				if (OfflineCacheContent != null) {
					imgsrc = OfflineCacheContent;
					LannoToLog.v("adslefee SDK", "PREMIUMAD imgsrc  is offlineCache");
				} else {
					String networkType = LannoToDeviceInfo.getNetworkType(activity);
					LannoToLog.v("adslefee SDK", "PREMIUMAD imgsrc is On-line");
					if (networkType.equals("2")) {// 只缓存wifi状态下的图片
						LannoToLog.v("adslefee SDK", "wifi网络，缓存物料");
						LannoToOfflineCacheManager.putImageContent(activity,
								configCenter.getAdType(), configCenter.getAppid(), imgsrc, bean.getAdid());
					} else {
						LannoToLog.v("adslefee SDK", "不是wifi,不缓存");
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The image fills the page at 100% and links to curl; onload and onerror call the
			// methods of the object that DisplayAd registers as "javaScriptInterface".
			css += String.format("<a href='%s'><img onerror=\"window.javaScriptInterface.lefeeImageOnError();\" onload=\"window.javaScriptInterface.lefeeImageOnload();\" " +  
						"width='%s' height='%s' src='%s'></img></a>", bean.getCurl(), "100%","100%", imgsrc);
			break;
		}
	    }
		// The WebView has to be built on the handler's thread, so the markup is posted there; a
		// missing handler is reported as a failure.
		Handler handler = adsLeFeeConfigInterface.getHandler();
		if (handler == null) {
			sendInterstitialRequestResult(false);
			LannoToLog.e("adslefee SDK","LeFeeAdsInterstitialAdapter ad handler is null");
			return; 
		}
		handler.post(new DisplayAdRunnable(css));
		
 
	}
	/**
	 * Builds and configures the WebView, keeps the final markup in bean for webviewLoadHtml, and
	 * reports readiness with a display duration; it does not load the content itself.
	 */
	private void DisplayAd(String css){
		if(activity == null){
			return ;
		}
		bannerView = new WebView(activity); 
		bannerView.getSettings().setJavaScriptEnabled(true);
		bannerView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		bannerView.setHorizontalScrollBarEnabled(false);
		bannerView.setVerticalScrollBarEnabled(false);
		bannerView.getSettings().setDefaultTextEncodingName("UTF-8");
		bannerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 监听图片加载情况
		bannerView.addJavascriptInterface(new MyJavaScriptInterface(), "javaScriptInterface");
		// On API 11 and above, setLayerType(LAYER_TYPE_SOFTWARE, null) is called through
		// reflection and any failure is ignored; both branches make the background transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				bannerView.getClass().getMethod("setLayerType", new Class[] { int.class, Paint.class }).invoke(
						bannerView,
						new Object[] { Integer
								.valueOf(View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class)), null });
			} catch (Exception ex) {

			}
			bannerView.setBackgroundColor(Color.TRANSPARENT);// 注意
		} else {
			bannerView.setBackgroundColor(Color.TRANSPARENT);// 注意
		} 
		// The custom client captures every navigation; see webViewClient.
		bannerView.setWebViewClient(new webViewClient());
		//如果有链接，手动点击
		if(bean!=null && !TextUtils.isEmpty(bean.getCurl())){
			bannerView.setOnTouchListener(new View.OnTouchListener() {
				
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if( event.getAction() == MotionEvent.ACTION_DOWN){
						ad_down_x = (int)event.getX();
						ad_down_y = (int)event.getY();
						pm_down_x = (int)event.getRawX();
						pm_down_y = (int)event.getRawY();
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						ad_up_x = (int)event.getX();
						ad_up_y = (int)event.getY();
						pm_up_x = (int)event.getRawX();
						pm_up_y = (int)event.getRawY();
						webviewclick(bean.getCurl());
					}
					
					return false;
				}
			});
		}
		
		bean.setHtml(css);
		
		// et is compared with the current time in seconds. For example, et=1000 and a current time
		// of 940 gives total=60, which is reported as 60000 ms; et=0 or an et already past uses
		// the ration's ato instead.
		long regulDate = bean.getEt();
		if(regulDate == 0){
			sendInterstitialRequestResult(true, getRation().ato);
		}else{
			long currentDate = System.currentTimeMillis()/1000;
			long total = regulDate -currentDate;
			if(total<=0){
				sendInterstitialRequestResult(true, getRation().ato);
			}else{
				sendInterstitialRequestResult(true, total*1000);
			}
		}
	}
	/**
	 * Posts the request JSON to the ration's rurl. A non-empty data.nws array starts the adapter
	 * chain; otherwise data.ad is shown through showApi. Any exception, including a response that
	 * is not JSON or has no "data" object, reports failure.
	 */
	class RequestAdRunnable implements Runnable {

		@Override
		public void run() {
			try {
				String content = reqJosn(configCenter, activity);// 封装请求数据
				LannoToLog.i("adslefee SDK", "LeFeeAdsInterstitialAdapter ad req url == " + getRation().rurl);
				LannoToLog.i("adslefee SDK", "LeFeeAdsInterstitialAdapter ad req json == " + content);
				LannoToNetWorkHelper netWorkHelper = new LannoToNetWorkHelper(12 * 1000);
				String string = netWorkHelper.SendRequestAPI(getRation().rurl, content);
				LannoToLog.i("adslefee SDK", "LeFeeAdsInterstitialAdapter ad content == " + string);
				
				JSONObject json = new JSONObject(string);
				
				json_data = json.getJSONObject("data");
				
				// A missing "nws" key throws; the exception is swallowed and json_nws stays null,
				// which selects the "ad" path.
				JSONArray json_nws = null;
				try {
					json_nws = json_data.getJSONArray("nws");
				} catch (Exception e) {
					
				}
				
				if(json_nws==null || json_nws.length()<=0){
					LannoToLog.e("adslefee SDK", "没有nws节点，展示api广告");
					try {
						String ad = json_data.getString("ad");
						showApi(ad);
					} catch (Exception e) {
						e.printStackTrace();
						sendInterstitialRequestResult(false);
					}
				}else{
					ArrayList<LannoToRation> list_nws = getNwsList(json_nws);
					if(list_nws == null || list_nws.size()<=0){
						LannoToLog.e("adslefee SDK", "nws节点，解析后的list异常，展示api广告");
						try {
							String ad = json_data.getString("ad");
							showApi(ad);
						} catch (Exception e) {
							e.printStackTrace();
							sendInterstitialRequestResult(false);
						}
					}else{
						// The constructor starts the first adapter straight away; nothing else
						// keeps a reference to the runnable.
						sdk_core = new S2sAdapterCore(list_nws);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter api RequestAd error : " + e.getMessage());
				sendInterstitialRequestResult(false);
			}
		}
	}
	
	/**
	 * Tries network adapters one at a time. Each failure fires the failed ration's s2s_req URLs
	 * and starts the next ration; when the list is empty, data.ad is shown through showApi.
	 * Success, show, click and close callbacks fire the ration's s2s_* tracking URLs and forward
	 * to the interstitial core. Its own isClick hides the outer field, so s2s click tracking has
	 * its own once-only guard.
	 */
	class S2sAdapterCore implements LannoToCoreListener,LannoToInterstitialCloseedListener,LannoToInterstitialShowListener,LannoToInterstitialClickListener{

		ArrayList<LannoToRation> list;
		LannoToAdapter _adapter;
		private boolean isClick = true;
		public S2sAdapterCore(ArrayList<LannoToRation> l){
			list = l;
			isNwsSdk=true;
			// remove(0) consumes the list; RequestAdRunnable only builds this core when the list
			// is non-empty.
			LannoToRation ration = list.remove(0);
			start(ration,false);
		}
		public void start(LannoToRation ration,boolean isSuccess){			
			// Building and starting an adapter is posted to the handler thread rather than run on
			// the scheduler thread that called this.
			Handler handler = adsLeFeeConfigInterface.getHandler();
			handler.post(new BulidAndRequestAdapterRunnable( ration,isSuccess));
		}
		class BulidAndRequestAdapterRunnable implements Runnable{			
			LannoToRation ration;
			boolean isSuccess;
			public BulidAndRequestAdapterRunnable(LannoToRation ration,boolean isSuccess) {
				this.ration = ration;
				this.isSuccess =isSuccess;
			}
			@Override
			public void run() {
				bulidAndRequestAdapter(ration,isSuccess);
			}
			
		}
		protected void bulidAndRequestAdapter(LannoToRation ration,boolean isSuccess){
			// The factory receives a clone, but the adapter is then given the original ration with
			// this adapter's key_value copied onto it, so later getRation() calls return the
			// original. Every listener points back to this core. A null adapter is treated as a
			// failure and moves to the next ration.
			_adapter = LannoToAdapterFactory.getNetworkAdapter(adsLeFeeConfigInterface, ration.clone(),false);
			LannoToLog.d_developer("adslefee SDK", "bulidAndRequestAdapter:  "+ration.nwnm + "  " +ration.nwid);
			if(_adapter != null){
				ration.key_value = getRation().key_value;
				_adapter.setRation(ration);
				_adapter.setRibAdcout(null);
				_adapter.setadslefeeCoreListener(this);
				_adapter.setadslefeeCore(this);
				_adapter.setAppID(appid);
				_adapter.setadslefeeCoreListener(this);
				_adapter.setadslefeeInterstitialShowListener(this);
				_adapter.setadslefeeCorePlayEndListener(this);
				_adapter.setadslefeeInterstitialCloseedListener(this);
				_adapter.setLannoToInterstitialShowListener(this);
				_adapter.setLannoToInterstitialClickListener(this);
				_adapter.handle();
			}else{
				LannoToLog.d_developer("adslefee SDK", "Request Adapter is null");
				requestAdFail(null);
			}
		}
		@Override
		public void requestAdFail(ViewGroup arg0) {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK请求失败回调");
			if(isTimeOut){
				
			}else{
				//上报尝试
				if(_adapter!=null){
					LannoToRation r = _adapter.getRation();
					if(r!=null){
						// Example with list [A, B]: A fails, so A's s2s_req URLs are fired and B
						// starts; B fails, its URLs are fired, the list is empty, and data.ad is
						// shown.
						new LoadUrlThread(getUrlsByJson(r.s2s_req),configCenter.getUa()).start();
					}
				}
				if(list.size()>0){
					LannoToRation ration = list.remove(0);
					start(ration,false);
				}else{
					LannoToLog.e("adslefee SDK","SDK 请求都失败，应该请求api广告");
					try {
						String ad = json_data.getString("ad");
						showApi(ad);
					} catch (Exception e) {
						e.printStackTrace();
						sendInterstitialRequestResult(false);
					}
				}
			}
		}
		/**
		 * _adapter is the most recently started adapter; showInterstitialAd relies on it being the
		 * one that reported success.
		 */
		public void showSDKAD(){
			if(_adapter != null){
				if(_adapter!=null){
					_adapter.showInterstitialAd();
				}
			}
		}
		@Override
		public void requestAdSuccess(ViewGroup arg0, int arg1) {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK,展示回调1");
			if(isTimeOut){
				
			}else{
				//上报展示
				sendInterstitialRequestResult(true, getRation().ato);
				if(_adapter != null){
					if(_adapter!=null){
						LannoToRation r = _adapter.getRation();
						if(r!=null){
							new LoadUrlThread(getUrlsByJson(r.s2s_dev),configCenter.getUa()).start();
						}
					}
				
				}
				if(getadslefeeInterstitialCore() != null){
					LannoToInterstitialCore core = getadslefeeInterstitialCore().get();
					if(core != null){
						core.countiIssued(1, getRation(), getRibAdcout());
					}
				}
			}
		}
		@Override
		public void requestAdSuccess(ViewGroup arg0, int arg1, int arg2, int arg3) {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK,展示回调2");
		}
		@Override
		public void onInterstitialShowed() {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK,onInterstitialShowed ");
			//上报曝光
			if(isTimeOut){
				
			}else{
				if(_adapter != null){
					LannoToRation r = _adapter.getRation();
					if(r!=null){
						// Exposure fires the s2s_imp URLs before the interstitial core is told the
						// ad showed.
						new LoadUrlThread(getUrlsByJson(r.s2s_imp),configCenter.getUa()).start();
					}
				}
				WeakReference<LannoToInterstitialCore> reference = getadslefeeInterstitialCore();
				if (reference != null) {
					LannoToInterstitialCore core = reference.get();
					if (core != null) {
						core.sendInterstitialShowSucceed(getRation());
					}
				}
			}
			
		}
		@Override
		public void onInterstitialCloseed() {
			LannoToLog.e("adslefee SDK","竞价广告内部SDK,onInterstitialCloseed ");
			if(isTimeOut){

			}else{
				WeakReference<LannoToInterstitialCore> reference = getadslefeeInterstitialCore();
				if (reference != null) {
					LannoToInterstitialCore core = reference.get();
					if (core != null) {
						core.onInterstitialCloseed();
					}
				}
			}
		}
		@Override
		public void onInterstitialAutomaticClosingCloseed() {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK,onInterstitialAutomaticClosingCloseed ");
			if(isTimeOut){

			}else{
				WeakReference<LannoToInterstitialCore> reference = getadslefeeInterstitialCore();
				if (reference != null) {
					LannoToInterstitialCore core = reference.get();
					if (core != null) {
						core.onInterstitialAutomaticClosingCloseed();
					}
				}
			}
		}
		@Override
		public void ErrorPlayEnd(int arg0, LannoToCount arg1) {
			
		}
		@Override
		public void playEnd() {
			
		}
		@Override
		public void requestAdFailSplash(ViewGroup arg0, int arg1, LannoToCount arg2) {
			
		}
		@Override
		public void onInterstitialEnd() {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK,onInterstitialEnd ");
			
		}
		@Override
		public void onInterstitialClick() {
			LannoToLog.e("adslefee SDK","竞价广告内部SDK,onInterstitialClick ");
			//上报点击
			if(isTimeOut){
				
			}else{
				if(_adapter != null){
					LannoToRation r = _adapter.getRation();
					// s2s_clk fires at most once per S2sAdapterCore instance, but sendClickCount
					// runs on every click.
					if(r!=null && isClick){
						isClick=false;
						new LoadUrlThread(getUrlsByJson(r.s2s_clk),configCenter.getUa()).start();
					}
				}
				sendClickCount();
			}
		}
	}
	/**
	 * 点击后，webview 内部链接点击 处理
	 * @param curl
	 */
	public void webviewclick(String curl){
		String url=curl;
		if(activity != null){
			
			if(TextUtils.isEmpty(url)){
				LannoToLog.e("adslefee SDK", "插屏点击后的url为空");
				return ;
			}
			long time = System.currentTimeMillis();
			String curlUrl = url.replaceAll("__BC_TIME__", time+"")
					.replaceAll("__DOWN_X__", ad_down_x+"")
					.replaceAll("__DOWN_Y__", ad_down_y+"")
					.replaceAll("__UP_X__", ad_up_x+"")
					.replaceAll("__UP_Y__", ad_up_y+"")
					.replaceAll("__AD_DOWN_X__", pm_down_x+"")
					.replaceAll("__AD_DOWN_Y__", pm_down_y+"")
					.replaceAll("__AD_UP_X__", pm_up_x+"")
					.replaceAll("__AD_UP_Y__", pm_up_y+"");
			// The outer clk_list is sent with all eight coordinates once per request; isClick is
			// re-armed in handle.
			if(bean!=null && bean.getClk_list().size()>0 && isClick){
				new LoadUrlThread(bean.getClk_list(), configCenter.getUa(), ad_up_x, ad_up_y, ad_down_x, ad_down_y, pm_up_x, pm_up_y, pm_down_x, pm_down_y).start();
				isClick=false;
			}
			
			try {
				
				// Without a deeplink, openCtypeView counts the click itself. With a deeplink, the
				// click is counted first, the deeplink is opened and the dpt URLs are fired. If
				// launching throws, the fallback passes false so the click is not counted twice.
				if(TextUtils.isEmpty(bean.getDl())){
					openCtypeView(curlUrl,true);
				}else{
					sendClickCount();//有deeplink的，立刻上报点击
					
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDl()));
					activity.startActivity(intent);
					if(bean!=null && bean.getDpt().size()>0){
						new LoadUrlThread(bean.getDpt(), configCenter.getUa()).start();
					}
				}
				
				
			} catch (Exception e) {
				openCtypeView(curlUrl,false);
			}
		}
		
	}
	/**
	 * Picks the intent from the ad's ctype, counting the click first when isDpt is true. A ctype
	 * outside 1 to 8, or a null bean, launches nothing and counts nothing.
	 */
	public void openCtypeView(String curlUrl,boolean isDpt){
		
		if(bean!=null && bean.getCtype() == 4){//发短信
			if(isDpt){
				sendClickCount();
			}
			try{  
				Uri smsToUri = Uri.parse(curlUrl);  
	            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
	            // Sends an ACTION_SENDTO intent with an empty sms_body extra, so the message body
	            // starts empty.
	            mIntent.putExtra("sms_body", "");
	            activity.startActivity(mIntent);  
	        }catch(Exception e){ 
	        	LannoToLog.w("adslefee SDK", "lefee ad send sms error ", e);
	        }
		}else if(bean!=null && bean.getCtype() == 8){//video 视频
			if(isDpt){
				sendClickCount();
			}
			try {
				
				Intent intent = new Intent();   
				intent.setAction("android.intent.action.VIEW");  
				Uri url = Uri.parse(curlUrl);  
				intent.setDataAndType(url, "video/*");  
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad video error ", e);
			}
		}else if(bean!=null && bean.getCtype() == 7){//系统的 音频 播放器 打开 
			if(isDpt){
				sendClickCount();
			}
			try {
				Intent intent = new Intent();   
				intent.setAction("android.intent.action.VIEW");  
				Uri url = Uri.parse(curlUrl);  
				intent.setDataAndType(url, "audio/*");  
				activity.startActivity(intent); 
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad audio error ", e);
			}
		}else if(bean!=null && bean.getCtype() == 6){
			if(isDpt){
				sendClickCount();
			}
			
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(curlUrl));
				// First targets the com.android.browser package; if that fails, any ACTION_VIEW
				// handler is used.
				intent.setPackage("com.android.browser");
				activity.startActivity(intent);
					
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't map:" + e);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(curlUrl));
				activity.startActivity(intent);
			}
		}else if(bean!=null && bean.getCtype() == 5){
			if(isDpt){
				sendClickCount();
			}
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(curlUrl));
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't mail:" + e);
			}
	            
		}else if(bean!=null && bean.getCtype() == 3){
			if(isDpt){
				sendClickCount();
			}
			try {
				// ACTION_CALL starts the call directly instead of showing a dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(curlUrl));
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't tel:" + e);
			}
		}else if(bean!=null && bean.getCtype() == 2){
			if(isDpt){
				sendClickCount();
			}
			try {
                   // The download helper receives the package name and the download and install
                   // tracking lists from the bean.
                   LannoToUtilTool.downloadAPK(0, curlUrl, "",activity,bean.getPkg(),bean.getInstall_list(),bean.getRun_list(),bean.getDown_list(),null,
                		   bean.getDldb(),bean.getDlde(),bean.getInsb(),bean.getInse());  
            } catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:" + e);
			}
		}else if(bean!=null && bean.getCtype() == 1){
			if(isDpt){
				sendClickCount();
			}
           
            try {     
            	// With op == 1 the link opens in the SDK's LannoToWebView. This adapter is
            	// registered in the click singleton's map under its toString() key, and that key
            	// is passed as the "sendClickSingleton" extra so the activity can find the
            	// adapter. Other op values target the system browser activity, and any ACTION_VIEW
            	// handler is used if that fails.
            	if(bean.getOp() == 1){
					LannoToSendClickSingleton sendclickSingleton = LannoToSendClickSingleton.getadslefeeSendClickSingleton();
					String sendClickSingletonKey = this.toString();
					Intent intent = new Intent(activity, LannoToWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", curlUrl);
					sendclickSingleton.getAdapterMap().put(sendClickSingletonKey, this);
					bundle.putString("sendClickSingleton", sendClickSingletonKey);
					intent.putExtras(bundle);
					activity.startActivity(intent);
            	}else{
            		Intent intent = new Intent(
            				Intent.ACTION_VIEW, Uri.parse(curlUrl));   //激活com.android.browser包下的com.android.browser.BrowserActivity
        			intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
        			activity.startActivity(intent);
            	}
            } catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't browser:" + e);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curlUrl));
				activity.startActivity(intent);
			}
			
		}
	}
	/**
	 * Counts the click against this adapter's ration; it does nothing if the interstitial core is
	 * gone.
	 */
	private void sendClickCount() {
		WeakReference<LannoToInterstitialCore> reference = getadslefeeInterstitialCore();
		if (reference != null) {
			LannoToInterstitialCore core = reference.get();
			if (core != null) {
				core.countClick(getRation());
			}
		}
	}
	/**
	 * Returns true for every URL, so the WebView never navigates by itself. When the ad has no
	 * curl, the URL being navigated to is treated as the click target.
	 */
	private class webViewClient extends WebViewClient{

		@SuppressLint("NewApi")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LannoToLog.d("adslefee SDK", "插屏shouldOverrideUrlLoading  "+url);
			//如果没有链接，手动点击
			if(bean!=null && TextUtils.isEmpty(bean.getCurl())){
				webviewclick(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LannoToLog.d("adslefee SDK", "webview onPageFinished回调执行");
			if(s2sFullDialog != null){
				if(autoCloseMillis != 0){
					
					s2sFullDialog.startThread();
				}
				s2sFullDialog.showView();
			}
		}
		
	}

	
	/**
	 * 清除缓存
	 */
	@Override
	public void clearCache() {
		LannoToLog.e("adslefee SDK", "全插屏调用clearCache");
		if (bannerView != null) {
			bannerView = null;
		}
		if(s2sFullDialog != null){
			s2sFullDialog = null;
		}
		
		super.clearCache();
	}

	/**
	 * Both methods are empty; they exist so that the onload and onerror handlers in the type-1
	 * markup have an object to call.
	 */
	public final class MyJavaScriptInterface {

		@JavascriptInterface
		public void lefeeImageOnload(){
			
		}
		@JavascriptInterface
		public void lefeeImageOnError(){
			
		}
	}
	class DisplayAdRunnable implements Runnable{

		private String html;
		public DisplayAdRunnable(String html){
			this.html = html;
		}
		@Override
		public void run() {
			DisplayAd(html);
		}
		
	}
	@Override
	public void webviewLoadHtml() {
		super.webviewLoadHtml();
		LannoToLog.d("adslefee SDK", "适配器 webviewLoadHtml");
		Handler handler = adsLeFeeConfigInterface.getHandler();
		if (handler == null) {
			sendInterstitialRequestResult(false);
			LannoToLog.e("adslefee SDK","lefee ad handler is null");
			return; 
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				LannoToLog.d("adslefee SDK", "适配器 webviewLoadHtml中 webview加载物料");
				if(bean.getType()==2){
					bannerView.loadUrl(bean.getHurl());
				}else{
					bannerView.loadDataWithBaseURL(null, bean.getHtml(),"text/html", "UTF-8",null);
				}
				
			}
		},700);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// A successful adapter chain shows through its adapter; otherwise the WebView built by
		// DisplayAd is wrapped in the mask and shown in a dialog.
		if(sdk_core!=null && isNwsSdk){
			sdk_core.showSDKAD();
		}else{
			if(bean==null){
				return;
			}
			int[] screenWAndH = LannoToScreenCalc.getWidthAndHeight(activity);
			if (null == screenWAndH || screenWAndH.length < 2) {
				sendInterstitialRequestResult(false);
				return;
			}
			float imgW = 0;
			float imgH = 0;
			try {
				// Width and height arrive as strings; a non-numeric value reports failure before
				// any dialog is built.
				imgW = Integer.parseInt(bean.getWidth());
			imgH = Integer.parseInt(bean.getHeight());
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "get imgWAndH err:" + e);
				sendInterstitialRequestResult(false);
				return;
			}
			
			boolean isDp = false;


			if(bean.getAs()==4){
				isDp =true;
			}

			// dt is in seconds, so dt=5 gives 5000 ms; dt=0 leaves autoCloseMillis as it was.
			if(bean.getDt()!=0){
				autoCloseMillis = bean.getDt()*1000;
			}
			maskLayout = getMaskLayout();
			// The mask is added before the WebView, so it sits underneath and shows through the
			// WebView's transparent background.
			RelativeLayout rl = addMaskByWebView(bannerView, maskLayout);
			maskShowFlag = 0;
			
			s2sFullDialog = new LannoToShowFullScreenDialog(activity, isDp, autoCloseMillis,0,false);
			
			
			s2sFullDialog.setadslefeeAdapter(this);
			// Both isDp branches pass the same arguments; isDp only changes the dialog
			// constructor. Landscape swaps the sizes, so a 600x500 ad passes 600,500 in portrait
			// and 500,600 in landscape.
			if(isDp){
				if(isHorizontal){
					s2sFullDialog.showFullAdDialog(rl,true, (int)imgH, (int)imgW,true,isHorizontal);
				}else{
					s2sFullDialog.showFullAdDialog(rl,true, (int)imgW, (int)imgH,true,isHorizontal);	
				}
			}else{
				if(isHorizontal){
					s2sFullDialog.showFullAdDialog(rl,true, (int)imgH, (int)imgW,true,isHorizontal);
				}else{
					s2sFullDialog.showFullAdDialog(rl,true, (int)imgW, (int)imgH,true,isHorizontal);	
				}
			}
				
			// Show success is reported before the imp_list URLs are fired.
			sendInterstitialShowSucceed();
			
			if(bean!=null && bean.getImp_list().size()>0){
				new LoadUrlThread(bean.getImp_list(), configCenter.getUa()).start();
			}
		}
		
	}
	
	/**
	 * 获取mask
	 * @return
	 */
	private RelativeLayout getMaskLayout() {
		// The spinner size is 30 times density, so density 2.0 gives 60 px; alpha 100 out of 255
		// keeps the black layer partly see-through.
		ProgressBar progressBar = new ProgressBar(activity);
		RelativeLayout maskLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams pbLp = new RelativeLayout.LayoutParams((int)(30 * density),(int)(30 * density));
		pbLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		maskLayout.setBackgroundColor(Color.BLACK);
		maskLayout.getBackground().setAlpha(100);
		maskLayout.addView(progressBar, pbLp);

		return maskLayout;
	}
	
	/**
	 * 将mask和webview放入同一个布局中
	 * @param html
	 * @param layout
	 */
	private RelativeLayout addMaskByWebView(WebView html, RelativeLayout layout) {
		
		// Both children share one fill-parent, centred layout params object, and the later-added
		// WebView draws above the mask.
		RelativeLayout bannerLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams htmlLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		htmlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		if(layout != null){
			bannerLayout.addView(layout, htmlLp);
		}
		if(html != null){
			bannerLayout.addView(html, htmlLp);
		}
		
		return bannerLayout;
	}
	
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		LannoToLog.d("adslefee SDK", "publicCustom closeInterstitialAD");
		if(s2sFullDialog != null){
			s2sFullDialog.closeDialog();
		}
	}
	
	private void hiddenMask() {
		if(maskLayout != null){
			maskLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public String getReqScreenDirection() {
		return ScreenDirectio;
	}
	
	
}
