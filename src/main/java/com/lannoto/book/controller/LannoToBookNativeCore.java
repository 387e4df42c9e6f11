/*
 * Runs one e-book native ad request across ad networks and reports billing counts for it.
 * startRequestAd_LannoToNative takes a guard flag, stores the requested size and count, and calls
 * startRequestAd, which picks the next ration from the ration manager and posts
 * BulidAndRequestAdapterRunnable to the handler to build and start a network adapter. Adapters
 * report back through the listener methods: onRequestSuccess adds the returned ads to a shared
 * list and either delivers the first ad to the developer listener or asks for another ration for
 * the remaining count, while onRequestFailure moves on to the next ration. The guard flag is set
 * back to true when a round delivers or fails. Count reports for issued, failed, shown and clicked
 * ads each go out on a new thread through RIBCountRunnable.
 */
package com.lannoto.book.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.controller.LannoToRationManager;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountService;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Each adapter built below gets this object as its listener, so adapter results come back into
 * onRequestSuccess and onRequestFailure.
 */
public class LannoToBookNativeCore implements LannoToBookNativeCoreListener {
	//原生广告核心：广告轮询操作，添加adapter，发送计费
	private Activity activity;
	private LannoToExtra extra;
	private String appid;

	/**
	 * Created fresh on each initial request and given a new rid. The same object is handed to
	 * every adapter in the round and gathers the nwid|kid|ciid keys of the networks that were
	 * tried.
	 */
	protected LannoToCount ribAdcount;

	private LannoToRationManager adsLefeeNativeRationManager;
	/**
	 * Total ads the developer asked for. It is set only on the first call; the count still missing
	 * is always worked out as reqAD minus the size of the gathered list.
	 */
	private int reqAD = -1;

	/**
	 * The developer's requested size. Before delivery it is compared with the width and height
	 * stored in configCenter, and a mismatch turns the result into a failure.
	 */
	private int w;
	private int h;

	/**
	 * Ads gathered from several networks within one round. It is null between rounds, so the first
	 * success in a round adopts the adapter's list instead of copying it.
	 */
	private List<LannoToBookNativeAdInfo> list_LannoToNativeAdInfo = null;

	/**
	 * Guard against overlapping rounds. It is cleared here and set back to true once a round ends
	 * with a delivery or a failure.
	 */
	private boolean isStartRequestAd_LannoToNative = true;// 是否 开始请求广告
	private LannoToBookNativeListener adsLefeeNativeListener = null;// 原生监听引用
	private LannoToBookNative lannotoNative;
	private LannoToConfigCenter configCenter;

	public LannoToBookNativeCore(LannoToBookNative lannotoNative,
			String appid, LannoToConfigCenter adslefeeConfigCenter,
			Activity activity, LannoToBookNativeListener listener) {
		this.lannotoNative = lannotoNative;
		this.appid = appid;
		this.activity = activity;
		this.configCenter = adslefeeConfigCenter;
		this.adsLefeeNativeListener = listener;
		// The ration manager is built from lannotoNative's config center, not from the
		// configCenter argument.
		adsLefeeNativeRationManager = new LannoToRationManager(
				lannotoNative.getadslefeeConfigCenter());
		// Read once at construction; tracks and scid for every count come from this object.
		extra = configCenter.adslefeeConfigDataList.getCurConfigData()
				.getExtra();
	}

	// 开始请求 广告
	public void startRequestAd_LannoToNative(final int reqAd_, int w, int h) {
		this.w = w;
		this.h = h;
		if (isStartRequestAd_LannoToNative) {
			isStartRequestAd_LannoToNative = false;
					// The size is stored in configCenter because bulidAndRequestAdapter reads it
					// back as the request size and the delivery check compares against it.
					configCenter.setWidth(w);
					configCenter.setHeight(h);
					reqAD = reqAd_;
					startRequestAd(reqAd_, true);
		} else {
			LannoToLog.w("adslefee SDK",
					"Is in the request, can not be repeated calls");
		}
	}
	/**
	 * Builds the per-round count with ad type, app id, tracks and optional coordinates. For
	 * example, "10.5,20.25" gives lat "10.5" and lng "20.25", while a value without a comma leaves
	 * both unset.
	 */
	public LannoToCount initRibAdcount(){
		//电子书
		LannoToCount count=new LannoToCount(lannotoNative.activityReference.get());
		count.setAt(lannotoNative.getadslefeeConfigCenter().getAdType());//广告类型
    	count.setSid(lannotoNative.getadslefeeConfigCenter().getAppid());
    	
    	count.setTracks(extra.tracks);
    	String latitudeAndlongitude = lannotoNative.getadslefeeConfigCenter().getLatitudeAndlongitude();
    	if(!TextUtils.isEmpty(latitudeAndlongitude)){
    		String[] split = latitudeAndlongitude.split(",");
    		if(split.length>1){
    			count.setLat(split[0]);
    			count.setLng(split[1]);
    		}
    	}
		
		return count;
	}
	/**
	 * Ends the round: the guard is reset and the developer listener gets failure code 0 on the
	 * handler thread.
	 */
	private void onNoRationsAvailable() {
		isStartRequestAd_LannoToNative = true;// 广告请求 失败 ，恢复标记位
		lannotoNative.handler.post(new Runnable() {
			@Override
			public void run() {
				if (adsLefeeNativeListener != null) {
					adsLefeeNativeListener.onRequestNativeAdFail(0);
				}
			}
		});
	}

