/*
 * Requests native ads from the ration's URL on a background scheduler, parses the JSON reply into
 * native ad info objects that each carry their own listener, and reports success or failure to the
 * native core listener. handle() resolves the activity, scheduler and config center, starts the
 * timeout timer and schedules RequestAdRunnable. Both that runnable and requestTimeOut end in
 * sendResult, which stops the timer and delivers at most one result. Attaching an ad view fires
 * its impression trackers once and records touches; a click then runs webviewclick, which fills
 * coordinate macros into the click URL and either deep-links or hands off to openCtypeView by
 * creative type.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannoto.adview.LannoToWebView;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToNativeImagesBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.natives.LannoToNativeAdInfo;
import com.lannoto.natives.controller.LannoToNativeAdapterCountListeneParent;
import com.lannoto.natives.listener.LannoToNativeAdapterListener;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LannoToNativeAdapter extends LannoToSuperAdapter {

	private Activity activity;
	private LannoToConfigCenter configCenter;
	private LannoToCount count;
	private LannoToConfigInterface adsLeFeeConfigInterface;
	
	/**
	 * View-relative coordinates (getX/getY) of the last down and up touch on any attached click
	 * area; all ads of this adapter share them, and they stay 0 until a touch arrives.
	 */
	private int ad_down_x = 0;
	private int ad_down_y = 0;
	private int ad_up_x = 0;
	private int ad_up_y = 0;
	
	/**
	 * Raw screen coordinates (getRawX/getRawY) of the same touches; in webviewclick they fill the
	 * __AD_*__ macros, while the view-relative values fill __DOWN_*__ and __UP_*__.
	 */
	private int pm_down_x = 0;
	private int pm_down_y = 0;
	private int pm_up_x = 0;
	private int pm_up_y = 0;
	/**
	 * Bound to the main looper so RequestGDTRunnable can start its download on the UI thread after
	 * fetching the link on a worker thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public LannoToNativeAdapter(LannoToConfigInterface adsLeFeeConfigInterface, LannoToRation ration) {
		super(adsLeFeeConfigInterface, ration);
	}

	@Override
	public void handle(int ads_type) {
		LannoToLog.d("adslefee SDK", "LannoToNativeAdapter API handle " + ads_type);

		// Each lookup returns silently when a reference is gone, before the timer starts, so in
		// those cases no result is ever sent to the core listener.
		adsLeFeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (adsLeFeeConfigInterface == null)return;
		WeakReference<Activity> mActivityReference  = adsLeFeeConfigInterface.getActivityReference();
		if(mActivityReference == null)return;
		activity = mActivityReference.get();
		if(activity == null)return;
		LannoToScheduledExecutorService scheduExec = adsLeFeeConfigInterface.getScheduler();
		if(scheduExec == null)return;
		configCenter = adsLeFeeConfigInterface.getadslefeeConfigCenter();
		if(configCenter == null)return;
		count = getRibAdcout();
		// The timer starts before scheduling so that a hung request still ends through
		// requestTimeOut and a failure result.
		startTimer();
		// The request runs with zero delay; when schedule returns true (logged as a shut-down
		// executor) the runnable never runs, so failure is reported at once.
		if(scheduExec.schedule(new RequestAdRunnable(), 0, TimeUnit.SECONDS)){
			LannoToLog.e("adslefee SDK", "isShutdown == true");
			sendResult(false, count);
		}
	}

	/**
	 * Per-ad listener built in the parse loop; the impression and click lists are copied, so later
	 * changes to the parser's lists do not reach it.
	 */
	private class AdapterListener extends LannoToNativeAdapterCountListeneParent implements LannoToNativeAdapterListener {
		private LannoToCount adsCount;
		private String adid;
		private LannoToRation ration;
		int ctype;
		int op;
		String curl;
		String pkg;
		String name;
		String dl;
		long et; 
		ArrayList<String> imp;
		ArrayList<String> clk;
		LannoToBean bean;
		public AdapterListener(LannoToCount adsCount, String adid,LannoToRation ration,
				int ctype,int op,String curl,String pkg,String name,String dl,long et,ArrayList<String> imp,ArrayList<String> clk,LannoToBean bean) {
			this.adsCount = adsCount;
			this.adid = adid;
			this.ration = ration;
			this.ctype = ctype;
			this.op = op;
			this.curl = curl;
			this.pkg = pkg;
			this.name = name;
			this.dl = dl;
			this.et = et;
			this.imp = new ArrayList<String>(imp);
			this.clk = new ArrayList<String>(clk);
			this.bean = bean;
		}
		@Override
		public void onClickAd(ViewGroup view) {
			LannoToLog.d("adslefee SDK", "Lefee   native click");
		}
		@Override
		public boolean isAvailable() {
			  LannoToLog.d("adslefee SDK", "Lefee   native isAvailable");
			  
			  // et is compared in whole seconds since the epoch; when the reply has no et it stays
			  // 0, so the ad is never available.
			  return (System.currentTimeMillis() / 1000) < et ; 
		}
		@Override
		public void onAttachAdView(ViewGroup nativeAdParentView,
				ViewGroup clickArea, List<View> clickViews) {
			 LannoToLog.d("adslefee SDK", "Lefee   native showAdView  " );
	         // isSendShow is an inherited flag cleared after the first attach, so impression
	         // trackers and the attach report fire once per listener even if the view is
	         // re-attached.
	         if(isSendShow){
	    	 new LoadUrlThread(imp,configCenter.getUa()).start();
	    	 sendOnAttachAdView_Native(adsCount, ration, adid);
	    	 isSendShow = false;
	         }
	         // Returning false leaves the event unconsumed, so the click listener below still
	         // fires after the down and up coordinates are stored.
	         clickArea.setOnTouchListener(new View.OnTouchListener() {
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
					}
					return false;
				}
			});
	        clickArea.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click report is sent only on the first click, while the landing URL
					// below opens on every click that has a non-empty curl.
					if(isJuheCilck){
					sendonClickAd_Native(adsCount, ration, adid);
					isJuheCilck = false;
					}
					if(bean != null && !TextUtils.isEmpty(bean.getCurl())){
					webviewclick(bean.getCurl(), bean,isSendClick);
					}
				}
			});
		}
		@Override
		public void onAttachAdView(ViewGroup nativeAdParentView,
				List<View> nativeAdViews, List<View> clickViews) {
			
		}
	}
	
	/**
	 * Each replaceAll call treats its placeholder as a regex, but the placeholders hold only
	 * letters and underscores, so they match literally. __AD_DOWN_X__ has one underscore before
	 * DOWN, so replacing __DOWN_X__ first leaves it intact. Example: a down touch at view x 12
	 * turns "dx=__DOWN_X__" into "dx=12".
	 */
	public void webviewclick(String client_curl,final LannoToBean bean,boolean send) {
		String client_curl1 = client_curl.replaceAll("__BC_TIME__", new StringBuilder().append(System.currentTimeMillis()).toString())
				.replaceAll("__DOWN_X__", new StringBuilder().append(ad_down_x).toString()).replaceAll("__DOWN_Y__",new StringBuilder().append(ad_down_y).toString())
				.replaceAll("__UP_X__", new StringBuilder().append(ad_up_x).toString()).replaceAll("__UP_Y__",new StringBuilder().append(ad_up_y).toString())
				.replaceAll("__AD_DOWN_X__", new StringBuilder().append(pm_down_x).toString()).replaceAll("__AD_DOWN_Y__",new StringBuilder().append(pm_down_y).toString())
				.replaceAll("__AD_UP_X__", new StringBuilder().append(pm_up_x).toString()).replaceAll("__AD_UP_Y__",new StringBuilder().append(pm_up_y).toString());
		
		LannoToLog.e("点击url "+ client_curl1);
		if (activity != null) {
			// Click trackers fire only when the caller asks for it and the bean has at least one
			// clk URL; all eight coordinates go to the loader.
			if(bean != null && bean.getClk_list().size() > 0 && send){
				new LoadUrlThread(bean.getClk_list(),configCenter.getUa(),ad_up_x,ad_up_y,ad_down_x,ad_down_y,pm_up_x,pm_up_y,pm_down_x,pm_down_y).start();
			}
			try {
				// A non-empty dl is opened as a deep link, and its dpt trackers fire only after
				// startActivity returns without throwing. If no app handles the link, the
				// exception falls back to the creative-type path with send false, so
				// sendClickCount is not called a second time.
				if(!TextUtils.isEmpty(bean.getDl())){
					sendClickCount();
						Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(bean.getDl()));
						activity.startActivity(i);
					if(bean != null && bean.getDpt().size() > 0){
					new LoadUrlThread(bean.getDpt(),configCenter.getUa()).start();
					}
				}else{
					openCtypeView(client_curl1, true,bean);
				}
			} catch (Exception e) {
				openCtypeView(client_curl1, false,bean);
			}
		}
	}
	
	/**
	 * Dispatches on the bean's ctype using the macro-filled URL s; a null bean or an unmatched
	 * ctype does nothing. send only decides whether sendClickCount runs, and the ctype 10 branch
	 * ignores it.
	 */
	public void openCtypeView(String s,boolean send,LannoToBean bean){
		// For this type, s is fetched on a new thread and must return a JSON body with the real
		// download link.
		if (bean != null && bean.getCtype() == 10) {
			new Thread(
					new RequestGDTRunnable(bean,s)
				).start();
		}else if(bean != null && bean.getCtype() == 4){
				//发短信
				if(send)sendClickCount();
				try {  
					  Uri smsToUri = Uri.parse(s);  
					  Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
					  // Opens the SMS composer for the address in s with an empty message body.
					  intent.putExtra("sms_body", ""); 
					  activity.startActivity(intent);
					 } catch (Exception e) {  
						 LannoToLog.w("adslefee SDK", "lefee ad send sms error ", e);
					}  
		}else if(bean != null && bean.getCtype() == 8){
				//视频
				if(send)sendClickCount();
				try {   
					Intent intentd = new Intent();  
				    intentd.setAction(Intent.ACTION_VIEW);  
				    intentd.setDataAndType(Uri.parse(s), "video/*");  
				    activity.startActivity(intentd);
				} catch (Exception e) {  
					LannoToLog.w("adslefee SDK", "lefee ad video error ", e);
					
				}  
		}else if(bean != null && bean.getCtype() == 7){
				//音频
				if(send)sendClickCount();
				try {
					Intent intentd = new Intent();  
				    intentd.setAction(Intent.ACTION_VIEW);  
				    intentd.setDataAndType(Uri.parse(s), "audio/*");  
				    activity.startActivity(intentd);
				} catch (Exception e) {  
					LannoToLog.w("adslefee SDK", "lefee ad audio error ", e);
					
				}  
		}else if(bean != null && bean.getCtype() == 6){
				//浏览器打开
				if(send)sendClickCount();
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri url =Uri.parse(s);
					intent.setData(url);
					// Tries the package com.android.browser first; if it is missing, startActivity
					// throws and the catch opens the URL with any app that can view it.
					intent.setPackage("com.android.browser");
					activity.startActivity(intent);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't map:"+e);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri url =Uri.parse(s);
					intent.setData(url);
					activity.startActivity(intent);
				}
			}else if(bean != null && bean.getCtype() == 5){
				//网络邮件
				if(send)sendClickCount();
				try {
					Intent intent=new Intent(Intent.ACTION_SENDTO);  
					intent.setData(Uri.parse(s));
					activity.startActivity(intent);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't mail:"+e);
				}
			}else if(bean != null && bean.getCtype() == 3){
				//电话
				if(send)sendClickCount();
				try {
					// ACTION_CALL places the call directly and needs the CALL_PHONE permission;
					// without it the SecurityException is caught and logged.
					Intent intentTel = new Intent(Intent.ACTION_CALL, Uri.parse(s)); 
					activity.startActivity(intentTel);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't tel:"+e);
				}
			}else if (bean != null && bean.getCtype() == 2) {
				// 直接下载
				if(send)sendClickCount();
				try {
					// The tracker lists from the bean are handed to the downloader together with
					// the package name.
					LannoToUtilTool.downloadAPK(0, s, "", activity,bean.getPkg(), bean.getInstall_list(), bean.getRun_list(), bean.getDown_list(), null, bean.getDldb(), bean.getDlde(), bean.getInsb(), bean.getInse());
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:"+e);
				}
			} else if(bean != null && bean.getCtype() == 1) {
				if(send)sendClickCount();
				try {
					// With op 1 the link opens in LannoToWebView. This adapter is stored in the
					// singleton's map under its toString key, and that key travels in the bundle
					// so the web activity can find the adapter again. Any other op opens an
					// external viewer in a new task.
					if(bean.getOp() == 1){
						LannoToSendClickSingleton sendClick = LannoToSendClickSingleton.getadslefeeSendClickSingleton();
						String key = this.toString();
						Intent i = new Intent(activity,LannoToWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", s); 
						sendClick.getAdapterMap().put(key, this);
						bundle.putString("sendClickSingleton", key);
						i.putExtras(bundle);
						activity.startActivity(i);
					}else{
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(s));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
					}
				} catch (Exception e) {
					// If either launch fails, an external viewer is tried once more before the
					// error is logged.
					try {
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(s));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
					} catch (Exception e2) {
						LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't open link:"+e2);
					}
				}
			} 
	}
	
	private void sendClickCount() {
	}

	@Override
	public void clearCache() {
		
	}

	@Override
	public void finish() {
		
	}

	/**
	 * The timer is shut down on every path, even when the activity is gone or finishing and
	 * nothing is delivered.
	 */
	public void sendResult(boolean isok, LannoToCount count) {
		shoutdownTimer();
		if(activity == null)return;
		if (activity.isFinishing())return;
		// The inherited _n flag is cleared after delivery, so a timeout that fires after a success
		// (or the reverse) only logs and does not notify twice.
		if(lannoToNativeCoreListener_n != null && isSendRequstSuccessOrFailure_n){
			if(!isok){
				lannoToNativeCoreListener_n.onRequestFailure(count);
			}else{
				lannoToNativeCoreListener_n.onRequestSuccess(info_list_n,count,getRation());
			}
			isSendRequstSuccessOrFailure_n = false;
		}else{
			LannoToLog.e("adslefee SDK", "Do not send,isSendRequstSuccessOrFailure is "+ isSendRequstSuccessOrFailure);
		}
	
	}

	@Override
	public LannoToRation click() {
		return null;
	}

	@Override
	public void onPageComplete() {
		
	}

	/**
	 * Reports failure; if a result was already delivered, the flag in sendResult suppresses it.
	 */
	@Override
	public void requestTimeOut() {
		LannoToLog.e("adslefee SDK", "LannoToNativeAdapter Time out");
		sendResult(false, count);
	}

	/**
	 * Builds the request JSON, posts it to the ration's rurl and parses data.ads. A missing data
	 * object, ads array, mt object or creative object throws to the outer catch, and then the
	 * whole batch fails, including ads already parsed.
	 */
	class RequestAdRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String req_json = reqJosn(configCenter, activity);
				LannoToLog.i("adslefee SDK", "lefee ad req url == " + getRation().rurl);
				LannoToLog.i("adslefee SDK", "Lefee ad req json == " + req_json);
				LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
				String content = helper.SendRequestAPI(getRation().rurl, req_json);

				// The list is recreated on each run, so a result only ever holds ads from this
				// reply.
				info_list_n = new ArrayList<LannoToNativeAdInfo>();

				LannoToLog.i("adslefee SDK", "lefee ad content == " + content);
				JSONObject all = new JSONObject(content);
				JSONObject datas = all.getJSONObject("data");
				JSONArray adsArray = datas.getJSONArray("ads");
				String adsId = "";
				String mid = "";
				for(int i=0;i<adsArray.length();i++){
					JSONObject adsJsonObject = adsArray.getJSONObject(i);
					// info_n is an inherited field reused as the current item for each ad.
					info_n = new LannoToNativeAdInfo();
					try {
						adsId = adsJsonObject.getString("adid");
					} catch (Exception e) {
						adsId = "";
					}
					// Ids are joined with a trailing comma, trimmed after the loop. Example: ids
					// a1 and a2 give "a1,a2," and then "a1,a2"; an ad without adid adds an empty
					// item, as in "a1,,".
					mid = mid + adsId + ",";
					
					JSONObject adsMt = adsJsonObject.getJSONObject("mt");
					int ctype = 0;
					try {
						ctype = adsMt.getInt("ctype");
					} catch (Exception e) {
						ctype = 0;
					}
					int op = 0;
					try {
						op = adsMt.getInt("op");
					} catch (Exception e) {
						op = 0;
					}
					JSONObject appBean = adsMt.getJSONObject("creative");
					String title = "";
					try {
						title = appBean.getString("title");
					} catch (Exception e) {
					}
					info_n.setTitle(title);
					String description = "";
					try {
						description = appBean.getString("description");
					} catch (Exception e) {
					}
					info_n.setDescripition(description);
					// When there is no icon object, icon_object stays null and each lookup below
					// throws and is swallowed, leaving empty url, width and height.
					JSONObject icon_object = null;
					try {
						icon_object = appBean.getJSONObject("icon");
					} catch (Exception e) {
					}

					String icon_url = "";
					try {
						icon_url = icon_object.getString("url");
					} catch (Exception e) {
					}
					info_n.setIcon_url(icon_url);
					String icon_width = "";
					try {
						icon_width = String.valueOf(icon_object.getInt("w"));
					} catch (Exception e) {
					}
					String icon_height = "";
					try {
						icon_height = String.valueOf(icon_object
								.getInt("h"));
					} catch (Exception e) {
					}
					info_n.setIcon_width(icon_width);
					info_n.setIcon_height(icon_height);
					// ////////////////////////////获取图片数组///////////
					try {
						// An image entry without url aborts the whole images array, so setImg_list
						// is skipped; a missing w or h only leaves that bean's value unset.
						JSONArray img_array = appBean.getJSONArray("images");
						ArrayList<LannoToNativeImagesBean> img_list = new ArrayList<LannoToNativeImagesBean>();
						for (int j = 0; j < img_array.length(); j++) {
							JSONObject image_object = img_array.getJSONObject(j);
							LannoToNativeImagesBean img_bean = new LannoToNativeImagesBean();
							img_bean.setImage_url(image_object.getString("url"));
							try {
								img_bean.setImage_width(String.valueOf(image_object.getInt("w")));
							} catch (Exception e) {
							}
							try {
								img_bean.setImage_height(String.valueOf(image_object.getInt("h")));
							} catch (Exception e) {
							}
							img_list.add(img_bean);
						}
						info_n.setImg_list(img_list);

					} catch (Exception e) {
					}
					// Read the same way as the icon: a missing image object gives empty strings.
					JSONObject image_object = null;
					try {
						image_object = appBean.getJSONObject("image");
					} catch (Exception e) {
					}
					String image_url = "";
					try {
						image_url = image_object.getString("url");
					} catch (Exception e) {
					}
					info_n.setImage_url(image_url);
					String image_width = "";
					try {
						image_width = String
								.valueOf(image_object.getInt("w"));
					} catch (Exception e) {
					}
					String image_height = "";
					try {
						image_height = String.valueOf(image_object
								.getInt("h"));
					} catch (Exception e) {
					}
					info_n.setImage_width(image_width);
					info_n.setImage_height(image_height);
					String curl = "";
					try {
						curl = appBean.getString("curl");
					} catch (Exception e) {
					}

					String pkg = "";
					try {
						pkg = appBean.getString("pkg");
					} catch (Exception e) {
					}
					String nm = "";
					try {
						nm = appBean.getString("nm");
					} catch (Exception e) {
					}
					
					String dl = "";
					try {
						dl = appBean.getString("dl");
					} catch (Exception e) {
					}
					
					long et = 0; 
					try {
						et = adsJsonObject.getLong("et");
					} catch (Exception e) {
					}

					
					// imp_list and clk_list go to the listener, while the bean gets its own
					// separate imp and clk lists plus every other tracker list.
					ArrayList<String> imp_list = new ArrayList<String>();
					ArrayList<String> clk_list = new ArrayList<String>();
					LannoToBean bean = new LannoToBean();
					try {
						// A missing tracks object leaves every list empty. Each array has its own
						// try, so one missing array does not affect the others; dpt is read last,
						// so its absence only leaves dpt empty.
						JSONObject trackers = adsJsonObject.getJSONObject("tracks");
						try {
							JSONArray imp_array = trackers.getJSONArray("imp");
							for(int j=0;j<imp_array.length();j++){
								imp_list.add(imp_array.getString(j));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							JSONArray imp_array = trackers.getJSONArray("clk");
							for(int j=0;j<imp_array.length();j++){
								clk_list.add(imp_array.getString(j));
							}
						} catch (Exception e) {
						}
						 try {
								JSONArray imp_array = trackers.getJSONArray("imp");
								for(int j=0;j<imp_array.length();j++){
									String imp = imp_array.getString(j);
									bean.getImp_list().add(imp);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("pclk");
								for(int j=0;j<imp_array.length();j++){
									String imp = imp_array.getString(j);
									bean.getPclk_list().add(imp);
								}
							} catch (Exception e) {
							}
							
							 try {
									JSONArray imp_array = trackers.getJSONArray("clk");
									for(int j=0;j<imp_array.length();j++){
										String clk = imp_array.getString(j);
										bean.getClk_list().add(clk);
									}
								} catch (Exception e) {
								}
						   
							try {
								JSONArray imp_array = trackers.getJSONArray("vclk");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getVclk().add(clk);
								}
							} catch (Exception e) {
							}
							try {
								JSONArray imp_array = trackers.getJSONArray("cto");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getCto_list().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("down");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getDown_list().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("install");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getInstall_list().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("run");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getRun_list().add(clk);
								}
							} catch (Exception e) {
							}
							try {
								JSONArray imp_array = trackers.getJSONArray("dldb");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getDldb().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("dlde");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getDlde().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("insb");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getInsb().add(clk);
								}
							} catch (Exception e) {
							}
							
							try {
								JSONArray imp_array = trackers.getJSONArray("inse");
								for(int j=0;j<imp_array.length();j++){
									String clk = imp_array.getString(j);
									bean.getInse().add(clk);
								}
							} catch (Exception e) {
							}
							
							JSONArray imp_array = trackers.getJSONArray("dpt");
							for(int j=0;j<imp_array.length();j++){
								String clk = imp_array.getString(j);
								bean.getDpt().add(clk);
							}
							
					} catch (Exception e) {
					}
					
					// The bean's scalar fields are set after the trackers are parsed and match the
					// values passed to the listener.
					bean.setCtype(ctype);
					bean.setOp(op);
					bean.setCurl(curl);
					bean.setPkg(pkg);
					bean.setApp_name(nm);
					bean.setDl(dl);
					// Every listener shares the adapter's count and ration but gets its own bean
					// and tracker lists.
					info_n.setLannoToNativeAdapterListener(new AdapterListener(count, adsId, getRation(), ctype, op, curl, pkg, nm,dl,et,imp_list,clk_list,bean));
					info_list_n.add(info_n);
				
				}
				// At least one ad is guaranteed here, so mid holds a comma and lastIndexOf cannot
				// return -1; an empty ads array reports failure instead.
				if(info_list_n != null && info_list_n.size() > 0){
					mid = mid.substring(0,mid.lastIndexOf(","));
					count.setReq_issued_adid(mid);
					sendResult(true, count);
				}else{
					sendResult(false, count);
				}

			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.e("adslefee SDK", "LannoToNativeAdapter api RequestAd error : " + e.getMessage());
				sendResult(false, count);
			}
		}
	}
	/**
	 * Fetches url with GET and expects data.clickid and data.dstlink. It then fills __CLICK_ID__
	 * into the download and install trackers and starts the download of dstlink on the main
	 * thread. A JSON error only prints the stack trace, and nothing is downloaded.
	 */
	class RequestGDTRunnable implements Runnable{
		LannoToBean bean;
		String url;
		String dstlink;
		String clickid;
		public RequestGDTRunnable(LannoToBean bean, String url) {
			this.bean = bean;
			this.url = url;
		}

		@Override
		public void run() {
			String result = new LannoToNetWorkHelper().doGet(url);
			 JSONObject object;
			try {
				object = new JSONObject(result);
				JSONObject dataObj = object.getJSONObject("data");
				clickid = dataObj.getString("clickid");
				dstlink = dataObj.getString("dstlink");
				try {
					// This catch only covers posting; exceptions thrown later inside the posted
					// runnable on the main thread are not caught here.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// New lists are built so the bean keeps its templates for later
							// clicks. Example: with clickid "abc", "...cid=__CLICK_ID__" becomes
							// "...cid=abc".
							ArrayList<String> dldb = bean.getDldb();
							ArrayList<String> dldb_new = new ArrayList<String>();
							for(int i=0;i<dldb.size();i++){
								String s = dldb.get(i).replaceAll("__CLICK_ID__", clickid);
								dldb_new.add(s);
							}
							
							ArrayList<String> dlde = bean.getDlde();
							ArrayList<String> dlde_new = new ArrayList<String>();
							for(int i=0;i<dlde.size();i++){
								String s = dlde.get(i).replaceAll("__CLICK_ID__", clickid);
								dlde_new.add(s);
							}
							
							ArrayList<String> insb = bean.getInsb();
							ArrayList<String> insb_new = new ArrayList<String>();
							for(int i=0;i<insb.size();i++){
								String s = insb.get(i).replaceAll("__CLICK_ID__", clickid);
								insb_new.add(s);
							}
							
							ArrayList<String> inse = bean.getInse();
							ArrayList<String> inse_new = new ArrayList<String>();
							for(int i=0;i<inse.size();i++){
								String s = inse.get(i).replaceAll("__CLICK_ID__", clickid);
								inse_new.add(s);
							}
							// Install, run and down trackers are passed unchanged; only the four
							// lists above get the click id.
							LannoToUtilTool.downloadAPK(0, dstlink, "", activity, bean.getPkg(), bean.getInstall_list(), bean.getRun_list(), 
									bean.getDown_list(), null, dldb_new, dlde_new, insb_new, inse_new);
						}
					});
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:"+e);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
