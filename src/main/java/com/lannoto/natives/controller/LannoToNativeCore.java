/*
 * Runs one native ad request as a waterfall over rations, trying one ad network after another
 * until enough ads are gathered. startRequestAd_LannoToNative blocks overlapping requests;
 * startRequestAd takes the next ration and posts a runnable to lannotoNative.handler, which builds
 * an adapter and calls handle. Adapters report back through the LannoToNativeCoreListener methods.
 * Successes add ads to list_LannoToNativeAdInfo, and any shortfall against reqAD is asked of the
 * next ration. When the rations run out or the target is met, the list, or fail code 0, is posted
 * to the app listener. Request, issue, show and click counts are each sent on a new thread through
 * LannoToCountService.
 */
package com.lannoto.natives.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.controller.LannoToRationManager;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountService;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.natives.LannoToNative;
import com.lannoto.natives.LannoToNativeAdInfo;
import com.lannoto.natives.listener.LannoToNativeListener;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

import java.util.List;

public class LannoToNativeCore implements LannoToNativeCoreListener {

	/**
	 * Yields the rations in turn; it is built from the config center that lannotoNative holds.
	 */
	private LannoToRationManager adsLefeeNativeRationManager;
	private LannoToConfigCenter configCenter;
	private LannoToExtra extra;
	
	/**
	 * Collects ads across all rations of one request; it is set back to null only inside the
	 * posted delivery runnable.
	 */
	private List<LannoToNativeAdInfo> list_LannoToNativeAdInfo = null;
	
	//请求的广告个数
	private int reqAD = -1;
	
	//防止连续请求
	private boolean isStartRequestAd_LannoToNative = true;
	//记录一次请求
	private String rid; 
	
	private LannoToNative lannotoNative;
	private Activity activity;
	private String appid;
	
	protected LannoToCount ribAdcount;
	private LannoToNativeListener adsLefeeNativeListener;
	
	/**
	 * The current config data must exist here, because extra is read once and is then used for
	 * tracks and scid in every later count.
	 */
	public LannoToNativeCore(LannoToNative lannotoNative,String appid,LannoToConfigCenter configCenter,
			Activity activity,LannoToNativeListener adsLefeeNativeListener){
		this.lannotoNative = lannotoNative;
		this.appid = appid;
		this.activity = activity;
		this.configCenter = configCenter;
		this.adsLefeeNativeListener = adsLefeeNativeListener;
		adsLefeeNativeRationManager = new LannoToRationManager(lannotoNative.getadslefeeConfigCenter());
		extra = this.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
	}
	
	public void startRequestAd_LannoToNative(int reqAd) {
		//防止连续点击
		if(isStartRequestAd_LannoToNative){
			// The gate stays closed for the whole waterfall and reopens only when the manager is
			// missing, no ration is valid, the rations run out or the target is met.
			isStartRequestAd_LannoToNative = false;
			this.reqAD = reqAd;
			startRequestAd(reqAd,true);
		}else {
			LannoToLog.w("adslefee SDK", "Is in the request, can not be repeated calls");
		}
	}

    public LannoToCount initRibAdcount() {
    	LannoToCount adcount = new LannoToCount(lannotoNative.activityReference.get());
		adcount.setAt(lannotoNative.getadslefeeConfigCenter().getAdType());
		adcount.setSid(lannotoNative.getadslefeeConfigCenter().getAppid());
		adcount.setTracks(extra.tracks);
		String latitudeAndlongitude = lannotoNative.getadslefeeConfigCenter().getLatitudeAndlongitude();
		if(!TextUtils.isEmpty(latitudeAndlongitude)) {
			// For example, "31.2,121.5" gives lat "31.2" and lng "121.5"; a value with no comma
			// leaves both unset.
			String[] latitudeAndlongitudes = latitudeAndlongitude.split(","); 
			if(latitudeAndlongitudes.length>1) {
				adcount.setLat(latitudeAndlongitudes[0]);
				adcount.setLng(latitudeAndlongitudes[1]);
			}
		}
		return adcount;
	}

