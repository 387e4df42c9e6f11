/*
 * Loads one ad from a bidding server and shows it, either by trying a chain of server-to-server
 * SDK networks or by rendering the server's own ad in a WebView. handle() checks its dependencies
 * and schedules RequestAdRunnable, which posts a JSON request to the ration URL. If the response's
 * "data" holds a non-empty "nws" array, S2sAdapterCore tries those rations in order and falls back
 * to the "ad" node through showApi when all fail. showApi builds HTML and posts DisplayAd to the
 * handler thread, and the WebView client reports success through sendResult, which fires
 * impression trackers and hands the result to the core listener. Touch coordinates recorded on the
 * WebView fill the click URL macros in webviewclick, which then opens the destination according to
 * the bean's ctype.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.controller.LannoToBannerCore;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;
import com.lannoto.util.AppendToFile;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoToBannerAdapter extends LannoToSuperAdapter {
	private WebView bannerView;
	private S2sAdapterCore sdk_core;
	/**
	 * Stops click trackers from firing more than once per request; handle() sets it back to true
	 * and the first tracker send sets it to false.
	 */
	private boolean isClick = true;
	/**
	 * True while S2sAdapterCore drives an SDK ad and false once showApi takes over; click()
	 * forwards clicks only while it is true.
	 */
	public boolean isNwsSdk = false;
	/**
	 * Touch coordinates from getX/getY, relative to the WebView; webviewclick puts them into the
	 * __DOWN_X__ / __UP_X__ style macros.
	 */
	private int ad_down_x;
	private int ad_down_y;
	private int ad_up_x;
	private int ad_up_y;
	/**
	 * Screen coordinates from getRawX/getRawY; they fill the __AD_DOWN_X__ / __AD_UP_X__ style
	 * macros.
	 */
	private int pm_down_x;
	private int pm_down_y;
	private int pm_up_x;
	private int pm_up_y;
	/**
	 * Pixel size of the WebView. Banners (adType 0) start at 320 by 50 scaled by density, and
	 * showApi replaces this with the bean's width and height.
	 */
	private double pxW;
	private double pxH;	
	private double density;
	/**
	 * The response's "data" object, kept so that requestAdFail can still fall back to its "ad"
	 * node after every SDK ration has failed.
	 */
	private JSONObject json_data;
	private Activity activity;
	private LannoToConfigInterface adsLeFeeConfigInterface;
	private LannoToConfigCenter configCenter;
	public LannoToBean bean;
	/**
	 * Set by any touch on the WebView. shouldOverrideUrlLoading uses it to tell a user-started
	 * navigation from a page that redirects by itself.
	 */
	private boolean isClickBanner = false;
	public LannoToBannerAdapter(LannoToConfigInterface obj, LannoToRation ration) {
		super(obj, ration);
		
	}

	/**
	 * Fetches the ad reference from the weak reference, then the activity, scheduler and config
	 * center. If any of them is missing it returns without telling the listener. Only a scheduler
	 * that reports shutdown leads to a failure result.
	 */
	@Override
	public void handle() {
		LannoToLog.d("adslefee SDK","LeFeeAdsAdapter API handle");
		isClickBanner = false;
		adsLeFeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (adsLeFeeConfigInterface == null) {
			return;
		}
		
		WeakReference<Activity> activityReference=adsLeFeeConfigInterface.getActivityReference();
		
		if(activityReference==null)
		{
			return ;
		}
		
		activity=activityReference.get();
		
		if(activity==null)
		{
			return ;
		}
		
		
		LannoToScheduledExecutorService schedudExec = adsLeFeeConfigInterface.getScheduler();
		if (schedudExec == null) {
			return;
		}
		
		
		configCenter = adsLeFeeConfigInterface.getadslefeeConfigCenter();
		if(configCenter==null)
		{
			return ;
		}
		isClick = true;
		// Only banner requests (adType 0) start the timer and set the default 320x50 size. density
		// is read here and reused by showApi.
		if(configCenter.getAdType()==0)
		{
			startTimer();
			density = LannoToScreenCalc.getDensity(activity);
			pxH = LannoToScreenCalc.convertToScreenPixels(50, density);
			pxW = LannoToScreenCalc.convertToScreenPixels(320, density);
		} 
		// The scheduler's boolean return is treated as "already shut down", so true means the
		// request never runs and is reported as failed.
		boolean isShutdown = schedudExec.schedule(new RequestAdRunnable(), 0,
				TimeUnit.SECONDS);
		
		if(isShutdown)
		{
			LannoToLog.e("adslefee SDK", "isShutdown == true");
			sendResult(false, null);
		}
	}

	@Override
	public void finish() {
		
	}

	/**
	 * Reports failure with whatever WebView exists so far. sendResult clears the listener, so a
	 * success that arrives later reaches nobody.
	 */
	@Override
	public void requestTimeOut() {
		
		LannoToLog.e("adslefee SDK","LeFeeAdsAdapter Time out");
		sendResult(false, bannerView);
	}

	@Override
	public void onPageComplete() {

	}

	/**
	 * Counts a click only for an SDK-served ad. The S2S click trackers fire once per
	 * S2sAdapterCore, and the aggregate count goes through sendClickCount. It always returns null.
	 */
	@Override
	public LannoToRation click() {
		if(sdk_core!=null&&isNwsSdk)
		{
			sdk_core.sendClickCount();
			sendClickCount();
		}
		return null;

	}

	/**
	 * Runs on the scheduler thread. Any exception from the request or JSON parsing ends in a
	 * failure result, including a body that is not JSON or has no "data".
	 */
	class RequestAdRunnable implements Runnable {

		@Override
		public void run() {
			try {
				String advertising_requests_Str = reqJosn(configCenter,activity);
				LannoToLog.i("adslefee SDK","lefee ad req url == " + getRation().rurl);
				LannoToLog.i("adslefee SDK","Lefee ad req json == " + advertising_requests_Str);
              
				// 12000 is the value handed to the network helper for this single POST of the
				// request JSON.
				LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
				String getstr = helper.SendRequestAPI(getRation().rurl,
						advertising_requests_Str);
				AppendToFile.appendMethodB("竞价服务下发");
				LannoToLog.i("adslefee SDK","lefee ad content == " + getstr);
				
		        JSONObject jsonObj = new JSONObject(getstr);
				json_data = jsonObj.getJSONObject("data");

				JSONArray nws = null;
				// A missing "nws" array is not an error here; nws stays null and the API ad path
				// below is taken.
				try {
					nws = json_data.getJSONArray("nws");
				} catch (Exception e) {
				}
				if (nws != null && nws.length() > 0) {
					ArrayList<LannoToRation> nwsList = getNwsList(nws);
					if (nwsList != null && nwsList.size() > 0) {
						// The constructor starts the first SDK ration right away, and later
						// results arrive through its listener callbacks.
						sdk_core = new S2sAdapterCore(nwsList);
					} else {
						LannoToLog.e("adslefee SDK", "nws节点，解析后的list异常，展示api广告");
						try {
							String ad = json_data.getString("ad");
							showApi(ad);
						} catch (Exception e) {
							e.printStackTrace();
							sendResult(false, null);

						}

					}

				} else {
					LannoToLog.e("adslefee SDK", "没有nws节点，展示api广告");
					try {
						String ad = json_data.getString("ad");
						showApi(ad);
					} catch (Exception e) {
						LannoToLog.e("adslefee SDK", "没有nws节点，解析ad节点报错");
						e.printStackTrace();
						sendResult(false, null);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.e("adslefee SDK","LeFeeAdsAdapter api RequestAd error : " + e.getMessage());
				sendResult(false, null);
			}
		}
	}
	
	/**
	 * Destroys and drops the WebView so that a later handle() builds a fresh one.
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		if (bannerView != null) {
			bannerView.removeAllViews();
			bannerView.destroy();
			bannerView = null;
		}
		
	}
	
	/**
	 * Parses the ad JSON into bean and switches the adapter to API mode. It then builds the markup
	 * to load and posts the WebView creation to the handler thread, because views must be built
	 * there.
	 */
	public void showApi(String data) {
		isNwsSdk = false;
		bean = parseAd(data,false);
		if(bean==null)
		{
			LannoToLog.e("adslefee SDK", "bean == null");
			sendResult(false, null);
			return;
		}
		// The bean's width and height are strings parsed as ints. A non-numeric value throws, and
		// every caller shown wraps this call in a try that reports failure.
		pxH = LannoToScreenCalc.convertToScreenPixels(Integer.parseInt(bean.getHeight()), density);
		pxW = LannoToScreenCalc.convertToScreenPixels(Integer.parseInt(bean.getWidth()), density);
		// Base HTML that removes margins and link styling. It is kept as a prefix only for the
		// image case.
		String adstr = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />" +
				"<style type='text/css'>" +
				"*{padding:0px;margin:0px;}" +
				"a{ -webkit-tap-highlight-color:rgba(255,0,0,0);}" +
				" a:link{text-decoration:none;}</style>";
		int type = bean.getType();
		// Type 0 replaces everything with the bean's full HTML. Type 1 wraps the image in a link
		// to curl with onload/onerror JavaScript hooks, and only for banners. Type 2 leaves the
		// markup unused because DisplayAd loads hurl directly.
		switch (type) {
		case 0:
			if(TextUtils.isEmpty(bean.getHtml()))
			{
				sendResult(false, null);
				return;
			}
			adstr = bean.getHtml();
			break;
		case 1:
			if(TextUtils.isEmpty(bean.getMurl()))
			{
				sendResult(false, null);
				return;
			}
			if(configCenter.getAdType()==0)
			{
				adstr += String
						.format("<a href='%s'><img onerror=\"window.javaScriptInterface.lefeeImageOnError();\" onload=\"window.javaScriptInterface.lefeeImageOnload();\" width='%s' height='%s' src='%s'></img></a>",
								bean.getCurl(), bean.getWidth(),
								bean.getHeight(), bean.getMurl());
			}
			
			break;
		case 2:
			break;
		}
		Handler handler = adsLeFeeConfigInterface.getHandler();
		if (handler != null) {
			
			handler.post(new DisplayAdRunnable(adstr));
		} else {
			sendResult(false, null);
			LannoToLog.e("adslefee SDK",
					"lefee ad handler is null");
		}
	}
	
	class DisplayAdRunnable implements Runnable {
		private String adstr;

		public DisplayAdRunnable(String adstr) {
			this.adstr = adstr;
		}

		@Override
		public void run() {
			DisplayAd(adstr);
		}
	}
	
	/**
	 * Creates the WebView hidden, centred in its parent at pxW by pxH. sendResult makes it visible
	 * only after a successful banner result.
	 */
	private void DisplayAd(String adstr) {
		if(activity==null)
		{
			return ;
		}
		bannerView=new WebView(activity);
		bannerView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams l=new RelativeLayout.LayoutParams(
				(int) pxW, (int) pxH);
		l.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		adsLeFeeConfigInterface.addLeFeeView(bannerView, l);
		
		bannerView.getSettings().setJavaScriptEnabled(true);
		bannerView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		bannerView.setHorizontalScrollBarEnabled(false);
		bannerView.setVerticalScrollBarEnabled(false);
		bannerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		// Requests a software layer through reflection and ignores any failure. Both branches then
		// give the view a transparent background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
			    Method m_setLayerType =  bannerView.getClass().getMethod("setLayerType", int.class, Paint.class);
			    Field f_LAYER_TYPE_SOFTWARE =  View.class.getField("LAYER_TYPE_SOFTWARE");
			    m_setLayerType.invoke(bannerView, f_LAYER_TYPE_SOFTWARE.getInt(View.class), null);
			}catch (Exception e){
			}
			bannerView.setBackgroundColor(Color.TRANSPARENT);
			}
		else
		{
			bannerView.setBackgroundColor(Color.TRANSPARENT);
		}
		if(bean.getType()==2)
		{
			bannerView.loadUrl(bean.getHurl());
		}
		else
		{
			 bannerView.loadDataWithBaseURL(null, adstr, "text/html", "UTF-8",null);  
		}
		bannerView.setWebViewClient(new webViewClient());
		// On down it records both coordinate pairs. On up it records them again and, if curl is
		// set, handles the click itself and consumes the event. Otherwise it returns false so the
		// WebView follows the link and shouldOverrideUrlLoading sees it.
		bannerView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isClickBanner = true;
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{ad_down_x = (int)event.getX();
				ad_down_y = (int)event.getY();
				pm_down_x = (int)event.getRawX();
				pm_down_y = (int)event.getRawY();
				return false;
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{ad_up_x = (int)event.getX();
				ad_up_y = (int)event.getY();
				pm_up_x = (int)event.getRawX();
				pm_up_y = (int)event.getRawY();
				if(bean==null)
				{
					return false;
				}
				else if(!TextUtils.isEmpty(bean.getCurl()))
				{
					webviewclick(bean.getCurl());
					return true;
				}else
				{
					return false;
				}
				
				}
				return false;
				}
		});
	}

	private class webViewClient extends WebViewClient {
		
		/**
		 * With opsc "1" every navigated URL goes to an external VIEW intent, and after 1500 ms the
		 * click is counted and clk_list fires once. Otherwise only touched navigations with an
		 * empty curl reach webviewclick. Both branches return true, so the WebView never navigates
		 * by itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			LannoToLog.e("adslefee SDK", "lannoto banner shouldOverrideUrlLoading  "+url+"  bean.getOpsc()"+bean.getOpsc());
			if (bean.getOpsc().equals("1")) {
					if(activity!=null)
					{
			
						try {
			
							if (!TextUtils.isEmpty(url)) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.setData(Uri.parse(url));
								activity.startActivity(intent);
								Handler handler = adsLeFeeConfigInterface.getHandler();
								if(handler!=null)
								{
									handler.postDelayed(new Runnable(){
					
										@Override
										public void run() {
											
											sendClickCount();
											if (bean != null) {
												if (bean.getClk_list().size() > 0) {
													if (isClick) {
														new LoadUrlThread(
																bean.getClk_list(),
																configCenter
																		.getUa())
																.start();
														isClick=false;
													}
												}
											}
										}
									},1500);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
			
						}
			
					}
					return true;
			} else {
				if (isClickBanner) {
					if (bean != null) {
						if (TextUtils.isEmpty(bean.getCurl()))
						{
							webviewclick(url);
						}
					}
					
				} else {
					Log.e("adslefee SDK","是自动跳转物料, 未点击webview,");
				}
					return true;
				}

		}

		
		/**
		 * Type 1 image ads do not report success here. Other types post WebViewsucceed once the
		 * page finishes loading.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AppendToFile.appendMethodB("webview加载完成");
			if(bean==null || bean.getType()==1)
			{
				return ;
			}
			Handler handler = adsLeFeeConfigInterface.getHandler();
			if (handler == null) {
				return;
			}
			
			handler.post(new WebViewsucceed());	
		}

	}
	
	/**
	 * Posted from onPageFinished; reports the WebView as a successful ad.
	 */
	class WebViewsucceed implements Runnable {
		@Override
		public void run() {
			Log.e("adslefee SDK", "发生展示");
			sendResult(true,bannerView);
		}

	}
	
	/**
	 * Fills click macros before opening the URL. For example, a down touch at view x=12 with raw
	 * x=40 turns __DOWN_X__ into 12 and __AD_DOWN_X__ into 40. The two names do not overlap,
	 * because __AD_DOWN_X__ has only one underscore before DOWN. __BC_TIME__ becomes the current
	 * time in milliseconds.
	 */
	public void webviewclick(String url) {
		url = url.replaceAll("__BC_TIME__",
				new StringBuilder(String.valueOf(System.currentTimeMillis()))
						.toString())
				.replaceAll("__DOWN_X__",
						new StringBuilder(String.valueOf(ad_down_x)).toString())
				.replaceAll("__DOWN_Y__",
						new StringBuilder(String.valueOf(ad_down_y)).toString())
				.replaceAll("__UP_X__",
						new StringBuilder(String.valueOf(ad_up_x)).toString())
				.replaceAll("__UP_Y__",
						new StringBuilder(String.valueOf(ad_up_y)).toString())
				.replaceAll("__AD_DOWN_X__",
						new StringBuilder(String.valueOf(pm_down_x)).toString())
				.replaceAll("__AD_DOWN_Y__",
						new StringBuilder(String.valueOf(pm_down_y)).toString())
				.replaceAll("__AD_UP_X__",
						new StringBuilder(String.valueOf(pm_up_x)).toString())
				.replaceAll("__AD_UP_Y__",
						new StringBuilder(String.valueOf(pm_up_y)).toString());
		LannoToLog.e("点击url " + url);
		if(activity==null)
		{
			return ;
		}
		// Fires the click trackers with all eight coordinates, at most once per request.
		if(bean!=null)
		{
			if(bean.getClk_list().size()>0)
			{
				if(isClick)
				{
					new LoadUrlThread(bean.getClk_list(),configCenter.getUa(),ad_up_x,ad_up_y,ad_down_x,ad_down_y,pm_up_x,pm_up_y,pm_down_x,pm_down_y).start();
					isClick=false;
				}
			}
		}
		// With a deep link set, the click is counted before launching and the dpt trackers fire
		// after it. If the launch throws, openCtypeView runs with clickable false so the click is
		// not counted twice. Without a deep link, openCtypeView counts it.
		try {
			if(!TextUtils.isEmpty(bean.getDl()))
			{sendClickCount();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(bean.getDl()));
			activity.startActivity(intent);
			if(bean!=null)
			{
				if(bean.getDpt().size()>0)
				{
					new LoadUrlThread(bean.getDpt(),configCenter.getUa()).start();
				}
			}
			}else
			{
				openCtypeView(url,true);
			}
		} catch (Exception e) {
			openCtypeView(url,false);
		}
	}
	
	
	/**
	 * Opens the URL according to bean.getCtype(): 4 SMS, 8 video, 7 audio, 6 the named browser
	 * package with a fallback to any viewer, 5 mail, 3 a direct call, 2 an APK download, 1 a web
	 * page. Any other ctype, or a null bean, does nothing and counts nothing. clickable controls
	 * whether the click is counted.
	 */
	public void openCtypeView(String url,boolean clickable) {
		if (bean != null && bean.getCtype() == 4) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "");
				activity.startActivity(it);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK",
						"lefee ad send sms error ", e);// 打开app失败
			}
		}

		else if (bean != null && bean.getCtype() == 8) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK",
						"lefee ad video error ", e);// 打开app失败
			}
		}

		
		else if (bean != null && bean.getCtype() == 7) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "audio/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK",
						"lefee ad audio error ", e);// 打开app失败
			}
		}

		else if (bean != null && bean.getCtype() == 6) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.setPackage("com.android.browser");

				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't map:" + e);// 打开app失败

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));

				activity.startActivity(intent);
			}
		} else if (bean != null && bean.getCtype() == 5) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Intent mail = new Intent(Intent.ACTION_SENDTO);
				mail.setData(Uri.parse(url));
				activity.startActivity(mail);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't mail:" + e);// 打开app失败
			}
		} else if (bean != null && bean.getCtype() == 3) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				activity.startActivity(it);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't tel:" + e);
			}// 打开app失败
		} else if (bean != null && bean.getCtype() == 2) {
			// 发送点击数
			if(clickable)
			{
				sendClickCount();
			}
			try {
				LannoToUtilTool.downloadAPK(0,url, "", activity, bean.getPkg(),
						bean.getInstall_list(),bean.getRun_list(),bean.getDown_list(),null,bean.getDldb(),bean.getDlde(),bean.getInsb(),bean.getInse());
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsAdapter Can't download:" + e);// 打开app失败
			}

		}
		else if(bean != null && bean.getCtype() == 1){
			if(clickable)
			{
				sendClickCount();
			}
			try {
				if(bean.getOp()==1){
					// The adapter is stored in the singleton map under its toString() key, and
					// that key goes in the bundle so LannoToWebView can look the adapter up.
					LannoToSendClickSingleton adSendClick=LannoToSendClickSingleton.getadslefeeSendClickSingleton();
					String adapterKey=this.toString();
					Intent intent = new Intent(activity, LannoToWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", url);
					adSendClick.getAdapterMap().put(adapterKey, this);						
					bundle.putString("sendClickSingleton", adapterKey);
					intent.putExtras(bundle);

					activity.startActivity(intent);	
				}	else{
					Intent browserIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					browserIntent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					activity.startActivity(browserIntent);		
				}			
			} catch (Exception e) {
				// If the in-app view or the named browser class cannot start, any app that handles
				// VIEW for the URL is used.
				Intent i= new Intent("android.intent.action.VIEW", Uri.parse(url));
				activity.startActivity(i);
			}
		}
	}
	/**
	 * Counts the click on the banner core only for adType 0, and only while the core reference
	 * still holds an object.
	 */
	private void sendClickCount()
	{
		LannoToLog.e("adslefee SDK","聚合点击");
		if(configCenter.getAdType()==0)
		{
			if (adslefeeCoreReference != null) {
				LannoToBannerCore banner_core = (LannoToBannerCore) adslefeeCoreReference
						.get();
				if (banner_core != null) {
					banner_core.countClick(getRation());
				}
			}
		}
		
	}
	
	/**
	 * Stops the timer first on every call. It delivers at most one result, because it nulls the
	 * listener afterwards and does nothing when the listener is already null or the activity is
	 * gone or finishing.
	 */
	private void sendResult(boolean result, ViewGroup adView, boolean isNws) {
		shoutdownTimer();
		if(activity==null)
		{
			return ;
		}
		
		if (activity.isFinishing()) {
			return;
		}
		
		if (adslefeeCoreListener != null) {
			if (!result) {
				adslefeeCoreListener.requestAdFail(adView);
			} else {
				// An API banner fires imp_list, reports its pixel size and only then shows the
				// hidden WebView. SDK results and adType 1 use the shorter callback without a
				// size.
				if (configCenter.getAdType() == 0) {
					if (!isNws) {
						if(bean!=null)
						{
							if(bean.getImp_list().size()>0)
							{
								new LoadUrlThread(bean.getImp_list(),configCenter.getUa()).start();		
							}
							
						}
						adslefeeCoreListener.requestAdSuccess(adView,
								getRation().nwid, (int) pxW, (int) pxH);
						bannerView.setVisibility(View.VISIBLE);
					} else {
						adslefeeCoreListener.requestAdSuccess(adView, getRation().nwid);
					}

				} else if (configCenter.getAdType() == 1) {
					adslefeeCoreListener.requestAdSuccess(adView, getRation().nwid);
				}

			}
			adslefeeCoreListener = null;

		}
	}
	
	private void sendResult(boolean result, ViewGroup adView) {
		sendResult(result, adView, false);
	}
	
	/**
	 * Acts as the core listener for SDK child adapters and tries rations front-first from a list
	 * the caller has checked is non-empty. Its own isClick hides the outer one, so S2S click
	 * trackers are limited separately from API click trackers.
	 */
	class S2sAdapterCore implements LannoToCoreListener {
		ArrayList<LannoToRation> list;

		LannoToAdapter _adapter;
		boolean isClick = true;

		public S2sAdapterCore(ArrayList<LannoToRation> list) {
			isNwsSdk = true;
			this.list = list;
			start(this.list.remove(0), false);
		}

		/**
		 * Posts adapter creation to the handler thread, so each ration is built and requested
		 * there.
		 */
		public void start(LannoToRation ration, boolean result) {
			Handler handler = adsLeFeeConfigInterface.getHandler();
			handler.post(new BulidAndRequestAdapterRunnable(ration, result));
		}

		class BulidAndRequestAdapterRunnable implements Runnable {

			LannoToRation ration;
			boolean result = false;

			public BulidAndRequestAdapterRunnable(LannoToRation ration,
					boolean result) {

				this.ration = ration;
				this.result = result;

			}

			@Override
			public void run() {
				bulidAndRequestAdapter(ration, result);
			}
		}

		/**
		 * The factory receives a clone of the ration. The original, with key_value copied from
		 * this adapter's ration, is then set on the child, which reports back to this object. A
		 * null adapter counts as a failure and moves on to the next ration.
		 */
		protected void bulidAndRequestAdapter(LannoToRation ration,
				boolean result) {
			_adapter = LannoToAdapterFactory.getNetworkAdapter(adsLeFeeConfigInterface, ration.clone(),
					true);
			LannoToLog.d_developer("adslefee SDK","bulidAndRequestAdapter:  " + ration.nwnm + "  " + ration.nwid);
			if (_adapter != null) {
				ration.key_value = getRation().key_value;
				_adapter.setRation(ration);
				_adapter.setRibAdcout(null);
				_adapter.setadslefeeCoreListener(this);
				_adapter.setadslefeeCore(this);
				_adapter.setAppID(appid);
				_adapter.handle();
			} else {
				LannoToLog.d_developer("adslefee SDK",
						"Request Adapter is null");
				requestAdFail(null);
			}
		}

		/**
		 * Fires the winning ration's s2s_dev and s2s_imp trackers, then reports success in SDK
		 * mode. It does nothing if a result was already delivered.
		 */
		@Override
		public void requestAdSuccess(final ViewGroup adView, int nwid) {
			LannoToLog.i("adslefee SDK",
					"竞价广告内部SDK请求成功,展示回调");
			if (adslefeeCoreListener != null) {
				if (_adapter != null) {
					LannoToRation ration = _adapter.getRation();
					if (ration != null) {
						new LoadUrlThread(getUrlsByJson(ration.s2s_dev),configCenter.getUa()).start();
						new LoadUrlThread(getUrlsByJson(ration.s2s_imp),configCenter.getUa()).start();	
					}
					sendResult(true, adView,true);
				}
			}
		}

		/**
		 * Fires s2s_req trackers for the failed ration, then tries the next one. For example,
		 * three rations leave two after the constructor, and the third failure falls back to the
		 * API ad.
		 */
		@Override
		public void requestAdFail(ViewGroup adView) {
			LannoToLog.i("adslefee SDK","竞价广告内部SDK请求失败回调");
			if (adslefeeCoreListener != null) {
				if (_adapter != null) {
					LannoToRation ration = _adapter.getRation();
					if (ration != null) {
						new LoadUrlThread(getUrlsByJson(ration.s2s_req),configCenter.getUa()).start();
					}
				}
				if (list.size() > 0) {
					start(list.remove(0), false);
				} else {
					LannoToLog.e("adslefee SDK","SDK 请求都失败，应该请求api广告");
					try {
						String ad = json_data.getString("ad");
						showApi(ad);
					} catch (Exception e) {
						LannoToLog.e("adslefee SDK", "没有nws节点，解析ad节点报错");
						e.printStackTrace();
						sendResult(false, null);

					}
				}
			}

		}

		/**
		 * Callbacks this chain does not use are left empty.
		 */
		@Override
		public void ErrorPlayEnd(int errorCode, LannoToCount count) {
			
		}

		@Override
		public void playEnd() {
			
		}

		@Override
		public void requestAdFailSplash(ViewGroup adView, int nwid, LannoToCount count) {
			
		}

		@Override
		public void requestAdSuccess(ViewGroup adView, int nwid, int source,
				int time) {
			
		}

		
		/**
		 * Fires the current ration's s2s_clk trackers at most once for this chain.
		 */
		public void sendClickCount() {
			LannoToLog.i("adslefee SDK",
					"竞价广告内部SDK  发送点击回调");
			if (isNwsSdk) {
				if (_adapter != null) {
					LannoToRation ration = _adapter.getRation();
					if (ration != null) {
						if(isClick)
						{
							isClick=false;
							new LoadUrlThread(getUrlsByJson(ration.s2s_clk),configCenter.getUa()).start();
						}
					}

				}
			}
		}

	}

}
