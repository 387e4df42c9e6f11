/*
 * Runs the API-served splash ad: it requests an ad from the ration's URL, then saves the ad's
 * fields where the splash display can read them. handle() checks each dependency from the config
 * interface and stops silently at the first null. For ad type 2, it builds a LannoToShowSplash,
 * posts its display to the handler, and schedules RequestAdRunnable. The runnable posts the
 * request JSON and passes the "ad" payload to showApi. showApi stores each ad field in a
 * SharedPreferences file named appid + "lefee" + Identification, and for image ads it downloads
 * the image on a separate thread. Failures go through sendResult, which clears the splash view and
 * counts the request.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannoto.adview.LannoToShowSplash;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToOfflineCacheManager;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoToSplashAdapter extends LannoToSuperAdapter{

	/**
	 * The parsed ad is kept in a field because the image-download thread started in showApi reads
	 * it after showApi returns.
	 */
	public LannoToBean bean;
    private Activity activity;
	private WebView bannerView;
	/**
	 * This is the sum of the ration's nwid and kid. For example, nwid 5 and kid 12 give 17, so the
	 * preferences file is named appid + "lefee" + "17".
	 */
	private int Identification;
	private boolean isClick=true;
	private double density;
	private JSONObject json_data;
	private LannoToConfigInterface adslefeeConfigInterface;
	private LannoToConfigCenter configCenter;
	private LannoToShowSplash showSplash;
	private SharedPreferences splashShared;
	private LannoToSplashCore core;
	private boolean isGetWh;
	
	public LannoToSplashAdapter(LannoToConfigInterface adslefeeConfigInterfaceInterface,
			LannoToRation ration) {
		super(adslefeeConfigInterfaceInterface, ration);
	}
	@Override
	public void handle() {
		LannoToLog.d("adslefee SDK", "LeFeeAdsSplashAdapter API handle");
		// Each dependency is read from weak or possibly null sources. Any missing one ends
		// handle() with no result sent.
		adslefeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (adslefeeConfigInterface == null) {
			return;
		}
		isGetWh=false;
		Identification=getRation().nwid+getRation().kid;
		WeakReference<Activity> activityReference = adslefeeConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		LannoToScheduledExecutorService scheduler = adslefeeConfigInterface
				.getScheduler();
		if (scheduler == null) {
			return;
		}
		configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
		if (configCenter == null) {
			return;
		}
        isClick=true;
		// The request timer starts before the ad-type check. For type 2 it is stopped again at
		// once; for other types it keeps running until requestTimeOut or sendResult stops it.
		startTimer();
		density = LannoToScreenCalc.getDensity(activity);
		if (configCenter.getAdType() == 2) {
			shoutdownTimer();
			Handler handler = adslefeeConfigInterface.getHandler();
			if (handler == null) {
				return;
			}
			core = adslefeesplashCoreReference.get();
			if (core == null) {
				return;
			}
			if (getRation() == null) {
				return;
			}
			// The splash view reads from the same preferences name that showApi and
			// getBitmapFromUrl write, so all three must build the name the same way.
			showSplash = new LannoToShowSplash(configCenter.getView(),
					configCenter.getCustomView(), configCenter.getAppid()
							+ "lefee", Identification, activity,adslefeeCoreListener,
					core, adslefeeConfigInterface,getRation().nwid);
			 // The display is posted to the handler, while the network request runs on the
			 // scheduler, so the view and the request proceed independently.
			 handler.post(new DisplaySplashRunnable());
			 
			// When the scheduler's schedule call returns true, the request is reported as failed
			// through sendResult.
			if (scheduler.schedule(new RequestAdRunnable(configCenter.getWidth(),configCenter.getHeight()), 0, TimeUnit.SECONDS)) {
				sendResult(false, null);
			}
		}
		
	}

	@Override
	public LannoToRation click() {
		return null;
	}

	@Override
	public void finish() {
		

	}
	
	@Override
	public void requestTimeOut() {
		LannoToLog.e("adslefee SDK","LeFeeAdsAdapter Time out");
		// On timeout only the failure branch of sendResult has any effect: it clears the splash
		// view and counts the request.
		sendResult(false, bannerView);
	}
	@Override
	public void clearCache() {
		 if (bannerView!=null) {
			 // Only the reference held here is dropped; the WebView itself is left as it is.
			 bannerView=null;
		}
	}

	class RequestAdRunnable implements Runnable {

		private int w;
		private int h;

		public RequestAdRunnable(int width, int height) {
			// The size is captured when the runnable is created and written back to configCenter
			// just before the request JSON is built.
			this.w = width;
			this.h = height;
		}

		@Override
		public void run() {
			try {
				// The request is delayed by one second before the size is set and the request
				// sent.
				Thread.sleep(1000);
				configCenter.setWidth(w);
				configCenter.setHeight(h);
				String reqJson = reqJosn(configCenter, activity);
				LannoToLog.i("adslefee SDK",
						"LeFeeAdsSplashAdapter ad req url == "
								+ getRation().rurl);
				LannoToLog.i("adslefee SDK",
						"LeFeeAdsSplashAdapter ad req json == " + reqJson);
				LannoToNetWorkHelper net = new LannoToNetWorkHelper(12000);
				// A 12000 ms network timeout is used. A null or non-JSON response throws inside
				// the outer try and is reported as a failure.
				String content = net.SendRequestAPI(getRation().rurl, reqJson);

				LannoToLog
						.i("adslefee SDK",
								"LeFeeAdsSplashAdapter ad content == " + content);
				JSONObject jobject = new JSONObject(content);
				json_data = jobject.getJSONObject("data");
				JSONArray nwsArray = null;
				// A missing "nws" array is not an error here; it is treated the same as an empty
				// one.
				try {
					nwsArray = json_data.getJSONArray("nws");
				} catch (Exception e) {
				}
				// 只有没有nws节点时才展示api广告
				if (nwsArray == null || nwsArray.length() <= 0) {
					LannoToLog.e("adslefee SDK",
							"没有nws节点，展示api广告");
					try{
						// When "nws" holds entries, nothing further is done in this runnable.
						// Otherwise a missing "ad" string or a failure inside showApi is reported
						// as failed.
						String adData = json_data.getString("ad");
						showApi(adData);
					}catch (Exception e) {
						e.printStackTrace();
						sendResult(false, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.e("adslefee SDK",
						"LeFeeAdsSplashAdapter api RequestAd error : "
								+ e.getMessage());
				sendResult(false, null);
			}
		}
	}

	public void showApi(String adData) {
		// A null parse result is reported as a request failure before anything is counted or
		// stored.
		bean = parseAd(adData,false);
		if (bean == null) {
			sendResult(false, null);
			return;
		}
		// The issued count is recorded once a parsed ad exists, before any fields are saved.
		core.countiIssued(getRibAdcout(), getRation(), 1);//下发数+1
		splashShared=activity.getSharedPreferences(configCenter.getAppid()
				+ "lefee" + Identification, Context.MODE_PRIVATE);
		 // Each value is written with its own edit and synchronous commit, so the preferences file
		 // is updated field by field rather than atomically.
		 splashShared.edit().putString("appid",configCenter.getAppid()).commit();
		 splashShared.edit().putString("tracks",configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().tracks).commit();
		 splashShared.edit().putInt("scid",configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().scid).commit();
		 splashShared.edit().putString("adid", bean.getAdid()).commit();
		 splashShared.edit().putInt("ctype", bean.getCtype()).commit();
		 splashShared.edit().putString("width", bean.getWidth()).commit();
		 splashShared.edit().putString("height", bean.getHeight()).commit();
		 splashShared.edit().putInt("mttype", bean.getType()).commit();
		 splashShared.edit().putInt("op", bean.getOp()).commit();
		 // A display time of 0 is stored as 3, so the splash always has a nonzero duration.
		 if(bean.getDt()==0){
			 splashShared.edit().putInt("dt", 3).commit();
		 }else{
			 splashShared.edit().putInt("dt", bean.getDt()).commit();
		 }
		 splashShared.edit().putInt("close", bean.getClose()).commit();
		 splashShared.edit().putInt("clk", bean.getClk()).commit();
		 splashShared.edit().putString("curl", bean.getCurl()).commit();
		 splashShared.edit().putString("dl", bean.getDl()).commit();
		 splashShared.edit().putLong("et", bean.getEt()).commit();
		 splashShared.edit().putString("pkg", bean.getPkg()).commit();
		 splashShared.edit().putInt("nwid", getRation().nwid).commit();
		 splashShared.edit().putString("nwnm", getRation().nwnm).commit();
		 splashShared.edit().putInt("kid", getRation().kid).commit();
		 splashShared.edit().putInt("ciid", getRation().ciid).commit();
		 splashShared.edit().putString("rid",getRibAdcout().getRid()).commit();
		 // Each tracking list is stored as a JSON array string, or as "" when the list is null; an
		 // empty list becomes "[]".
		 String imp_string = "";
		 if(bean.getImp_list() != null){
			JSONArray impobj = new JSONArray();
			for(int i = 0;i<bean.getImp_list().size();i++){
				 impobj.put(bean.getImp_list().get(i));
			 }
			imp_string = impobj.toString();
		 }
		 String pclk_string = "";
		 if(bean.getPclk_list() != null){
			JSONArray pclkobj = new JSONArray();
			for(int i = 0;i<bean.getPclk_list().size();i++){
				pclkobj.put(bean.getPclk_list().get(i));
		     }
			pclk_string = pclkobj.toString();
		 }
		 String clk_string = "";
		 if(bean.getClk_list() != null){
			JSONArray clkobj = new JSONArray();
			for(int i = 0;i<bean.getClk_list().size();i++){
				clkobj.put(bean.getClk_list().get(i));
		     }
			clk_string = clkobj.toString();
		 }
		 String cto_string = "";
		 if(bean.getCto_list() != null){
			JSONArray ctoobj = new JSONArray();
			for(int i = 0;i<bean.getCto_list().size();i++){
				ctoobj.put(bean.getCto_list().get(i));
		     }
		    cto_string = ctoobj.toString();
		 }
		 String down_string = "";
		 if(bean.getDown_list() != null){
			JSONArray downobj = new JSONArray();
			for(int i = 0;i<bean.getDown_list().size();i++){
				downobj.put(bean.getDown_list().get(i));
		     }
		    down_string = downobj.toString();
		 }
		 String ins_string = "";
		 if(bean.getInstall_list() != null){
			JSONArray insobj = new JSONArray();
			for(int i = 0;i<bean.getInstall_list().size();i++){
				insobj.put(bean.getInstall_list().get(i));
		     }
		    ins_string = insobj.toString();
		 }
		 String run_string = "";
		 if(bean.getRun_list() != null){
			JSONArray runobj = new JSONArray();
			for(int i = 0;i<bean.getRun_list().size();i++){
				runobj.put(bean.getRun_list().get(i));
		     }
		    run_string = runobj.toString();
		 }
		 String dlbd_string = "";
		 if(bean.getDldb() != null){
			JSONArray dlbdobj = new JSONArray();
			for(int i = 0;i<bean.getDldb().size();i++){
				dlbdobj.put(bean.getDldb().get(i));
		     }
		    dlbd_string = dlbdobj.toString();
		 }
		 String dled_string = "";
		 if(bean.getDlde() != null){
			JSONArray dledobj = new JSONArray();
			for(int i = 0;i<bean.getDlde().size();i++){
				dledobj.put(bean.getDlde().get(i));
		     }
		    dled_string = dledobj.toString();
		 }
		 String insb_string = "";
		 if(bean.getInsb() != null){
			JSONArray insbobj = new JSONArray();
			for(int i = 0;i<bean.getInsb().size();i++){
				insbobj.put(bean.getInsb().get(i));
		     }
		    insb_string = insbobj.toString();
		 }
		 String inse_string = "";
		 if(bean.getInse() != null){
			JSONArray insobj = new JSONArray();
			for(int i = 0;i<bean.getInse().size();i++){
				insobj.put(bean.getInse().get(i));
		     }
		    inse_string = insobj.toString();
		 }
		 String dpt_string = "";
		 if(bean.getDpt() != null){
			JSONArray dptobj = new JSONArray();
			for(int i = 0;i<bean.getDpt().size();i++){
				dptobj.put(bean.getDpt().get(i));
		     }
		    dpt_string = dptobj.toString();
		 }
		 splashShared.edit().putString("imp_list", imp_string).commit();
		 splashShared.edit().putString("pclk_list", pclk_string).commit();
		 splashShared.edit().putString("clk_list", clk_string).commit();
		 splashShared.edit().putString("cto_list", cto_string).commit();
		 splashShared.edit().putString("down_list", down_string).commit();
		 splashShared.edit().putString("install_list", ins_string).commit();
		 splashShared.edit().putString("run_list", run_string).commit();
		 splashShared.edit().putString("dldb_list", dlbd_string).commit();
		 splashShared.edit().putString("dlde_list", dled_string).commit();
		 splashShared.edit().putString("insb_list", insb_string).commit();
		 splashShared.edit().putString("inse_list", inse_string).commit();
		 splashShared.edit().putString("dpt_list", dpt_string).commit();
		 // An empty or null media URL is stored as "", so readers never find the value missing.
		 if(!TextUtils.isEmpty(bean.getMurl())){
			 splashShared.edit().putString("murl", bean.getMurl()).commit();
		 }else{
			 splashShared.edit().putString("murl","").commit();
		 }
		 // Type 1 takes this path whenever murl is non-null, including an empty string, and
		 // downloads the image on a new thread. That thread reads bean and Identification after
		 // showApi has returned.
		 if(bean.getMurl()!=null&&bean.getType()==1){
			 new Thread(new Runnable() {
				@Override
				public void run() {
					getBitmapFromUrl(bean.getMurl(), 
							configCenter.getAppid() + "lefee" + Identification);
				}
			 }).start();
		 }else{
			 if(bean.getType()==0){
				 // For type 0 the HTML is stored, and a non-empty media URL is cached through the
				 // offline cache manager on its own thread. Exceptions from starting that thread
				 // are ignored.
				 splashShared.edit().putString("html",bean.getHtml()).commit();
				 try{
					 if(!TextUtils.isEmpty(bean.getMurl())){
						 new Thread(new Runnable(){
							 @Override
							 public void run() {
								 LannoToOfflineCacheManager.putImageContent(activity,configCenter.getAdType(),configCenter.getAppid(),bean.getMurl(),bean.getAdid());
								 LannoToLog.d("adslefee SDK", "开屏html类型 缓存完成");
							 }
						 }).start();
					 }
				 } catch (Exception e) { }
			 }
		 }
	}
	
	private class DisplaySplashRunnable implements Runnable{
		@Override
		public void run() {
			// The display may run before the splash is built if handle() returned early; in that
			// case it only logs.
			if (showSplash == null) {
				LannoToLog.e("adslefee SDK", "SplashShow is null");
				return;
			}
			showSplash.show();
		}
	}

	 public Bitmap getBitmapFromUrl(String url,String name) {
		 // The preferences name matches the one used by showApi, so the imgstate flag written here
		 // lands beside the ad fields.
		 SharedPreferences sharedPreferences = activity.getSharedPreferences(
				 configCenter.getAppid() + "lefee" + Identification, Context.MODE_PRIVATE);
		 Bitmap mBitmap=null;
		 FileOutputStream fo = null;
         try {
        	 HttpURLConnection httpurlconnection = (HttpURLConnection) new URL(url).openConnection();
        	 InputStream inputStream = httpurlconnection.getInputStream();// 得到网络返回的输入流
        	 // If the data cannot be decoded, decodeStream returns null and compress then throws.
        	 // That exception is caught below and imgstate is set to 1.
        	 mBitmap = BitmapFactory.decodeStream(inputStream);
        	 String IMAGE_CACHE_DIR = "/data/data/"+ LannoToDeviceInfo.getPackageName(activity)+ "/";
       	     // The file name is the MD5 of the name argument. showApi passes the preferences name,
       	     // so every ad for the same appid and Identification overwrites the same file.
       	     String imgurl=LannoToUtilTool.getMD5Str(name);
    		 String file=IMAGE_CACHE_DIR+imgurl;
    		 fo = new FileOutputStream(file);
    		 mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
    		 fo.close();
        	 inputStream.close();
        	 httpurlconnection.disconnect();
             LannoToLog.i("adslefee SDK","splashAD load img ok");
         } catch (Exception e1) {
        	 e1.printStackTrace();
             LannoToLog.e("adslefee SDK","splashAD network resource failed");
        	 e1.printStackTrace();
        	 sharedPreferences.edit().putInt("imgstate", 1).commit();//下载图片失败
        	 return null;
         } catch (Error e1) {
        	 // An Error also marks the download as failed before being rethrown, so readers of
        	 // imgstate do not wait on a value that would never be written.
        	 sharedPreferences.edit().putInt("imgstate", 1).commit();
        	 throw e1;
         }
         // imgstate 0 is written only after the PNG has been written and the streams closed.
         sharedPreferences.edit().putInt("imgstate", 0).commit();//下载图片成功
         return mBitmap;
     }
	 
	class WebViewsucceed implements Runnable{

		@Override
		public void run() {
			// A success result only stops the timer, because sendResult returns early when bool is
			// true.
			sendResult(true, bannerView);
		}	
	}
	 @Override
	 public void onPageComplete() {
	 }
	 private void sendResult(boolean bool, ViewGroup viewGroup) {
		 shoutdownTimer();
		 // Failure handling needs a listener and a built splash; without either, a failure only
		 // stops the timer.
		 if (adslefeeCoreListener == null || bool) {
			return;
		 }
		 if(showSplash == null){
			return;
		 }
		 showSplash.clearCache();
		 // Only failed requests reach this count, and only after the splash view's cache is
		 // cleared.
		 core.countReq(getRibAdcout());//广告请求失败时记录
		}
	 public final class MyJavaScriptInterface {

         @JavascriptInterface
         public void lefeeImageOnload() {
               // This is called from the WebView's JavaScript thread, so the success result is
               // posted to the handler rather than sent directly.
               Handler handler = adslefeeConfigInterface.getHandler();
               if (handler == null) {
                  return;
               }
               handler.post(new WebViewsucceed());
         }
         @JavascriptInterface
         public void lefeeImageOnError(){
        	 LannoToLog.e("adslefee SDK","image err");
        	 // An image error is sent directly on the JavaScript thread, unlike the success path,
        	 // which is posted to the handler.
        	 sendResult(false, bannerView);
         }
	 }
	
}