	public void startRequestAd(int num,boolean isNewAds) {
		LannoToLog.d("adslefee SDK", "startRotate");
		// This early exit and the next one reopen the gate but post no callback to the listener.
		if (this.adsLefeeNativeRationManager == null) {
			LannoToLog.e("adslefee SDK", "startRotate core rationManager is null");
			isStartRequestAd_LannoToNative = true;
			return;
		}
		if (!adsLefeeNativeRationManager.isHaveValidRations()) {
			LannoToLog.e("adslefee SDK", "Sum of ration weights is 0 - no ads to be shown");
			isStartRequestAd_LannoToNative = true;
			return;
		}
		// Only the first round reloads the config; later rounds pass false and keep moving through
		// the same sequence.
		if(isNewAds){
			// 新的请求时重新初始化配置
			adsLefeeNativeRationManager.initConfigData(lannotoNative.configCenter);
		}
		LannoToRation ration = null;
		try {
			// If this throws, ration stays null and is handled like the rations running out.
			ration = adsLefeeNativeRationManager.getNextRation(isNewAds);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "getNextRation err:" + e);
		}
		if (ration != null) {
			BulidAndRequestAdapterRunnable adTask = new BulidAndRequestAdapterRunnable(ration,num,isNewAds);
			// The adapter is built and started on the handler's thread, not on the caller's.
			lannotoNative.handler.post(adTask);
		} else {
			LannoToLog.d("adslefee SDK", "startRequestAd ration is null");
			// 所有平台都已轮播完成
			if(this.list_LannoToNativeAdInfo!=null&&this.list_LannoToNativeAdInfo.size()>0){
				if (adsLefeeNativeListener != null) {
					// 回调给应用层
					lannotoNative.handler.post(new Runnable() {
						public void run() {
							adsLefeeNativeListener.onRequestNativeAdSuccess(list_LannoToNativeAdInfo);
							// Clearing after delivery lets the next request start with an empty
							// list.
							list_LannoToNativeAdInfo = null;
						}
					});
				}
			}else{
				lannotoNative.handler.post(new Runnable() {
					public void run() {
						//0为平台无填充
						if (adsLefeeNativeListener != null) {
							// Code 0 means no network filled the request.
							adsLefeeNativeListener.onRequestNativeAdFail(0);
						}
					}
				});
			}
			// The gate reopens at once, before the posted callback has run.
			isStartRequestAd_LannoToNative = true;
		}
	}

	protected void bulidAndRequestAdapter(LannoToRation adsLefeeRation,int reqad,boolean isNewAds) {
		
		LannoToAdapter adapter = LannoToAdapterFactory.getNetworkAdapter(lannotoNative, adsLefeeRation.clone(),false);
		LannoToLog.d_developer("adslefee SDK", "bulidAndRequestAdapter:  "+ adsLefeeRation.nwnm+"  "+adsLefeeRation.nwid);

		if (adapter != null) {
			LannoToCount adcount = initRibAdcount();
		
			//一次请求的所有平台共用同一个rid：appid + 设备编号 + 时间戳
			if(isNewAds){
				// rid is built only on the first ration of a request; later rations reuse the
				// field, so every count of one request carries the same rid.
				rid = configCenter.getAppid()+ LannoToDeviceInfo.getIDByMAC(lannotoNative.getActivityReference().get())
						+ System.currentTimeMillis();
				adcount.setReq(String.valueOf(reqad));
			}
			// The ration is then stored under a key equal to its value: nwid 12, ciid 5 and reqad
			// 3 give "12||5|3" when kid is 0, and "12|7|5|3" when kid is 7.
			adcount.setRid(rid);
			//键和值均为 nwid|kid|ciid|请求数量，kid 为 0 时留空
			if( adsLefeeRation.kid == 0 )
				adcount.getNidAndType().put(adsLefeeRation.nwid+"|"+"|"+adsLefeeRation.ciid+"|"+reqad, 
					adsLefeeRation.nwid+"|"+"|"+adsLefeeRation.ciid+"|"+reqad);
			else
				adcount.getNidAndType().put(adsLefeeRation.nwid+"|"+adsLefeeRation.kid+"|"+adsLefeeRation.ciid+"|"+reqad, 
						adsLefeeRation.nwid+"|"+adsLefeeRation.kid+"|"+adsLefeeRation.ciid+"|"+reqad);
			LannoToLog.d_developer("adslefee SDK",String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s",
		                adsLefeeRation.key, adsLefeeRation.kid+"", adsLefeeRation.nwid, adsLefeeRation.nwnm));
			
			// The adapter is fully wired, with its count, this core as listener and the appid,
			// before handle starts the load.
			adapter.setRibAdcout(adcount);
			adapter.setLannoToNativeCoreListener_n(this);
			adapter.setAppID(appid);
			adapter.handle(reqad);
		} else {
			LannoToLog.d_developer("adslefee SDK", "Request Adapter is null");
			// A missing adapter counts as a failure with a null count, so no failure count is sent
			// but the next ration is still tried.
			onRequestFailure(null);
		}
	}

	// 轮播当成功的请求
	@Override
	public void onRequestSuccess(List<LannoToNativeAdInfo> adViewList, LannoToCount adCounts,
			LannoToRation ration) {
		LannoToLog.d("adslefee SDK", "onRequestSuccess  ");
		// adViewList must not be null; the issue count is sent before the list is merged.
		countiIssued(adCounts, ration,adViewList.size());
		// On the first success the adapter's own list becomes the accumulator, and later batches
		// are appended to it.
		if(this.list_LannoToNativeAdInfo!=null){
			for(int i = 0;i<adViewList.size();i++){
				this.list_LannoToNativeAdInfo.add(adViewList.get(i));
			}
		}else{
			this.list_LannoToNativeAdInfo = adViewList;
		}
		//开发者配置 - 平台返回
		int reqad_ = reqAD - list_LannoToNativeAdInfo.size();
		// Example: with reqAD 5, a first batch of 2 leaves 3 to ask of the next ration; if that
		// ration returns 4, the result is -1 and 6 ads are delivered.
		LannoToLog.d("adslefee SDK", "开发者设置的数量 - 平台返回数量 ===:  "+reqad_);
		if(reqad_ > 0){
			startRequestAd(reqad_, false);
		}else{
			LannoToLog.d("adslefee SDK", "reqAD_ <= 0 , 执行开发者成功回调 adsLefeeNativeListener.onRequestNativeAdSuccess");
			if (adsLefeeNativeListener != null) {
				// 回调给应用层
				lannotoNative.handler.post(new Runnable() {
					@Override
					public void run() {
						adsLefeeNativeListener.onRequestNativeAdSuccess(list_LannoToNativeAdInfo);
						list_LannoToNativeAdInfo = null;
					}
				});	
			}
			isStartRequestAd_LannoToNative = true;
		}
	}
	
	//轮播中的失败请求
	@Override
	public void onRequestFailure(LannoToCount adCounts) {
		
		// Each failure moves on to the next ration with isNewAds false, so rid and the rations
		// sequence carry on.
		LannoToLog.e("adslefee SDK", "onRequestFailure " );
		countFailureReq(adCounts);
		// 有了上一次成功的数量，开发者要求的数量就变小了 , 当前 - 上一次成功
		if(list_LannoToNativeAdInfo!=null&&list_LannoToNativeAdInfo.size()>0){
			int reqad_ = reqAD - list_LannoToNativeAdInfo.size();
			LannoToLog.e("adslefee SDK", "onRequestFailure reqad_ :  " +reqad_);
			if(reqad_ > 0){
				startRequestAd(reqad_, false);
			}
		}else {
			// Nothing has been gathered yet, so the full reqAD is asked again.
			startRequestAd(reqAD, false);
		}
		
	}

	@Override
	public void onClickAd(LannoToCount adCounts,
			LannoToRation ration, String win) {
		LannoToLog.d("adslefee SDK", "信息流 core onClickAd");
		// rtype 4 is the click code that RIBCountRunnable passes on.
		countClickOrIMP(adCounts, ration, win,4);
	}

	@Override
	public void onShowSuccess(LannoToCount adCounts,
			LannoToRation ration, String win) {
		LannoToLog.d("adslefee SDK", "信息流 core onShowSuccess ");
		// rtype 3 is the show code.
		countClickOrIMP(adCounts, ration, win,3);
	}

	public void countFailureReq(LannoToCount adCount) {
		// A null count, as sent for a missing adapter, sends nothing.
		if (adCount != null ) {
			LannoToLog.i("adslefee SDK", "信息流 core countReqRound 平台失败，发送请求 0");
			Context context = lannotoNative!=null?lannotoNative.activityReference.get():null;
			adCount.setScid(extra.scid);
			// adslefee 计数 计费
			new Thread(
					new RIBCountRunnable(adCount, context,0)).start();
		}
	}
	
	public void countiIssued(LannoToCount count,LannoToRation ration,int adSize) {
		LannoToLog.i("adslefee SDK", "信息流 core countiIssued 平台成功，发送1");
		// ration is read only when the count has at least one entry, so it must be non-null in
		// that case.
		if (count != null && count.getNidAndType().size()>0) {
			Context context = lannotoNative!=null?lannotoNative.activityReference.get():null;
			String nTa = null;
			if( ration.kid == 0 )
				nTa = ration.nwid+"|"+"|"+ration.ciid+"|"+count.getReq_issued_adid()+"|"+adSize;
			else
				nTa = ration.nwid+"|"+ration.kid+"|"+ration.ciid+"|"+count.getReq_issued_adid()+"|"+adSize;
			count.setScid(extra.scid);
			// adslefee 计数 计费
			new Thread(
					new RIBCountRunnable(count, context,1,nTa)).start();
		}
	}
	
	
	//发送一次性计费
	public void countClickOrIMP(LannoToCount count,LannoToRation ration,String win,int rtype){
		// With kid 0, nwid 12, ciid 5 and win "x", nTa is "12||5|x"; it is encoded later, when the
		// runnable runs.
		Context context = lannotoNative!=null?lannotoNative.activityReference.get():null;
		String nTa = null;
		if( ration.kid == 0 )
			nTa = ration.nwid+"|"+"|"+ration.ciid+"|"+win;
		else
			nTa = ration.nwid+"|"+ration.kid+"|"+ration.ciid+"|"+win;
		
		// adslefee 计数 计费
		new Thread(
				new RIBCountRunnable(count, context,rtype,nTa)).start();
	}
	
    /**
     * Sends one count on the thread it is started on; type -1 means the type is taken from
     * adCount.getTp().
     */
    class RIBCountRunnable implements Runnable {

        public LannoToCount adCount;
        public Context context;
        private int type = -1;
        private String win = null;

        public RIBCountRunnable(LannoToCount adCount, Context context) {
            this.adCount = adCount;
            this.context = context;
        }
        
        public RIBCountRunnable(LannoToCount adCount, Context context, int type) {
            this.adCount = adCount;
            this.context = context;
            this.type = type;
        }
        
        public RIBCountRunnable(LannoToCount adCount, Context context, int type,String win) {
            this.adCount = adCount;
            this.context = context;
            this.type = type;
            this.win = win;
        }

        @Override
        public void run() {

        	// Only the two-argument constructor leaves type at -1.
        	if(type == -1){
        		type = adCount.getTp();
        	}
        	//判断是 点击、展示 计费
        	if(win != null)
        		adCount.setWin(LannoToUtil.encodeString(win));
        	LannoToLog.d("adslefee SDK", "win节点 ==  "+win);
        	// A new service is created for each send.
        	LannoToCountService countService = new LannoToCountService();
			//type 0：请求失败  1：下发成功  3：展示  4：点击
			countService.countLefeeRIB(adCount, context,type);
        }
    }

    /**
     * Carries one ration and its requested ad count onto the handler's thread.
     */
    class BulidAndRequestAdapterRunnable implements Runnable {
        LannoToRation ration;
        int reqAD;
        boolean isNewRequest; //是否是一次新的请求

        public BulidAndRequestAdapterRunnable(LannoToRation ration,int reqAD,boolean isNewRequest) {
            this.ration = ration;
            this.reqAD = reqAD;
            this.isNewRequest = isNewRequest;
        }

        @Override
        public void run() {
            bulidAndRequestAdapter(ration,reqAD,isNewRequest);
        }
    }
	
}
