/*
 * Requests one ad for a book or native slot and reports the outcome to the core listener. handle
 * checks its dependencies, starts the timer and schedules RequestAdRunnable, which posts a JSON
 * body to the ration's rurl and reads the response's "data" object. A non-empty "nws" array is
 * turned into rations that S2sAdapterCore tries one after another through adapters from
 * LannoToAdapterFactory, falling back to the "ad" field once every entry fails. Without "nws", the
 * "ad" field is parsed into bean and rendered in a WebView, whose clicks fill touch coordinates
 * into the click URL and dispatch on bean's ctype. isTimeOut, set by requestTimeOut, makes later
 * sub-adapter callbacks return early.
 */
package com.lannoto.adapters.api;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.controller.LannoToBookNativeAdapterCountListeneParent;
import com.lannoto.book.controller.LannoToBookNativeCoreListener;
import com.lannoto.book.listener.LannoToBookNativeAdapterListener;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoToBookAdapter extends LannoToSuperAdapter {

	/**
	 * Created in DisplayAd and wrapped into the reported info only when onPageFinished runs.
	 */
	private WebView bannerView;
	private Activity activity;
	private LannoToConfigInterface adsLeFeeConfigInterface;
	/**
	 * Parsed API ad set by showApi; display, touch handling, clicks and onShowSuccess all read it,
	 * so it must be set before DisplayAd runs.
	 */
	private LannoToBean bean;
	/**
	 * Raw pixel sizes from bean, used unscaled as the WebView's layout size inside info.
	 */
	private int width;
	private int height;
	/**
	 * Kept after the request so onRequestFailure can still fall back to its "ad" field when every
	 * sub-ration has failed.
	 */
	private JSONObject json_data;
	private LannoToCount count;
	/**
	 * Makes the click tracking list fire only once per adapter instance, while isClick_ does the
	 * same for sendonClickAd.
	 */
	private boolean isClick = true;
	private boolean isClick_ = true;
	/**
	 * Reset by handle and set by requestTimeOut; every S2sAdapterCore callback returns early while
	 * it is true.
	 */
	public boolean isTimeOut = false;
	private LannoToConfigCenter configCenter;
	/**
	 * ad_* hold view-relative touch points (getX/getY) and pm_* hold raw screen points
	 * (getRawX/getRawY); both come from the touch listener and are read by webviewclick.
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
	 * Divides bean's pixel size for the img tag in showApi; width 640 at density 2.0 gives 320.
	 */
	private double density;

	public LannoToBookAdapter(LannoToConfigInterface infa, LannoToRation ration) {
		super(infa, ration);
	}

	@Override
	public void handle(int reqAD) {
		LannoToLog.d("adslefee SDK",
				"LannoToNativeAdapter API handle " + reqAD);
		// Cleared per request so a timeout from an earlier request does not silence this one's
		// callbacks.
		isTimeOut = false;
		// Each early return below leaves without starting the timer and without reporting any
		// result.
		this.adsLeFeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (this.adsLeFeeConfigInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = this.adsLeFeeConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		LannoToScheduledExecutorService scehandlerExecutorService = this.adsLeFeeConfigInterface.getScheduler();
		if (scehandlerExecutorService == null) {
			return;
		}
		configCenter = this.adsLeFeeConfigInterface.getadslefeeConfigCenter();
		if(configCenter==null){
			return;
		}
		count = getRibAdcout();
		density = LannoToScreenCalc.getDensity(activity);
		// Pairs with shoutdownTimer at the start of sendResult, which stops it as soon as any
		// result is reported.
		startTimer();
		// A true return is treated as a shut-down executor, so the runnable will not run and
		// failure is reported at once.
		boolean isShutdown = scehandlerExecutorService.schedule(
				new RequestAdRunnable(), 0, TimeUnit.SECONDS);
		if (isShutdown) {
			LannoToLog.e("adslefee SDK", "isShutdown == true");
			sendResult(false, count);
		}
	}

	/**
	 * Stops the timer, then reports only while the activity is alive, a listener is set and
	 * isSendRequstSuccessOrFailure is true, clearing the flag afterwards. A success from
	 * onPageFinished followed by requestTimeOut therefore reports once; the second call only logs.
	 */
	public void sendResult(boolean issuccess, LannoToCount paramBount) {
		shoutdownTimer();
		if (activity == null) {
			return;
		}
		if (!activity.isFinishing()) {
			if (this.lannoToNativeCoreListener != null
					&& isSendRequstSuccessOrFailure) {
				if (!issuccess) {
					this.lannoToNativeCoreListener.onRequestFailure(paramBount,
							getRation());
				} else {
					this.lannoToNativeCoreListener.onRequestSuccess(info_list,
							paramBount, getRation());
				}
				isSendRequstSuccessOrFailure = false;
			} else {
				LannoToLog.e("adslefee SDK",
						"Do not send,isSendRequstSuccessOrFailure is "
								+ isSendRequstSuccessOrFailure);
			}
		}
	}

	@Override
	public void finish() {
		
	}

	@Override
	public LannoToRation click() {
		return null;
	}

	// RequestAdRunnable
	class RequestAdRunnable implements Runnable {

		@Override
		public void run() {
			try {
				LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
				String contnet = null;

				// Any exception from the request, a null or non-JSON reply, or a missing "data"
				// object ends in the outer catch and a failure result.
				String json = reqJosn(configCenter, activity);
				LannoToLog.i("adslefee SDK", "lefee ad req url == "
						+ getRation().rurl);
				LannoToLog.i("adslefee SDK", "Lefee ad req json == "
						+ json);
				contnet = helper.SendRequestAPI(getRation().rurl, json);
				LannoToLog.i("adslefee SDK", "Lefee ad content == "
						+ contnet);
				JSONObject root = new JSONObject(contnet);
				json_data = root.getJSONObject("data");

				JSONArray jsonnws = null;
				// A missing "nws" is swallowed so the check below routes the request to the "ad"
				// fallback.
				try {
					jsonnws = json_data.getJSONArray("nws");
				} catch (Exception e) {
				}
				if (jsonnws == null || jsonnws.length() <= 0) {
					LannoToLog.e("adslefee SDK", "没有nws节点，展示api广告");
					// An unparsable or absent "ad" field is reported as failure here, not by the
					// outer catch.
					try {
						String api = json_data.getString("ad");
						showApi(api);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						sendResult(false, count);
						return;
					}

				}
				ArrayList<LannoToRation> list = new ArrayList<LannoToRation>();

				// nwid, key and tracks are required for each entry and a missing one fails the
				// whole request; to, rurl and the four track arrays default to 0 or an empty
				// string.
				for (int i = 0; i < jsonnws.length(); i++) {
					JSONObject jsonnwsItem = jsonnws.getJSONObject(i);

					LannoToRation ration = new LannoToRation();
					ration.nwid = jsonnwsItem.getInt("nwid");
					ration.key = jsonnwsItem.getString("key");

					try {
						ration.to = jsonnwsItem.getInt("to");
					} catch (Exception e) {
						ration.to = 0;
					}

					try {
						ration.rurl = jsonnwsItem.getString("rurl");
					} catch (Exception e) {
						ration.rurl = "";
					}

					JSONObject jsontrackReq = jsonnwsItem
							.getJSONObject("tracks");
					try {
						// Track arrays are stored as JSON array text, later expanded by
						// getUrlsByJson into URLs for LoadUrlThread.
						ration.s2s_req = jsontrackReq.getJSONArray("req")
								.toString();
					} catch (Exception e) {
						ration.s2s_req = "";
					}
					try {
						ration.s2s_dev = jsontrackReq.getJSONArray("dev")
								.toString();
					} catch (Exception e) {
						ration.s2s_dev = "";
					}

					try {
						ration.s2s_imp = jsontrackReq.getJSONArray("imp")
								.toString();
					} catch (Exception e) {
						ration.s2s_imp = "";
					}

					try {
						ration.s2s_clk = jsontrackReq.getJSONArray("clk")
								.toString();
					} catch (Exception e) {
						ration.s2s_clk = "";
					}

					list.add(ration);
				}
				// The list is non-empty here because of the length check, so remove(0) in the
				// constructor cannot fail; the core object is kept alive only by the listeners it
				// registers.
				new S2sAdapterCore(list);

			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LannoToNativeAdapter api RequestAd error : "
								+ e.getMessage());
				sendResult(false, count);
			}
		}
	}

	/**
	 * Runs a waterfall: each ration is removed from the head of list when tried, and only a
	 * failure callback moves on to the next one.
	 */
	class S2sAdapterCore implements LannoToBookNativeCoreListener {
		ArrayList<LannoToRation> list;
		public S2sAdapterCore(ArrayList<LannoToRation> list) {
			this.list = list;

			LannoToRation ration = list.remove(0);
			this.start(ration, 1, false);
		}

		/**
		 * Posting to the config handler moves adapter creation off the scheduler thread that
		 * RequestAdRunnable runs on.
		 */
		public void start(LannoToRation ration, int reqAD, boolean isRequest) {
			LannoToBookAdapter.this.adsLeFeeConfigInterface.getHandler().post(
					new BulidAndRequestAdapterRunnable(ration, reqAD, isRequest)); 
		}

		class BulidAndRequestAdapterRunnable implements Runnable {
			LannoToRation ration;
			int reqAD;
			boolean isRequest;
			public BulidAndRequestAdapterRunnable(LannoToRation ration,int reqAD,boolean isRequest){
				this.ration = ration;
				this.reqAD = reqAD;
				this.isRequest = isRequest;
			}
			@Override
			public void run() {
				bulidAndRequestAdapter(ration, reqAD, isRequest);
			}
		}

		/**
		 * The factory receives a clone, but the original ration, given this adapter's key_value,
		 * is what setRation installs. The sub-adapter gets no count and reports back to this core,
		 * so results reach the app only through this adapter's own count and ration.
		 */
		protected void bulidAndRequestAdapter(LannoToRation ration,
				int reqAD, boolean isRequest) {

			LannoToAdapter adapter = LannoToAdapterFactory.getNetworkAdapter(
					adsLeFeeConfigInterface, (LannoToRation) ration.clone(),
					false);
			LannoToLog.d_developer("adslefee SDK",
					"bulidAndRequestAdapter:  " + ration.nwnm + "  "
							+ ration.nwid);

			if (adapter != null) {
				ration.key_value = getRation().key_value;
			
				adapter.setRation(ration);
				adapter.setBookReqW(getBookReqW());
				adapter.setBookReqH(getBookReqH());
				adapter.setRibAdcout(null);
				adapter.setLannoToNativeCoreListener(this);
				adapter.setAppID(LannoToBookAdapter.this.appid);

				adapter.handle(reqAD);
			} else {
				LannoToLog.d_developer("adslefee SDK",
						"Request Adapter is null");
				// A missing adapter counts as a failure with a null ration, so no req tracking
				// fires but the next ration is still tried.
				this.onRequestFailure(null, null);
			}
		}

		@Override
		public void onRequestFailure(LannoToCount count, LannoToRation ration) {
			LannoToLog.i("adslefee SDK", "竞价广告内部SDK请求失败回调");
			if (isTimeOut) {
				return;
			}
			if (ration != null) {
				new LoadUrlThread(getUrlsByJson(ration.s2s_req), configCenter.getUa())
						.start();
			}

			if (list.size() > 0) {
				LannoToRation ration1 = list.remove(0);
				start(ration1, 1, false);
			} else {
				LannoToLog.e("adslefee SDK", "SDK 请求都失败，应该请求api广告");
				try {
					String api = json_data.getString("ad");
					showApi(api);
				} catch (Exception e) {
					e.printStackTrace();
					sendResult(false, LannoToBookAdapter.this.count);
				}

			}
		}

		@Override
		public void onClickAd(LannoToCount count, LannoToRation ration,
				String adid) {
			LannoToLog.i("adslefee SDK", "竞价广告内部SDK点击回调");
			if (isTimeOut) {
				return;
			}
			if (ration != null) {
				new LoadUrlThread(getUrlsByJson(ration.s2s_clk), configCenter.getUa())
						.start();
			}
			sendClickCount();
		}

		@Override
		public void onShowSuccess(LannoToCount count, LannoToRation ration,
				String adid) {
			LannoToLog.i("adslefee SDK", "竞价广告内部SDK展示回调");
			if (isTimeOut) {
				return;
			}
			new LoadUrlThread(getUrlsByJson(ration.s2s_imp), configCenter.getUa())
					.start();
			if (bean != null) {
				sendOnAttachAdView(LannoToBookAdapter.this.count,
						getRation(), bean.getAdid());
			} else {
				sendOnAttachAdView(LannoToBookAdapter.this.count,
						getRation(), "");
			}
		}

		@Override
		public void onRequestSuccess(List<LannoToBookNativeAdInfo> infos,
				LannoToCount count, LannoToRation ration) {
			LannoToLog.i("adslefee SDK", "竞价广告内部SDK请求成功回调");
			if (isTimeOut) {
				return;
			}
			if (ration != null) {
				new LoadUrlThread(getUrlsByJson(ration.s2s_dev), configCenter.getUa())
						.start();
			}
			info_list = new ArrayList<LannoToBookNativeAdInfo>(infos);
			sendResult(true, LannoToBookAdapter.this.count);

		}

	}
	/**
	 * Attached to the info built in onPageFinished and holds the count, adid, ration and bean in
	 * effect when the page finished loading.
	 */
	private class AdapterListener extends
			LannoToBookNativeAdapterCountListeneParent implements
			LannoToBookNativeAdapterListener {
		private LannoToCount adsCount;
		private String adid;
		private LannoToRation ration;
		LannoToBean bean;

		public AdapterListener(LannoToCount adsCount, String adid,
				LannoToRation ration, LannoToBean bean) {
			this.adsCount = adsCount;
			this.adid = adid;
			this.ration = ration;
			this.bean = bean;
		}

		@Override
		public void onClickAd(ViewGroup paramBookAd) {
			LannoToLog.d("adslefee SDK", "Lefee   native click");
		}

		@Override
		public void onAttachAdView(ViewGroup paramnativead) {// 广告展示回掉
			LannoToLog.d("adslefee SDK", "Lefee   native showAdView  ");

			// The inherited isSendShow flag limits impression tracking and the attach report to
			// the first attach.
			if (isSendShow) {
				new LoadUrlThread(bean.getImp_list(), configCenter.getUa()).start();
				sendOnAttachAdView(adsCount, ration, adid);
				isSendShow = false;
			}
		}
		@Override
		public boolean isAvailable(){
			long currentTime = System.currentTimeMillis()/1000;
			return currentTime>=bean.getEt();
		}
	}

	// DisplayAdRunnable
	class DisplayAdRunnable implements Runnable {
		private String html;

		public DisplayAdRunnable(String html) {
			this.html = html;
		}

		/**
		 * Posted by showApi to the config handler so the WebView is created on that handler's
		 * thread.
		 */
		@Override
		public void run() {
			DisplayAd(this.html);
		}

	}

	/**
	 * Builds the page for bean's type: 0 replaces the whole prefix with bean's html, 1 appends a
	 * linked image, 2 leaves html unused because DisplayAd loads hurl, and 3 or any other type
	 * renders only the prefix. Empty html or murl reports failure with a null count.
	 */
	public void showApi(String paramString) {
		bean = parseAd(paramString, false);
		if (bean == null) {
			this.sendResult(false, count);
			return;
		}
		String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />"
				+ "<style type='text/css'>"
				+ "*{padding:0px;margin:0px;}a{ -webkit-tap-highlight-color:rgba(255,0,0,0);} a:link{text-decoration:none;}</style>";
		switch (bean.getType()) {
		case 0:
			if (TextUtils.isEmpty(bean.getHtml())) {
				this.sendResult(false, null);
				return;
			}
			html = bean.getHtml();
			break;
		case 1:
			if (TextUtils.isEmpty(bean.getMurl())) {
				this.sendResult(false, null);
				return;
			}
			// A non-numeric size throws, and the catch blocks of both callers turn that into a
			// failure result.
			int height_image = (int) (Integer.parseInt(bean.getHeight()) / density);
			int width_image = (int) (Integer.parseInt(bean.getWidth()) / density);

			String img_html = "<a href='%s'" + "><img "
					+ " width='%s' height='%s'" + " src='%s'></img></a>";
			img_html = String.format(img_html, bean.getCurl(), width_image,
					height_image, bean.getMurl());
			html += img_html;
			break;
		case 2:
			break;
		case 3:
			break;
		}
		// Without a handler nothing can be displayed, so failure is reported instead of touching
		// the WebView off that thread.
		Handler handler = this.adsLeFeeConfigInterface.getHandler();
		if (handler != null) {
			handler.post(new DisplayAdRunnable(html));
		} else {
			this.sendResult(false, null);
			LannoToLog.e("adslefee SDK", "lefee ad handler is null");
		}
	}

	@Override
	public void clearCache() {

	}

	private void DisplayAd(String html) {
		if (this.activity == null) {
			return;
		}
		// Parsed again here without the density scaling, so the container uses raw pixels while
		// the img tag uses scaled ones.
		height = Integer.parseInt(bean.getHeight());
		width = Integer.parseInt(bean.getWidth());
		bannerView = new WebView(activity);
		bannerView.getSettings().setJavaScriptEnabled(true);
		bannerView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		bannerView.setHorizontalScrollBarEnabled(false);
		bannerView.setVerticalScrollBarEnabled(false);
		bannerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Reflection requests a software layer on API 11 and later; any failure is ignored and
		// only the transparent background is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method method = bannerView.getClass().getMethod(
						"setLayerType", int.class, Paint.class);
				method.invoke(bannerView,
						View.class.getField("LAYER_TYPE_SOFTWARE")
								.getInt(View.class), null);
			} catch (Exception e) {
			}
			bannerView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			bannerView.setBackgroundColor(0);
		}

		class webViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (bean != null && TextUtils.isEmpty(bean.getCurl())) {
					webviewclick(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				info_list = new ArrayList<LannoToBookNativeAdInfo>();
				info = new LannoToBookNativeAdInfo(activity);
				RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
						width, height);
				relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				info.addView(bannerView, relativeLayout);
				info.setLannoToNativeAdapterListener(new AdapterListener(
						count, bean.getAdid(), getRation(), bean));
				info_list.add(info);
				sendResult(true, count);
			}
		}

		bannerView.setWebViewClient(new webViewClient());
		// Type 2 loads the hosted page from hurl; all other types render the html string built in
		// showApi.
		if (bean.getType() == 2) {
			bannerView.loadUrl(bean.getHurl());
		} else {
			bannerView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
					null);
		}

		// When curl is set, down and up positions are recorded and the click fires on release;
		// returning false leaves the events to the WebView as well.
		if (bean != null && !TextUtils.isEmpty(bean.getCurl())) {
			bannerView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						ad_down_x = (int) event.getX();
						ad_down_y = (int) event.getY();
						pm_down_x = (int) event.getRawX();
						pm_down_y = (int) event.getRawY();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						ad_up_x = (int) event.getX();
						ad_up_y = (int) event.getY();

						pm_up_x = (int) event.getRawX();
						pm_up_y = (int) event.getRawY();

						webviewclick(bean.getCurl());
					}
					return false;
				}
			});
		}
	}

	@Override
	public void onPageComplete() {
	}

	/**
	 * Fills the click macros before use: with a down touch at view point (12, 34), __DOWN_X__
	 * becomes 12 and __DOWN_Y__ becomes 34, while the __AD_* macros take the raw screen points.
	 * None of the placeholders overlaps another, so the replacement order does not change the
	 * result.
	 */
	public void webviewclick(String url) {
		if (activity != null) {
			long myTime = System.currentTimeMillis();
			url = url.replaceAll("__BC_TIME__", myTime + "");

			url = url.replaceAll("__DOWN_X__", ad_down_x + "");
			url = url.replaceAll("__DOWN_Y__", ad_down_y + "");
			url = url.replaceAll("__UP_X__", ad_up_x + "");
			url = url.replaceAll("__UP_Y__", ad_up_y + "");

			url = url.replaceAll("__AD_DOWN_X__", pm_down_x + "");
			url = url.replaceAll("__AD_DOWN_Y__", pm_down_y + "");
			url = url.replaceAll("__AD_UP_X__", pm_up_x + "");
			url = url.replaceAll("__AD_UP_Y__", pm_up_y + "");

			// Click tracking carries all eight coordinates and fires only on the first click of
			// this instance.
			if (bean != null && bean.getClk_list().size() > 0 && isClick) {
				new LoadUrlThread(bean.getClk_list(), configCenter.getUa(),
						ad_up_x, ad_up_y, ad_down_x, ad_down_y, pm_up_x,
						pm_up_y, pm_down_x, pm_down_y).start();
				isClick = false;
			}

			try {
				// A deep link is counted and opened first, followed by its dpt tracking. Any
				// exception falls back to ctype handling without counting, and sendClickCount
				// would report only once anyway.
				if (!TextUtils.isEmpty(bean.getDl())) {
					sendClickCount();
					Uri url22 = Uri.parse(bean.getDl());
					Intent intent = new Intent(Intent.ACTION_VIEW, url22);
					activity.startActivity(intent);
					if (bean != null && bean.getDpt().size() > 0) {
						new LoadUrlThread(bean.getDpt(), configCenter.getUa())
								.start();
					}
				} else {
					openCtypeView(url, true);
				}
			} catch (Exception e) {
				openCtypeView(url, false);
			}
		}
	}

	/**
	 * Chooses the click action from bean's ctype: 4 SMS, 8 video, 7 audio, 6 browser, 5 mail, 3
	 * call, 2 APK download and 1 web page. Any other value, or a null bean, does nothing.
	 */
	public void openCtypeView(String url, boolean isSendCount) {
		if (bean != null && bean.getCtype() == 4) {// 拨打短信
			if (isSendCount) {
				sendClickCount();
			}

			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "");
				activity.startActivity(it);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad send sms error ", e);
			}
		} else if (bean != null && bean.getCtype() == 8) { // 视频
			if (isSendCount) {
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri videoUri = Uri.parse(url);
				intent.setDataAndType(videoUri, "video/*");
				activity.startActivity(intent);
			} catch (Exception ee) {
				LannoToLog.w("adslefee SDK", "lefee ad video error ", ee);
			}
		} else if (bean != null && bean.getCtype() == 7) { // 音频
			if (isSendCount) {
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri audioUri = Uri.parse(url);
				intent.setDataAndType(audioUri, "audio/*");
				activity.startActivity(intent);
			} catch (Exception ee) {
				LannoToLog.w("adslefee SDK", "lefee ad audio error ", ee);
			}
		} else if (bean != null && bean.getCtype() == 6) { // broswer
			if (isSendCount) {
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri contentUrl = Uri.parse(url);
				intent.setData(contentUrl);
				// The stock browser package is tried first; if starting it throws, any viewer for
				// the URL is used.
				intent.setPackage("com.android.browser");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't map:" + e);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri contentUrl = Uri.parse(url);
				intent.setData(contentUrl);
				activity.startActivity(intent);
			}
		} else if (bean != null && bean.getCtype() == 5) {// mail
			if (isSendCount) {
				sendClickCount();
			}
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't mail:" + e);
			}
		} else if (bean != null && bean.getCtype() == 3) { // phone
			if (isSendCount) {
				sendClickCount();
			}
			try {
				// ACTION_CALL needs the call permission; without it startActivity throws and the
				// error is only logged.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				activity.startActivity(intent);

			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't tel:" + e);
			}
		} else if (bean != null && bean.getCtype() == 2) {
			if (isSendCount) {
				sendClickCount();
			}
			try {
				LannoToUtilTool.downloadAPK(0, url, "", activity, bean.getPkg(),
						bean.getInstall_list(), bean.getRun_list(),
						bean.getDown_list(), null,bean.getDldb(),bean.getDlde(),bean.getInsb(),bean.getInse());
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't download:" + e);
			}
		} else if (bean != null && bean.getCtype() == 1) {
			if (isSendCount) {
				sendClickCount();
			}
			try {
				// op 1 opens the in-app LannoToWebView and registers this adapter in the singleton
				// map under its toString key, passed as the "sendClickSingleton" extra so that
				// activity can find it.
				if (bean.getOp() == 1) {
					LannoToSendClickSingleton sendClickSingleton = LannoToSendClickSingleton
							.getadslefeeSendClickSingleton();
					String key = LannoToBookAdapter.this.toString();
					Intent i = new Intent(activity, LannoToWebView.class);
					Bundle b = new Bundle();
					b.putString("link", url);
					sendClickSingleton.getAdapterMap().put(key,
							LannoToBookAdapter.this);
					b.putString("sendClickSingleton", key);
					i.putExtras(b);
					activity.startActivity(i);
				} else {
					Uri contentUrl1 = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl1);
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				// If the chosen browser cannot be started, any activity that views the URL is
				// used.
				Uri contentUrl1 = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl1);
				activity.startActivity(intent);

			}
		}
	}


	/**
	 * Reports the click at most once per instance through isClick_, with bean's adid when present;
	 * any exception is swallowed.
	 */
	private void sendClickCount() {
		try {
			if (this.isClick_) {
				if (bean != null) {
					this.sendonClickAd(this.count, this.getRation(),
							bean.getAdid());
				} else {
					this.sendonClickAd(this.count, this.getRation(), "");
				}
				this.isClick_ = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void requestTimeOut() {
		LannoToLog.e("adslefee SDK", "LannoToNativeAdapter Time out");
		this.isTimeOut = true;
		this.sendResult(false, count);
	}

}
