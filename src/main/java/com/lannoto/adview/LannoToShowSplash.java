/*
 * Shows a cached splash ad inside a host ViewGroup, reading every ad parameter from a
 * SharedPreferences file named by keyLannoto plus Identification. show() either reports failure
 * (expired or missing creative) or builds an image or HTML creative, and every outcome is posted
 * to mHandler as message 1 (shown), 2 (failed), 3 (attach layout) or 5 (end). Once the layout is
 * attached, a TimeThread counts the remaining seconds down on the label while the shared Timer
 * posts message 5 after dt seconds, and that message calls playEnd on the listener at most once. A
 * click fills touch coordinates and a timestamp into the landing URL and fires the click tracking
 * URLs on background threads. It then opens a deep link or, by ctype, an SMS, video, audio,
 * browser, mail, call, download or in-app web action.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.encryption.MD5;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToOfflineCacheManager;
import com.lannoto.util.LannoToUtil;
import com.lannoto.util.LannoToUtilTool;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class LannoToShowSplash {
	private String key;
	private String appid;
	private String dl;
	String pkg;
	private String adid;
	private String sid;
	/**
	 * Pipe-joined creative identity built in show, as "nwid|kid|ciid" or "nwid|kid|ciid|adid". It
	 * is encoded into the count on message 1 and passed to countClick.
	 */
	private String win;
	private String curl;
	/**
	 * Display time in milliseconds, derived from dt in show. It drives both the first label text
	 * and the delay of the end timer.
	 */
	private long adt;
	private int mt_type;
	/**
	 * Display time in seconds; it defaults to 3 when the preference is absent.
	 */
	int dt;
	String nwnm;
	private ViewGroup view;
	private ViewGroup customView;
	private Activity activity;
	private ImageView imageV;
	private WebView bannerView;
	private RelativeLayout layout;
	private TextView textView;
	private TextView click_tv;
	/**
	 * When 1, the label reads "秒  | 跳过" and tapping it ends the splash at once; any other value
	 * makes the label a plain countdown.
	 */
	int close;
	/**
	 * Selects the click action in openCtypeView: 1 web, 2 download, 3 call, 5 mail, 6 browser, 7
	 * audio, 8 video, 4 SMS. Any other value only counts the click and ends the splash.
	 */
	private int ctype;
	/**
	 * Expiry time in seconds since the epoch. A stored value of 0 is treated as a failed ad before
	 * the clock is even checked.
	 */
	long et;
	/**
	 * One Timer is shared by jump and every cancel point. Once it is cancelled, further schedule
	 * calls throw IllegalStateException, which jump catches.
	 */
	private Timer timer = new Timer();
	/**
	 * Number of ticks TimeThread has already posted; it is subtracted from dt to get the seconds
	 * left.
	 */
	private int count;
	private String keyLannoto;
	private int Identification;
	/**
	 * ad_* fields hold touch coordinates relative to the touched view, and pm_* hold raw screen
	 * coordinates. Both stay 0 until a touch records them.
	 */
	private int ad_down_x;
	private int ad_down_y;
	private int ad_up_x;
	private int ad_up_y;
	private int pm_down_x;
	private int pm_down_y;
	private int pm_up_x;
	private int pm_up_y;
	private LannoToCount ribAdcount;
	/**
	 * When 1, a ctype 1 click opens the link in the in-app LannoToWebView instead of an external
	 * browser.
	 */
	private int op;
	/**
	 * Guards sendClick so the click is counted once per instance, even when several paths reach
	 * it.
	 */
	private boolean isClicked;
	
	LannoToCoreListener adslefeeCoreListener;
	private int type;
	
	ArrayList<String> imp_list;
	ArrayList<String> pclk_list;
	ArrayList<String> clk_list;
	ArrayList<String> cto_list;
	
	ArrayList<String> down_list;
	ArrayList<String> install_list;
	ArrayList<String> run_list;
	ArrayList<String> dldb_list;
	ArrayList<String> dlde_list;
	ArrayList<String> insb_list;
	ArrayList<String> inse_list;
	ArrayList<String> dpt_list;
	
	LannoToConfigInterface configInterface;
	LannoToSplashCore core;
	
	private Handler adslefeeHandler;
	private boolean isexpire=false;
	/**
	 * Stays null until jump or sendHandlerMessageJump assigns it. Each cancel point checks it, so
	 * the shared timer is cancelled only after a task has been created.
	 */
	private TimerTask task = null;

	/**
	 * Set by the first message 5 so that playEnd runs only once, even if the timer, a skip tap and
	 * a post-click delay all fire.
	 */
	private boolean isJump;

	/**
	 * The Handler is bound to the activity's main looper, so TimeThread's label updates run on the
	 * UI thread. The stored location must look like "lat,lng": "31.2,121.5" sets lat "31.2" and
	 * lng "121.5", and a string without a comma sets neither.
	 */
	public LannoToShowSplash(ViewGroup view,ViewGroup customView, String keyLannoto, int Identification,
			Activity activity,LannoToCoreListener adslefeeCoreListener,LannoToSplashCore core,LannoToConfigInterface configInterface,int type) {

		this.view=view;
		this.customView=customView;
		this.activity=activity;
		this.Identification=Identification;
		this.keyLannoto=keyLannoto;
		
		this.adslefeeCoreListener=adslefeeCoreListener;
		this.core=core;
		this.type=type;
		this.configInterface=configInterface;
		adslefeeHandler = new Handler(this.activity.getMainLooper());
		ribAdcount=new LannoToCount(this.activity);
		ribAdcount.setAt(this.configInterface.getadslefeeConfigCenter().getAdType());
		
		String loc=this.configInterface.getadslefeeConfigCenter().getLatitudeAndlongitude();
		
		if(!TextUtils.isEmpty(loc)){
			String[] latitude_longitudes=loc.split(",");
			
			if(latitude_longitudes.length>1){
				ribAdcount.setLat(latitude_longitudes[0]);
				ribAdcount.setLng(latitude_longitudes[1]);
			}
			
		}
	}
	
	/**
	 * All ad data comes from preferences that must already be written under
	 * keyLannoto+Identification; missing keys fall back to the defaults given here. Call this once
	 * per instance, because the layout and views are created anew on every call.
	 */
	public void show(){
		SharedPreferences sp=activity.getSharedPreferences(keyLannoto+Identification, Activity.MODE_PRIVATE);
		String adid=sp.getString("adid", "");
		String appid=sp.getString("appid", "");
		String rid=sp.getString("rid", "");
		String tracks=sp.getString("tracks", "");
		int scid=sp.getInt("scid", 0);
		int kid=sp.getInt("kid", 0);
		int ciid=sp.getInt("ciid", 0);
		int nwid=sp.getInt("nwid", 0);
		
		String strKid;
		// A kid of 0 becomes an empty segment. With nwid 5, kid 0 and ciid 7, the key is "5||7",
		// and with adid "a1" win becomes "5||7|a1".
		if(kid==0){
			strKid="";
		}else{
			strKid=String.valueOf(kid);
		}
		
		ribAdcount.setSid(appid);
		ribAdcount.setTracks(tracks);
		ribAdcount.setRid(rid);
		ribAdcount.setScid(scid);
		
		// Registers the same network triple as both key and value in the count's map.
		ribAdcount.getNidAndType().put(nwid+"|"+strKid+"|"+ciid,nwid+"|"+strKid+"|"+ciid);
		
		if(TextUtils.isEmpty(adid)){
			win=nwid+"|"+strKid+"|"+ciid;
		}else{
			win=nwid+"|"+strKid+"|"+ciid+"|"+adid;
		}
		
		et=sp.getLong("et", 0);
		ctype=sp.getInt("ctype", 0);
		op=sp.getInt("op", 0);
		dt=sp.getInt("dt", 3);
		mt_type=sp.getInt("mttype", 1);
		
		// Appends three zeros to turn seconds into milliseconds: dt 3 gives "3000", which parses
		// to 3000.
		adt=Long.parseLong(dt+"000");
		LannoToLog.e("adslefee SDK", "dt ==="+dt);
		
		close=sp.getInt("close", 0);
		int clk=sp.getInt("clk", 1);
		curl=sp.getString("curl", "");//落地页href
		dl=sp.getString("dl", "");
		pkg=sp.getString("pkg", "");
		
		nwnm=sp.getString("nwnm", "");
		
		
		// Each tracking list is stored as a JSON array string. Empty or unparsable text yields
		// null, and every user checks for null before firing.
		imp_list=getUrlsByJson(sp.getString("imp_list", ""));
		pclk_list=getUrlsByJson(sp.getString("pclk_list", ""));
		clk_list=getUrlsByJson(sp.getString("clk_list", ""));
		cto_list=getUrlsByJson(sp.getString("cto_list", ""));
		
		down_list=getUrlsByJson(sp.getString("down_list", ""));
		install_list=getUrlsByJson(sp.getString("install_list", ""));
		run_list=getUrlsByJson(sp.getString("run_list", ""));
		dldb_list=getUrlsByJson(sp.getString("dldb_list", ""));
		dlde_list=getUrlsByJson(sp.getString("dlde_list", ""));
		insb_list=getUrlsByJson(sp.getString("insb_list", ""));
		inse_list=getUrlsByJson(sp.getString("inse_list", ""));
		dpt_list=getUrlsByJson(sp.getString("dpt_list", ""));
		
		
		String murl=sp.getString("murl", "");//物料地址
		int imgState=sp.getInt("imgstate", 1);
		
		
		//过期
		if(et==0){
			LannoToLog.d("adslefee SDK", "splash et: 0,过期了 ");
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
		else if((isexpire= isSplashExpire())){
			LannoToLog.e("adslefee SDK", "lefee Splash ad expired." );
			Message message = new Message();
			message.what = 2;
			message.obj="lefee Splash ad expired.";
			mHandler.sendMessage(message);
			
			//曝光过期
			LoadUrlThread loadUrlThread=new LoadUrlThread(cto_list);
			loadUrlThread.start();
		}
		else {
			// The layout and both labels exist only on this branch, so message 3 and the listeners
			// are never reached on the expired paths.
			layout = new RelativeLayout(activity);
			textView = new TextView(activity);
			click_tv = new TextView(activity);
			
			
			if (mt_type==0) {//html
					bannerView=new WebView(activity);
					
					LannoToLog.d("adslefee SDK", "开屏物料创意为html");
					// Any cached copy of the material replaces every literal occurrence of murl in
					// the stored HTML, so the page loads the cached image instead of the network
					// one.
					String imageContent = LannoToOfflineCacheManager.getImageContent(2,appid, murl, adid);
					String mhtml=sp.getString("html", "");
					if(!TextUtils.isEmpty(imageContent)){
						LannoToLog.d("adslefee SDK", "开屏物料创意为html,图片缓存不为空，加载html缓存图片");
						mhtml=mhtml.replace(murl,imageContent);
					}else{
						LannoToLog.d("adslefee SDK", "开屏物料创意为html,图片缓存为空，加载html网络图片");
					}
					// The cache entry is deleted whichever branch above ran.
					LannoToOfflineCacheManager.deleteImageContent(2, appid, MD5.MD5Encode(murl+adid));
					if(!TextUtils.isEmpty(mhtml)){
						// Message 1 is queued before the WebView is set up. mHandler processes it
						// on the looper of the thread that constructed this object, after the
						// current work there finishes.
						Message message = new Message();
						message.what = 1;
						mHandler.sendMessage(message);
						initWebView(bannerView, mhtml,clk);
					}else {
						LannoToLog.i("adslefee SDK", "html is null" );
						Message message = new Message();
						message.what = 2;
						message.obj="lefee Splash ad bitMap == null.";
						mHandler.sendMessage(message);
					}
			}else if(mt_type==1){//img
				LannoToLog.d("adslefee SDK", "开屏物料创意为img");
				LannoToLog.d("adslefee SDK", "splash imageState:  "+imgState);
				// An imgstate of 1, the default, marks the image as not usable, so the ad fails
				// without reading the file.
				if(imgState==1){
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
					return;
				}
				
				imageV = new ImageView(activity);
				// The bitmap file is named after the same preference key used to read the ad data.
				final Bitmap bitMap =  getBitmapFromFile(keyLannoto+Identification);
				if (bitMap != null) {
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
					initImageView(imageV, bitMap,clk);
				} else {
					LannoToLog.i("adslefee SDK", "getBitmapFromFile is null" );
					Message message = new Message();
					message.what = 2;
					message.obj="lefee Splash ad bitMap == null.";
					mHandler.sendMessage(message);
				}
			
			}
			
			
			
		}

	
	

	}
	
	
	/**
	 * Compares whole seconds: a clock of 1,700,000,000,500 ms becomes 1,700,000,000 s, and the ad
	 * counts as expired once that is at least et.
	 */
	private boolean isSplashExpire() {//currenttimeMillis()得到的时间为毫秒,et的时间为秒
		return System.currentTimeMillis()/1000 >= et;
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates this object, so these
	 * cases run there in the order sent.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {//获取消息
			case 1://请求数据成功
				
				//曝光监控
				if(imp_list != null && imp_list.size()>0){
					LoadUrlThread loadUrlThread=new LoadUrlThread(imp_list);
					loadUrlThread.start();
				}
				
				
				LannoToLog.d("adslefee SDK", "adslefee splash  AdSuccess" );
				ribAdcount.setWin(LannoToUtil.encodeString(win));
				core.countadslefeeADshow(ribAdcount);
				
				if(adslefeeCoreListener !=null){
					adslefeeCoreListener.requestAdSuccess(null, type);
				}
				break;
			case 2://请求数据失败
				LannoToLog.d("adslefee SDK", "adslefee splash AdFail" );
				// The timer is cancelled only if a task was scheduled; a failure before the layout
				// is built leaves it untouched.
				if(timer!=null&&task!=null){//取消定时器
					timer.cancel();
				}
				
				if(adslefeeCoreListener !=null){
					adslefeeCoreListener.requestAdFailSplash(view, 0, null);
				}
				break;
			case 3:
				// Attaches the built layout to fill the host view. It is sent only after the
				// creative and labels have been added to the layout.
				if(view != null){
					view.addView(layout,
							new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				break;
			case 5:
				if(timer!=null&&task!=null){//取消定时器
					timer.cancel();
				}
				LannoToLog.d("adslefee SDK", "adslefee splash  jump" );
				// playEnd is the single end signal. isJump stops repeats when the timer, a skip
				// tap and a post-click delay each send message 5.
				if(adslefeeCoreListener !=null && !isJump){
					isJump=true;
					adslefeeCoreListener.playEnd();
				}
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * The task runs on the Timer's own thread, so it only posts message 5 back to mHandler. If a
	 * click already cancelled the timer, schedule throws and the splash waits for the click path
	 * to end it.
	 */
	private  void jump(){
		task = new TimerTask() {
			public void run() {
				Message message1 = new Message();
				message1.what = 5;//跳转
				mHandler.sendMessage(message1);
			}
		};
		try {
			timer.schedule(task, adt);
		} catch (IllegalStateException e) {
			LannoToLog.d("adslefee SDK", "splash timer already cancelled");
		}
	}

	/**
	 * Reads /data/data/<package>/<MD5 of the name>. A missing or unreadable file is caught and
	 * gives null, and BitmapFactory also gives null for data it cannot decode, so show then
	 * reports failure.
	 */
	private Bitmap getBitmapFromFile(String appid) {
		String filePath="/data/data/"+LannoToDeviceInfo.getPackageName(activity)+"/"+LannoToUtilTool.getMD5Str(appid);
		Bitmap bit = null;
		try {
			bit = BitmapFactory.decodeStream(new FileInputStream(filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
	}
	
	/**
	 * Builds the image splash: a full-size image, a countdown or skip label at the top right and a
	 * click prompt at the bottom. It then attaches the layout and starts the countdown and the end
	 * timer.
	 */
	public void initImageView(final ImageView adsImg,
			final Bitmap bitMap,final int clk) {

		
			adsImg.setScaleType(ScaleType.FIT_XY);
			adsImg.setImageBitmap(bitMap);
			// Fades the image from fully transparent to 0.1 alpha over 500 ms.
			Animation lefeeAnimation = new AlphaAnimation(0.0F, 0.1F);
			lefeeAnimation.setDuration(500L);
			adsImg.startAnimation(lefeeAnimation);
			
			// Only clk 1 makes the bottom prompt clickable; otherwise the image splash has no
			// click action.
			if(clk== 1){
				click_tv.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true on DOWN makes the view receive the matching UP, where the
						// click is handled with both coordinate pairs recorded.
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							ad_down_x=(int) event.getX();
							ad_down_y=(int) event.getY();
							
							pm_down_x=(int) event.getRawX();
							pm_down_y=(int) event.getRawY();
							return true;
						}else if(event.getAction()==MotionEvent.ACTION_UP){
							ad_up_x=(int) event.getX();
							ad_up_y=(int) event.getY();
							
							pm_up_x=(int) event.getRawX();
							pm_up_y=(int) event.getRawY();
							try {
								// With an empty curl, the UP is still consumed but nothing opens
								// and the timer keeps running.
								if(!TextUtils.isEmpty(curl)){
									// The end timer is stopped so the splash does not close before
									// the click action schedules its own end.
									if(timer!=null&&task!=null){//取消定时器
										timer.cancel();
									}
									webviewclick(curl);
								}
								
								return true;
							} catch (Exception e) {
								e.printStackTrace();
								LannoToLog.e("adslefee SDK", "click splash error:", e);
								// If the click handling throws, the splash is ended instead of
								// being left open.
								Message message = new Message();
								message.what = 5;
								mHandler.sendMessage(message);
								return false;
							}
						}
						return false;
					}
				});
			}
			
			layout.addView(adsImg, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			
			textView.setBackgroundColor(Color.argb(100, 128, 155,
					173));
			textView.setTextColor(Color.WHITE);
			
			
			if(close==1){
				// The label starts at the full time: adt 3000 shows "3秒  | 跳过" when close is 1.
				textView.setText(adt / 1000 + "秒  | 跳过");
			}else{
				textView.setText(adt / 1000 + "秒");
			}
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(close==1){
						try {
							if(timer!=null&&task!=null){//取消定时器
								timer.cancel();
							}
							
							Message message = new Message();
							message.what = 5;//跳转
							mHandler.sendMessage(message);
							
						} catch (Exception e) {
							e.printStackTrace();
							LannoToLog.e("adslefee SDK", "click splash error:", e);
							Message message = new Message();
							message.what = 5;
							mHandler.sendMessage(message);
						}
					}
				}
			});
			textView.setPadding(20, 20, 20, 20);
			LayoutParams rightTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightTextParams.setMargins(0, 20, 20, 0);
			// A value of -1 is RelativeLayout.TRUE, which turns the rule on.
			rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			layout.addView(textView, rightTextParams);
			
			
			click_tv.setBackgroundColor(Color.argb(100, 128, 155,
					173));
			click_tv.setTextColor(Color.WHITE);
			click_tv.setPadding(20, 20, 20, 20);
			click_tv.setText("点击跳转第三方应用或开始下载应用 >");
			LayoutParams clickTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			clickTextParams.setMargins(0, 0, 0, 80);
			clickTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			clickTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			layout.addView(click_tv, clickTextParams);
		
			
			// Attaching the layout comes first; the countdown thread and the end timer then start
			// together, so both measure from the same moment.
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
			TimeThread timeThread=new TimeThread();
			timeThread.start();
			jump();
	}
	
	
	/**
	 * Prepares the WebView and starts loading the HTML creative. Unlike the image path, attaching
	 * the layout, the label and the timers wait for onPageFinished.
	 */
	public void initWebView(final WebView webView,String html,final int clk){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//打开新的窗口
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示

		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Software rendering is asked for through reflection, and any failure is ignored, leaving
		// the default layer. The background is made transparent on every API level.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
	        try {  
	        	webView.getClass().getMethod("setLayerType", new Class[] { int.class, Paint.class }).invoke(webView, new Object[] { Integer.valueOf(View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class)), null });
	        } catch (Exception e) {  
	        	
	        	  
	        }  
	  
	       webView.setBackgroundColor(0);  
	    } else {  
	    	webView.setBackgroundColor(0);  
	    }
		
		
		
		webView.setWebViewClient(new webViewClient());
		
		if(clk== 1){
			// The listener goes on bannerView, which show passes in as webView. A click fires on
			// ACTION_DOWN, so the UP coordinates are still 0 when the URL macros are filled.
			bannerView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// With an empty curl the touch is not consumed, so links inside the HTML are
					// handled by shouldOverrideUrlLoading instead.
					if(!TextUtils.isEmpty(curl)){
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							try {
								if(timer!=null&&task!=null){//取消定时器
									timer.cancel();
								}
								
								
								
								webviewclick(curl);
								
								return true;
							} catch (Exception e) {
								e.printStackTrace();
								LannoToLog.e("adslefee SDK", "click splash error:", e);
								Message message = new Message();
								message.what = 5;
								mHandler.sendMessage(message);
								return false;
							}
						}
					}
					return false;
				}
			});
		}
		
		
		LannoToLog.e("adslefee SDK", "开屏webview开始加载html物料");
		// A null base URL means relative links in the HTML are not resolved against any host.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		layout.addView(webView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	
	}
	
	
	
	
	/**
	 * Ends the splash 3 seconds after a click action. It uses its own Timer, which cancels itself
	 * after firing, so it still works after the shared timer was cancelled by the click.
	 */
	private void sendHandlerMessageJump() {
		Timer timer = new Timer();
		task = new TimerTask() {
			public void run() {
				Message message1 = new Message();
				message1.what = 5;
				mHandler.sendMessage(message1);
				timer.cancel();
			}
		};
		timer.schedule(task, 3000);
	}
	
	private class webViewClient extends WebViewClient{
		
		/**
		 * When no curl is set, a link tapped inside the HTML becomes the click target. Returning
		 * true always keeps the WebView from navigating away itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			LannoToLog.d("adslefee SDK", "开屏shouldOverrideUrlLoading  "+url);
			if(TextUtils.isEmpty(curl)){
				
				LannoToLog.d("adslefee SDK", "开屏a标签跳转");
				webviewclick(url);
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LannoToLog.e("adslefee SDK", "webview onPageFinished回调执行");
			textView.setBackgroundColor(Color.argb(100, 128, 155, 173));
			textView.setTextColor(Color.WHITE);
			
			click_tv.setBackgroundColor(Color.argb(100, 128, 155, 173));
			click_tv.setTextColor(Color.WHITE);
			
			if(close==1){
				textView.setText(adt / 1000 + "秒  | 跳过");
			}else{
				textView.setText(adt / 1000 + "秒");
			}
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(close==1){
						try {
							if(timer!=null&&task!=null){//取消定时器
								timer.cancel();
							}
							Message message = new Message();
							message.what = 5;//跳转
							mHandler.sendMessage(message);
							
						} catch (Exception e) {
							e.printStackTrace();
							LannoToLog.e("adslefee SDK", "click splash error:", e);
							Message message = new Message();
							message.what = 5;
							mHandler.sendMessage(message);
						}
					}
				}
			});
			textView.setPadding(20, 20, 20, 20);
			LayoutParams rightTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightTextParams.setMargins(0, 20, 20, 0);
			rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			layout.addView(textView, rightTextParams);
			
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
			TimeThread timeThread=new TimeThread();
			timeThread.start();
			jump();
		}
	}
	
	boolean isShow=true;
	/**
	 * Posts the remaining time once a second. With dt 3 it posts 3000, 2000, 1000 and then 0, and
	 * the 0 tick makes the runnable clear isShow, which ends the loop.
	 */
	public class TimeThread extends Thread {
		public void run() {
			
			try {
				while (isShow) {
					try {
						adslefeeHandler.post(new surplusTimeRunnable(dt * 1000- count * 1000));
						count++;
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Runs on the main looper. Integer division turns 1500 ms into "1秒"; any value under 1000
	 * stops the countdown instead of showing 0.
	 */
	public class surplusTimeRunnable implements Runnable {

		int time = 0;

		public surplusTimeRunnable(int time) {
			super();
			this.time = time;
		}

		@Override
		public void run() {
			
			if(time/1000>0){
			
				if(close==1){
					textView.setText(time/1000+"秒  | 跳过");
				}else{
					textView.setText(time/1000+"秒");
				}
				
				
			}else{
				isShow=false;
			}
		}

	}
	
	
	/**
	 * Converts a JSON array string into a list of strings. Empty input or any parse error returns
	 * null for the whole list rather than a partial one.
	 */
	public ArrayList<String> getUrlsByJson(String string){
		try {
			if(TextUtils.isEmpty(string)){
				return null;
			}
			
			JSONArray jsonArray=new JSONArray(string);
			
			int len=jsonArray.length();
			
			ArrayList<String> list=new ArrayList<String>();
			
			for(int i=0;i<len;i++){
				
				list.add(jsonArray.getString(i));
			}
			return list;
			
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 清除开屏缓存（SharedPreferences 与图片文件）。
	 * @return
	 */
	public boolean clearCache(){
		
		
		
		// The cache is cleared only when the bitmap file exists; the preferences alone are left in
		// place otherwise. The method returns false in every case, and the delete result is only
		// logged.
		String sp_name=keyLannoto+Identification;
		String filePath="/data/data/"+LannoToDeviceInfo.getPackageName(activity)+"/"+LannoToUtilTool.getMD5Str(sp_name);
		
		File file=new File(filePath);
		if(file.exists()){
			activity.getSharedPreferences(sp_name, Activity.MODE_PRIVATE).edit().clear().commit();
			
			boolean isDelete= file.delete();
			LannoToLog.d("adslefee SDK", "delete splash cache"+isDelete);
			
		}
		
		return false;
	}
	
	/**
	 * web点击处理
	 */
	public void webviewclick(String url){
		if(activity!=null){
			long BC_TIME=System.currentTimeMillis();
			
			// replaceAll treats the placeholders as regexes, but they contain no special
			// characters. "__DOWN_X__" does not match inside "__AD_DOWN_X__", so the order is
			// safe. Example: "x=__DOWN_X__" with a view-relative down x of 120 becomes "x=120",
			// and "__AD_DOWN_X__" takes the raw screen value.
			String backup_adv_click_url_final = url.replaceAll(
					"__BC_TIME__", BC_TIME+"")
					.replaceAll("__DOWN_X__", ad_down_x + "").replaceAll("__DOWN_Y__", ad_down_y + "")
					.replaceAll("__UP_X__", ad_up_x + "").replaceAll("__UP_Y__", ad_up_y + "")
					.replaceAll("__AD_DOWN_X__", pm_down_x + "").replaceAll("__AD_DOWN_Y__", pm_down_y + "")
					.replaceAll("__AD_UP_X__", pm_up_x + "").replaceAll("__AD_UP_Y__", pm_up_y + "");
			
			if(clk_list != null && clk_list.size()>0){
				LoadUrlThread loadUrlThread=new LoadUrlThread(clk_list,ad_up_x,ad_up_y,ad_down_x,ad_down_y,pm_up_x,pm_up_y,pm_down_x,pm_down_y);
				loadUrlThread.start();
			}
			
			try{
				// The deep link is opened as stored, without macro substitution. The click is
				// counted before startActivity, so a failure there falls back to openCtypeView
				// with false.
				if(!TextUtils.isEmpty(dl)){
					sendClick();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dl));
					activity.startActivity(intent);
					
					if(dpt_list != null && dpt_list.size()>0){
						LoadUrlThread loadUrlThread=new LoadUrlThread(dpt_list);
						loadUrlThread.start();
					}
					
					sendHandlerMessageJump();
				}else{
					
					openCtypeView(backup_adv_click_url_final,true);
					
				}
				
				
			}catch (Exception e) {
				
				openCtypeView(backup_adv_click_url_final,false);
			}
			
			
		}
	}
	
	/**
	 * webview view click处理
	 */
	public void openCtypeView(String link,boolean isClicked){

		if (ctype == 4) {
			if (isClicked) {
				sendClick();
			}
			sendHandlerMessageJump();
			try {
				Uri smsToUri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Opens the SMS composer for the link with an empty message body.
				intent.putExtra("sms_body", "");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad send sms error ", e);
			}
		} else if (ctype == 8) {

			if (isClicked) {
				sendClick();
			}

			sendHandlerMessageJump();
			try {
				Intent i = new Intent();
				i.setAction(android.content.Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(link), "video/*");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);

			} catch (Exception e) {

				LannoToLog.w("adslefee SDK", "lefee ad video error ", e);
			}

		} else if (ctype == 7) {

			if (isClicked) {

				sendClick();
			}
			
			sendHandlerMessageJump();
			try {
				Intent i = new Intent();
				i.setAction(android.content.Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(link), "audio/*");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);

			} catch (Exception e) {

				LannoToLog.w("adslefee SDK", "lefee ad audio error ", e);
			}
		} else if (ctype == 6) {
			if (isClicked) {
				sendClick();
			}
			
			sendHandlerMessageJump();
			try {

				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.setData(Uri.parse(link));
				// The stock browser package is tried first; if starting it throws, any app that
				// handles ACTION_VIEW is used.
				intent.setPackage("com.android.browser");
				activity.startActivity(intent); // 启动浏览器
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't map:" + e);
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.setData(Uri.parse(link));
				activity.startActivity(intent); // 启动浏览器
			}
		} else if (ctype == 5) {
			if (isClicked) {
				sendClick();
			}
			
			sendHandlerMessageJump();
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(link));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent); // 启动邮件
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't mail:" + e);
			}

		} else if (ctype == 3) {
			if (isClicked) {
				sendClick();
			}
			
			sendHandlerMessageJump();
			try {
				// ACTION_CALL dials directly rather than showing the dialer.
				Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(link));
				call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(call);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't tel:" + e);
			}

		} else if (ctype == 2) {//直接下载
			if (isClicked) {
				sendClick();
			}
			try {
				
				// The download helper receives every install and run tracking list so that it can
				// report each stage.
				LannoToUtilTool.downloadAPK(0, link, "", activity, pkg, install_list, run_list, down_list, null,dldb_list, dlde_list, insb_list, inse_list);
				
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:" + e);
			}
			
			sendHandlerMessageJump();
			
		} else if (ctype == 1) {//浏览器或webview打开
			
			if (isClicked) {
				sendClick();
			}
			try {
				
				// With op 1 the link opens in the in-app web view with isSplash set, and no end
				// message is scheduled here. The bundle also carries this instance's toString()
				// text.
				if (op == 1) {
					
					LannoToSendClickSingleton.getadslefeeSendClickSingleton();
					String sendClickSingletonStr=toString();
					
					Intent intent = new Intent(activity,LannoToWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", link);
					bundle.putBoolean("isSplash", true);
					bundle.putString("sendClickSingleton", sendClickSingletonStr);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					// Names the stock browser activity explicitly. If it is absent, the exception
					// leads to the catch below, which opens any app that handles ACTION_VIEW.
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");// 当Package为com.android.browser时，强制指定className
					
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					
					activity.startActivity(intent);
					
					sendHandlerMessageJump();
					
				}
			} catch (Exception e) {
				
				Uri uri = Uri.parse(link);
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				
				activity.startActivity(viewIntent);
				
				sendHandlerMessageJump();
				
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't browser:" + e);
			}
			
		}else{
			
			if (isClicked) {
				sendClick();
			}
			
			sendHandlerMessageJump();
		}
	
	}
	
	/**
	 * Reports the click through the core with the network name and win key, at most once per
	 * instance.
	 */
	private void sendClick() {
		if(!isClicked){
			isClicked=true;
			core.countClick(ribAdcount,nwnm,win);
		}
	}
	
	
	
	// 加载网络监控地址
	class LoadUrlThread extends Thread {
		ArrayList<String> urlListl;
		private int ad_up_x;
		private int ad_up_y;
		private int ad_down_x;
		private int ad_down_y;
		private int pm_up_x;
		private int pm_up_y;
		private int pm_down_x;
		private int pm_down_y;

		/**
		 * Used for impression, expiry, deep-link and download tracking. The coordinate fields stay
		 * 0, so every coordinate macro becomes "0".
		 */
		public LoadUrlThread(ArrayList<String> urlListl) {
			super();
			this.urlListl = urlListl;
		}
	
		/**
		 * Used for click tracking, so the recorded coordinates of the click fill the URL macros.
		 */
		public LoadUrlThread(ArrayList<String> urlListl, int ad_up_x,
				int ad_up_y, int ad_down_x, int ad_down_y, int pm_up_x,
				int pm_up_y, int pm_down_x, int pm_down_y) {
			super();
			this.urlListl = urlListl;
			this.ad_up_x = ad_up_x;
			this.ad_up_y = ad_up_y;
			this.ad_down_x = ad_down_x;
			this.ad_down_y = ad_down_y;
			this.pm_up_x = pm_up_x;
			this.pm_up_y = pm_up_y;
			this.pm_down_x = pm_down_x;
			this.pm_down_y = pm_down_y;
		}
		
		
		@Override
		public void run() {//loadurl
			// Each URL gets its own timestamp and a blocking GET request. A failure is logged and
			// the remaining URLs are still requested.
			if(urlListl != null && urlListl.size()>0){
				for (int i = 0; i < urlListl.size(); i++) {
					try {
						String link=urlListl.get(i);
						long bc_time=System.currentTimeMillis();
						String fLink = link.replaceAll(
								"__BC_TIME__", bc_time+"")
								.replaceAll("__DOWN_X__", ad_down_x + "").replaceAll("__DOWN_Y__", ad_down_y + "")
								.replaceAll("__UP_X__", ad_up_x + "").replaceAll("__UP_Y__", ad_up_y + "")
								.replaceAll("__AD_DOWN_X__", pm_down_x + "").replaceAll("__AD_DOWN_Y__", pm_down_y + "")
								.replaceAll("__AD_UP_X__", pm_up_x + "").replaceAll("__AD_UP_Y__", pm_up_y + "");
						
						
						
						LannoToNetWorkHelper helper=new LannoToNetWorkHelper();//加载
						
						int code = helper.getStatusCodeByGetType(fLink);
						LannoToLog.i("adslefee SDK", "LeFeeAdsAdapter LoadUrl :" + fLink+"  code == "+code);
						
					} catch (Exception e) {
						LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter banner LoadUrlThread err:" + e);
					}
				}
			}
		}
	}

	
}