	/**
	 * A call with isInit false continues the current round with the next network and keeps the
	 * existing count and rid.
	 */
	public void startRequestAd(int reqAd,boolean isInit){//第一次请求传true，防止开发者一次请求几次平台的。进行平台遍历时传false
		LannoToLog.d("adslefee SDK", "startRotate");

		if (adsLefeeNativeRationManager == null) {
			LannoToLog.e("adslefee SDK", "startRotate core rationManager is null");
			onNoRationsAvailable();
			return;
		}

		// No ration with weight left means the round fails at once.
		if (!adsLefeeNativeRationManager.isHaveValidRations()) {
			LannoToLog
					.e("adslefee SDK",
							"Sum of ration weights is 0 - no ads to be shown");
			onNoRationsAvailable();
			return;
		}
		// A new round re-initialises the manager's rations and builds a new count. Its rid is the
		// app id, then the device id from getIDByMAC, then the current time in milliseconds.
		if (isInit) {
			adsLefeeNativeRationManager.initConfigData(lannotoNative.configCenter);
			// 每次请求前都得清一下初始化数据，否则轮询的平台继承了上一次请求的比例
			String rid = configCenter.getAppid()
					+ LannoToDeviceInfo
							.getIDByMAC(lannotoNative.getActivityReference().get())
					+ System.currentTimeMillis();
			if (ribAdcount != null) {
				ribAdcount = null;
			}
			ribAdcount = initRibAdcount();
			ribAdcount.setRid(rid);
		}

		com.lannoto.model.obj.LannoToRation ration = null;
		try {
			// An exception here is only logged, and the null ration then takes the out-of-rations
			// path below.
			ration = adsLefeeNativeRationManager.getNextRation(isInit);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "getNextRation err:" + e);
		}

		if (ration != null) {
			// Posted to the handler so that building and starting the adapter run on the handler's
			// thread.
			lannotoNative.handler.post(new BulidAndRequestAdapterRunnable(ration,reqAd ,isInit));
		} else {
			LannoToLog.d("adslefee SDK", "startRequestAd ration is null");
			// No network left: if some ads were gathered, the first one is delivered when the size
			// matches. If none were gathered, a failure count is sent and the fail callback fires.
			// Either way the guard is reset.
			if (list_LannoToNativeAdInfo != null
					&& list_LannoToNativeAdInfo.size() > 0) {
				//统计是轮询过程中成功轮询到了一部分，部分轮询完成
				if (adsLefeeNativeListener != null) {
					LannoToLog.e("adslefee SDK", "广告请求返回w == " + configCenter.getWidth()
							+ " h ==  " + configCenter.getHeight());
					LannoToLog.e("adslefee SDK", "开发者比对w == " + w + " h == " + h);
					if (w == configCenter.getWidth()
							&& h == configCenter.getHeight()) {
						lannotoNative.handler.post(new Runnable() {
							@Override
							public void run() {
								adsLefeeNativeListener
										.onRequestNativeAdSuccess(list_LannoToNativeAdInfo
												.get(0));
								// Nulling the list inside the posted task empties it only after
								// the listener has received its ad.
								list_LannoToNativeAdInfo = null;
							}
						});
					} else {
						list_LannoToNativeAdInfo.clear();
						list_LannoToNativeAdInfo = null;
						lannotoNative.handler.post(new Runnable() {
							@Override
							public void run() {
								if (adsLefeeNativeListener != null) {
									adsLefeeNativeListener
											.onRequestNativeAdFail(0);
								}
							}
						});
					}
				}

			}else{//初始化就没有权重
				//全部都失败了
				countFailureReq(ribAdcount);
				// Reached when no ad came back from any network, including the case where the
				// first call found no ration.
				lannotoNative.handler.post(new Runnable() {
					@Override
					public void run() {
						if (adsLefeeNativeListener != null) {
							adsLefeeNativeListener.onRequestNativeAdFail(0);
						}
					}
				});
			}
			// 其中一个平台回调就释放isStartRequestAd_LannoToNative。
			isStartRequestAd_LannoToNative = true;// 广告请求 失败 ，恢复标记位
		}
	}

	/**
	 * The third argument receives startRequestAd's isInit value.
	 */
	class BulidAndRequestAdapterRunnable implements Runnable {
		LannoToRation ration;
		int reqAD;
		boolean isSuccess;

		public BulidAndRequestAdapterRunnable(LannoToRation ration,int reqAD,boolean isSuccess) {
			this.ration = ration;
			this.reqAD = reqAD;
			this.isSuccess = isSuccess;
		}

		@Override
		public void run() {
			bulidAndRequestAdapter(ration,reqAD,isSuccess);
		}
	}

	protected void bulidAndRequestAdapter(LannoToRation ration ,int reqAD,boolean isSuccess) {
		// The ration is cloned here, so the kid, key and key_value written below are set on the
		// clone.
		ration = ration.clone();
		LannoToAdapter networkAdapter = LannoToAdapterFactory
				.getNetworkAdapter(lannotoNative, ration, false);
		LannoToLog.d_developer("adslefee SDK","bulidAndRequestAdapter:  "+ration.nwnm+"  "+ration.nwid);
		if (networkAdapter != null) {
			// The request size sent to the adapter; both values fall back to 0 if reading
			// configCenter throws.
			int reqW = 0;
			int reqH = 0;
			try {
				reqH = configCenter.getHeight();
				reqW = configCenter.getWidth();
				try {
					int screenW = Integer.parseInt(LannoToDeviceInfo
							.getScreenWidth(activity));
					// The width is capped to the screen width in dp. For example, 1080 px at
					// density 3 is 360 dp, so a requested width of 400 becomes 360.
					int screenInDp = (int) ((float)screenW/ LannoToScreenCalc.getDensity(activity));
					if(screenInDp < reqW){
						reqW = screenInDp;
					}
				} catch (Exception e) {
					reqW = configCenter.getWidth();
				}

				try {
					// 根据请求高度选择尺寸：2 小，1 中，0 大
					int key_value;
					// Size tier by requested height: 100 gives 2 (small), 200 gives 1 (medium) and
					// 300 gives 0 (large).
					if (reqH < 132) {
						key_value = 2;
					} else if (reqH < 250) {
						key_value = 1;
					} else {
						key_value = 0;
					}

					//根据拼接kid适配
					if (ration.nwid >= 300) {
						if(key_value == 2){
							JSONObject s = new JSONObject(ration.key).getJSONObject("s");
							ration.kid = s.getInt("kid");
							ration.key = s.toString();
						}else if(key_value == 1){
							JSONObject s = new JSONObject(ration.key).getJSONObject("m");
							ration.kid = s.getInt("kid");
							ration.key = s.toString();
						}else if(key_value == 0){
							JSONObject s = new JSONObject(ration.key).getJSONObject("l");
							ration.kid = s.getInt("kid");
							ration.key = s.toString();
						}
					}
				
					ration.key_value = key_value;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				reqH = 0;
				reqW = 0;
				e.printStackTrace();
			}
			// Records the tried network as "nwid||ciid" when kid is 0, or else as "nwid|kid|ciid",
			// for example "301|5|7". The key and the value are the same string.
			if(ration.kid==0){
				ribAdcount.getNidAndType().put(ration.nwid+"|"+"|"+ration.ciid, ration.nwid+"|"+"|"+ration.ciid);
			}else{
				ribAdcount.getNidAndType().put(ration.nwid+"|"+ration.kid+"|"+ration.ciid, ration.nwid+"|"+ration.kid+"|"+ration.ciid);
			}
			LannoToLog.d_developer(
					"adslefee SDK",
					String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s",
							ration.key, ration.kid + "", ration.nwid,
							ration.nwnm));
			LannoToLog.d_developer("adslefee SDK", "电子书真实请求广告大小是 " + w + "  "
					+ h);
			// The adapter must be fully set up before handle starts its request, because it
			// reports back through this listener with the shared count.
			networkAdapter.setRation(ration);
			networkAdapter.setRibAdcout(ribAdcount);
			networkAdapter.setBookReqW(reqW);
			networkAdapter.setBookReqH(reqH);
			networkAdapter.setLannoToNativeCoreListener(this);
			networkAdapter.setAppID(appid);
			networkAdapter.handle(reqAD);
		} else {
			LannoToLog.d_developer("adslefee SDK",
					"Request Adapter is null");
			// A network with no adapter counts as a failed network, so the round moves on to the
			// next ration.
			onRequestFailure(null, null);
		}
	}

	// 广告请求 回调监听
	/************** 平台 请求 监听 回调执行 *******************************/
	@Override
	public void onRequestSuccess(
			List<LannoToBookNativeAdInfo> list_LannoToNativeAdInfo_,LannoToCount ribAdcout_, LannoToRation ration_) {
		// The issued count is sent first, with the network that succeeded, before the ads are
		// merged.
		LannoToLog.d("adslefee SDK", "onRequestSuccess  ");
		//===========电子书 ==================
		countiIssued(ribAdcout_, ration_);
		
		if (this.list_LannoToNativeAdInfo != null) {
			for (int i = 0; i < list_LannoToNativeAdInfo_.size(); i++) {
				this.list_LannoToNativeAdInfo.add(list_LannoToNativeAdInfo_
						.get(i));
			}
		} else {
			this.list_LannoToNativeAdInfo = list_LannoToNativeAdInfo_;
		}
		// For example, reqAD 3 with one ad gathered leaves 2, which is passed on to the next
		// network's request.
		int reqad_ = reqAD - this.list_LannoToNativeAdInfo.size();
		LannoToLog.d("adslefee SDK", "开发者设置的数量 - 平台返回数量 ===:  "+reqad_);
		if (reqad_ <= 0) {
			/* 广告请求对象 ，绑定 网络返回的 广告信息 */
			// 回调执行
			LannoToLog
					.d("adslefee SDK",
							"reqAD_ <= 0 , 执行开发者成功回调 adsLefeeNativeListener.onRequestNativeAdSuccess");
			if (adsLefeeNativeListener != null) {
				LannoToLog.e("adslefee SDK", "广告请求返回w == " + configCenter.getWidth()
						+ " h ==  " + configCenter.getHeight());
				LannoToLog.e("adslefee SDK", "开发者比对w == " + w + " h == " + h);
				if (w == configCenter.getWidth()
						&& h == configCenter.getHeight()) {
					// Only the first gathered ad reaches the developer, however many were
					// gathered.
					lannotoNative.handler.post(new Runnable() {
						@Override
						public void run() {
							adsLefeeNativeListener
									.onRequestNativeAdSuccess(list_LannoToNativeAdInfo
											.get(0));
							list_LannoToNativeAdInfo = null;
						}
					});
				} else {
					// On a size mismatch the gathered ads are discarded and the developer gets
					// failure code 0.
					list_LannoToNativeAdInfo.clear();
					list_LannoToNativeAdInfo = null;
					lannotoNative.handler.post(new Runnable() {
						@Override
						public void run() {
							if (adsLefeeNativeListener != null) {
								adsLefeeNativeListener.onRequestNativeAdFail(0);
							}
						}
					});
				}
			}

			// 其中一个平台回调就释放isStartRequestAd_LannoToNative。
			isStartRequestAd_LannoToNative = true;// 广告请求 成功 ，恢复标记位
		} else {
			// Too few ads, so the next ration is tried for the remaining number.
			startRequestAd(reqad_, false);
		}
	}

	/*********** 平台 请求 监听 回调执行 错误 *****************************/
	@Override
	public void onRequestFailure(LannoToCount ribAdcout_, LannoToRation ration_) {
		LannoToLog.e("adslefee SDK", "onRequestFailure ");
		// Some ads gathered: the next network is asked only for the remaining number, and when
		// nothing remains no call is made. No ads gathered: the next network is asked for the full
		// reqAD.
		if (list_LannoToNativeAdInfo != null
				&& list_LannoToNativeAdInfo.size() > 0) {
			int reqad_2 = reqAD - list_LannoToNativeAdInfo.size();
			LannoToLog.e("adslefee SDK", "onRequestFailure reqad_ :  "+reqad_2);
			if (reqad_2 > 0) {
				startRequestAd(reqad_2 ,false);
			} 
		} else {
			startRequestAd(reqAD,false);
		}
	}

	/****************** 平台计费 **************************/
	@Override
	public void onClickAd(LannoToCount adCount, LannoToRation network, String win) {
		// 计费统计 监听 回调执行
		// 点击计费 回调，向adslefee服务器发送点击计费
		LannoToLog.d("adslefee SDK", "电子书原生广告 core onClickAd");
		// Count type 4 marks a click; onShowSuccess uses 3 for an impression.
		countClickOrIMP(adCount, network, win, 4);
	}

		/*************** 展示成功计费 ********************************/

	@Override
	public void onShowSuccess(LannoToCount adCount, LannoToRation network, String win) {
		LannoToLog.d("adslefee SDK", "电子书原生广告 core onShowSuccess ");
		countClickOrIMP(adCount, network, win, 3);
	}
	/********* 电子书 计费    *********************************************************/
	//由于需要管理异步线程问题，故而使用内部类形式来区别异步线程，最后的请求个数返回值
	
	public void countFailureReq(LannoToCount ribAdcout_) {
		if(ribAdcout_!=null){
			LannoToLog.i("adslefee SDK", "电子书原生广告 core countReqRound 平台失败，发送请求 0");
			Context context = null;
			if (lannotoNative != null) {
				context = lannotoNative.activityReference.get();
			}
			ribAdcout_.setScid(extra.scid);
			new Thread(new RIBCountRunnable(ribAdcout_,context,0)).start();
		}
	}
	
	/**
	 * 请求轮询计费
	 * @param ribAdcout_
	 */
	public void countiIssued(LannoToCount ribAdcout_, LannoToRation ration) {
		LannoToLog.i("adslefee SDK", "电子书原生广告 core countiIssued 平台成功，发送1");
		if (ribAdcout_ != null && ribAdcout_.getNidAndType().size() > 0) {//是不是可以去掉map的size为0的情况？若轮询失败会无法发送失败数，若轮询成功，map只包含一个平台信息
			Context context = null;
			if (lannotoNative != null) {
				context = lannotoNative.activityReference.get();
			}
			String win = null;
			if(ration.kid==0){
				win=ration.nwid+"|"+"|"+ration.ciid+"|"+ration.adid;
			}else{
				win=ration.nwid+"|"+ration.kid+"|"+ration.ciid+"|"+ration.adid;
			}
			ribAdcout_.setScid(extra.scid);
			new Thread(new RIBCountRunnable(ribAdcout_,context,1,win)).start();
		}
	}

	
	/**
	 * The win string from the adapter is appended after the network's nwid|kid|ciid prefix, using
	 * the same empty-kid form when kid is 0.
	 */
	public void countClickOrIMP(LannoToCount adCount, LannoToRation network, String win, int countType){
		Context context = null;
		if (lannotoNative != null) {
			context = lannotoNative.activityReference.get();
		}
		String paramwin = null;
		if(network.kid==0){
			paramwin=network.nwid+"|"+"|"+network.ciid+"|"+win;
		}else{
			paramwin=network.nwid+"|"+network.kid+"|"+network.ciid+"|"+win;
		}
		new Thread(new RIBCountRunnable(adCount, context, countType,paramwin)).start();
	}
	/**
	 * Runs one count report off the calling thread. A tp of -1 means the type is taken from the
	 * count object itself.
	 */
	class RIBCountRunnable implements Runnable {
		public LannoToCount adCount;
		public Context context;
		private int tp = -1;
		private String win = null;

		public RIBCountRunnable(LannoToCount adCount, Context context) {
			this.adCount = adCount;
			this.context = context;
		}

		public RIBCountRunnable(LannoToCount adCount, Context context,
				int tp) {
			this.adCount = adCount;
			this.context = context;
			this.tp = tp;
		}

		public RIBCountRunnable(LannoToCount adCount, Context context,
				int tp, String win) {
			this.adCount = adCount;
			this.context = context;
			this.tp = tp;
			this.win = win;
		}

		@Override
		public void run() {
			if (tp==-1) {
				tp=adCount.getTp();
			}
			// win is encoded with LannoToUtil.encodeString before it is stored on the count;
			// without win the count's existing value is kept.
			if(win!=null){
				adCount.setWin(LannoToUtil.encodeString(win));
			}
			LannoToLog.d("adslefee SDK", "win节点 ==  "+win);
			new LannoToCountService().countLefeeRIB(adCount, context,tp);
		}
	}
}
