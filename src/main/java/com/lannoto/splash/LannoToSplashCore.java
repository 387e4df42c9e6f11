/*
 * Runs one splash-ad session. It asks the ration manager for a ration, builds a network adapter
 * for it on the splash's handler, and passes the adapter's success, click, error and close
 * callbacks on to the developer's listener. Each adapter is stored in adapterMap under its
 * toString key, so a later success can find it again and report its issued and show events. A
 * request failure schedules core(0) on a Timer, which takes the next ration without starting a new
 * round. Every report runs on its own thread through RIBCountRunnable. The caller constructs the
 * core and then calls startRotate.
 */
package com.lannoto.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.controller.LannoToRationManager;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountService;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LannoToSplashCore implements LannoToCoreListener,LannoToSplashListener {
	/**
	 * Error code used when no adapter could be built; it is below 300, so requestAdFailSplash
	 * skips the request report and only rotates to the next ration.
	 */
	private static final int NO_SEND_REQ = -100;
	/**
	 * State meaning a fresh round: core() passes it, while the rotation timer passes 0 to carry on
	 * the current round.
	 */
	private int AdRequestStateSuccess = 1;
	private LannoToRationManager rationManager;
	private LannoToSplashListener adslefeeSplashListener;
	private LannoToSplash adslefeeSplash;
	private Timer rotateTimer;
	/**
	 * Keyed by adapter toString(). LinkedHashMap keeps insertion order, so the last key iterated
	 * belongs to the most recently built adapter. Values are weak references and may come back
	 * empty.
	 */
	protected LinkedHashMap<String, WeakReference<LannoToAdapter>> adapterMap;
	/**
	 * Replaced by a new instance at each round start and at each adapter build; every adapter
	 * keeps the instance that was built for it.
	 */
	protected LannoToCount ribAdcount;
	private String rid;
	private LannoToExtra extra;
	/**
	 * Makes onSplashClickAd and click billing fire once per shown ad, while onSplashRealClickAd
	 * fires on every click; requestAdSuccess sets it back to false.
	 */
	private boolean isClicked = false;

	public LannoToSplashCore(LannoToSplash adslefeeSplash,LannoToSplashListener adslefeeSplashListener) {
		this.adslefeeSplash=adslefeeSplash;
		this.adslefeeSplashListener=adslefeeSplashListener;
		this.rationManager = new LannoToRationManager(adslefeeSplash.getadslefeeConfigCenter());
		this.rotateTimer = new Timer();
		this.adapterMap = new LinkedHashMap<String, WeakReference<LannoToAdapter>>();
		this.extra = this.adslefeeSplash.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
		// Request id fixed for the life of this core: app id plus the MAC-based device id plus the
		// current time in milliseconds, joined as text; every count built by initRibAdcount
		// carries it.
		this.rid = this.adslefeeSplash.configCenter.getAppid()+LannoToDeviceInfo.getIDByMAC(this.adslefeeSplash.getActivityReference().get())+System.currentTimeMillis();
	}
	
	public void initRibAdcount() {
		this.ribAdcount = new LannoToCount(this.adslefeeSplash.activityReference.get());
		this.ribAdcount.setAt(this.adslefeeSplash.configCenter.getAdType());
		this.ribAdcount.setSid(this.adslefeeSplash.configCenter.getAppid());
		this.ribAdcount.setTracks(this.extra.tracks);
		this.ribAdcount.setRid(this.rid);
		String lat = this.adslefeeSplash.configCenter.getLatitudeAndlongitude();
		// Expects "lat,lng": "31.2,121.4" sets lat "31.2" and lng "121.4"; an empty string or one
		// without a comma leaves both unset.
		if(!TextUtils.isEmpty(lat)&&lat.split(",").length>1){
			String[] lats =  lat.split(",");
			if(lat.split(",").length>1){
				this.ribAdcount.setLat(lats[0]);
				this.ribAdcount.setLng(lats[1]);
			}
		}
	}

	/**
	 * Any exception from core(int) is logged and swallowed here, so the developer listener
	 * receives no error or close for it.
	 */
	public void core() {
		try {
			this.core(AdRequestStateSuccess);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "splash Core core err:" + e);
		}
	}

	private void core(int state) throws Exception {
		if (rationManager == null) {
			LannoToLog.e("adslefee SDK", "splash core rationManager is null");
			if (adslefeeSplashListener != null) {
				adslefeeSplashListener.onSplashError("Gets the configuration failed msg : rationManager is null");
				adslefeeSplashListener.onSplashClose();
			}
			return;
		}

		// Each of the three dead ends (no manager, no valid rations, null ration) sends an error
		// and then onSplashClose, which ends the session.
		if (!rationManager.isHaveValidRations()) {
			LannoToLog.e("adslefee SDK", "splash Sum of ration weights is 0 - no ads to be shown");
			if (adslefeeSplashListener != null) {
				adslefeeSplashListener.onSplashError("Gets the configuration failed msg : no ads");
				adslefeeSplashListener.onSplashClose();

			}
			return;
		}
		LannoToRation ration = null;

		boolean success = (state == this.AdRequestStateSuccess) ;

		try {
			// An exception here is only logged; ration stays null and falls into the null-ration
			// branch below.
			ration = rationManager.getNextRation(success);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "full core getNextRation err:" + e);
		}
		LannoToLog.i("adslefee SDK", "private void core ration -->" + ration);
		if (ration != null) {
			// Only a fresh round rebuilds ribAdcount and sends a round report; rotations after a
			// failure reuse the round already counted.
			if(success) {
				this.ribAdcount = null;
				this.initRibAdcount();
				LannoToLog.d("adslefee SDK", "发送开屏轮次");
				countReqRound();
			}
			// The adapter is always built on the splash's handler. This matters because rotations
			// reach core(int) on the Timer thread.
			adslefeeSplash.handler.post(new BulidAndRequestAdapterRunnable(ration));
		} else {
			LannoToLog.e("adslefee SDK", "adslefeesplashcore ration is null");
			if (adslefeeSplashListener != null) {
				adslefeeSplashListener.onSplashError("Gets the configuration failed msg : ration is null");
				adslefeeSplashListener.onSplashClose();
			}
		}
	}

	/**
	 * 点击计费
	 * @param adCount
	 * @param nwnm
	 * @param winStr
	 */
	public void countClick(LannoToCount adCount, String nwnm,String winStr) {
		// The caller supplies a ready win string. onSplashRealClickAd fires on every click, but
		// the click report goes out only for the first click after a success.
		if(adslefeeSplashListener != null) {
			adslefeeSplashListener.onSplashRealClickAd(nwnm);
		}
		if(!this.isClicked) {
			this.isClicked = true;
			if(adslefeeSplashListener != null) {
				adslefeeSplashListener.onSplashClickAd(nwnm);
			}
			// A missing splash or count, or a count with no nid entries, stops the click report
			// after the listener has been told.
			if (adslefeeSplash == null || adCount == null || adCount.getNidAndType().size() <= 0) { return; }
			
			Context context = null;
			if (this.adslefeeSplash != null) {
				context = this.adslefeeSplash.activityReference.get();
			}
			// Click reports are sent with type 4.
			new Thread(new RIBCountRunnable(adCount, context,4,winStr)).start();
		}
	}
	
	/**
	 * 点击计费
	 * @param adCount
	 * @param lannotoRation
	 */
	public void countClick(LannoToCount adCount,LannoToRation lannotoRation) {
		if(adslefeeSplashListener != null) {
			adslefeeSplashListener.onSplashRealClickAd(lannotoRation.nwnm);
		}
		if(!this.isClicked) {
			this.isClicked = true;
			if(adslefeeSplashListener != null) {
				adslefeeSplashListener.onSplashClickAd(lannotoRation.nwnm);
			}
			
			if (adslefeeSplash == null || adCount == null || adCount.getNidAndType().size() <= 0) { return; }
			//准备传输的rib参数：nwid|kid|ciid|adid
			Context context = null;
			if (adslefeeSplash != null) {
				context = adslefeeSplash.activityReference.get();
			}
			String winStr = null;
			// Win string is nwid|kid|ciid|adid with kid left blank when it is 0: nwid 5, kid 0,
			// ciid 7, adid a gives "5||7|a"; with kid 9 it gives "5|9|7|a".
			if(lannotoRation.kid == 0 ) {
				winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append("").append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
			}else{
				winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append(lannotoRation.kid).append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
			}
			new Thread(new RIBCountRunnable(adCount, context,4,winStr)).start();
		}
	}
	
	/**
	 * 展示计费
	 * @param adCount
	 */
	public void countadslefeeADshow(LannoToCount adCount) {
		LannoToLog.i("adslefee SDK", "splash core lefee show");
		if (adCount == null || adCount.getNidAndType().size() <= 0) { return; }
		Context context = null;
		if (adslefeeSplash != null) {
			context = adslefeeSplash.activityReference.get();
		}
		// The two-argument runnable keeps tp at -1, so run() reads the 3 back from the count.
		adCount.setTp(3);
		new Thread(new RIBCountRunnable(adCount, context)).start();
	}
	
	/**
	 * 展示计费
	 * @param adCount
	 * @param lannotoRation
	 * @param tp
	 */
	public void countAdsPlatformshow(LannoToCount adCount,LannoToRation lannotoRation,int tp) {
		LannoToLog.i("adslefee SDK", "splash core 平台 show");
		// Unlike the other reporters, this one still reports when the count has no nid entries.
		if (adCount == null) { return; }
		Context context = null;
		if (adslefeeSplash != null) {
			context = adslefeeSplash.activityReference.get();
		}
		//准备传输的rib参数：nwid|kid|ciid|adid
		String winStr = null;
		if(lannotoRation.kid == 0 ) {
			winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append("").append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
		}else{
			winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append(lannotoRation.kid).append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
		}
		new Thread(new RIBCountRunnable(adCount, context,tp,winStr)).start();
	}
	
	/**
	 * 轮次
	 */
	public void countReqRound() {
		LannoToLog.i("adslefee SDK", "splash core countReqRound 请求");
		Context context = null;
		if (adslefeeSplash != null) {
			context = adslefeeSplash.activityReference.get();
		}
		// ribAdcount must already exist; core(int) calls initRibAdcount just before this. The
		// round report uses type 6 and no win string.
		this.ribAdcount.setScid(extra.scid);
		new Thread(new RIBCountRunnable(this.ribAdcount, context,6)).start();
	}
	
	/**
	 * 请求
	 * @param adCount
	 */
	public void countReq(LannoToCount adCount) {
		LannoToLog.i("adslefee SDK", "splash core countReq 请求");
		if (adCount == null || adCount.getNidAndType().size() <= 0) { return; }
		Context context = null;
		if (adslefeeSplash != null) {
			context = adslefeeSplash.activityReference.get();
		}
		// A request report is type 0, and it is tagged with the config's scid.
		adCount.setTp(0);
		adCount.setScid(extra.scid);
		new Thread(new RIBCountRunnable(adCount, context)).start();
	}
	
	/**
	 * 下发
	 * @param adCount
	 * @param lannotoRation
	 * @param tp
	 */
	public void countiIssued(LannoToCount adCount,LannoToRation lannotoRation,int tp) {
		LannoToLog.i("adslefee SDK", "splash core countiIssued 下发");
		if (adCount == null || adCount.getNidAndType().size() <= 0) { return; }
		Context context = null;
		if (adslefeeSplash != null) {
			context = adslefeeSplash.activityReference.get();
		}
		String winStr = null;
		//准备传输的rib参数：nwid|kid|ciid|adid
		if(lannotoRation.kid == 0 ) {
			winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append("").append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
		}else{
			winStr = new StringBuilder().append(lannotoRation.nwid).append("|").append(lannotoRation.kid).append("|").append(lannotoRation.ciid).append("|").append(lannotoRation.adid).toString();
		}
		adCount.setScid(extra.scid);
		// onSplashSucceed calls this with tp 1, and the win string follows the same
		// nwid|kid|ciid|adid rule as the click report.
		new Thread(new RIBCountRunnable(adCount, context,tp,winStr)).start();
	}
	
	private void bulidAndRequestAdapter(LannoToRation ration) {
		LannoToLog.d_developer("adslefee SDK","bulidAndRequestAdapter:  "+ration.nwnm+"  " +ration.nwid);
		// The factory receives a clone of the ration rather than the manager's own object.
		LannoToAdapter baseLannotoAdapter = LannoToAdapterFactory.getNetworkAdapter(this.adslefeeSplash,ration.clone(),false);

		if (baseLannotoAdapter != null) {
			this.ribAdcount = null;
			this.initRibAdcount();
			LannoToLog.d_developer("adslefee SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key,ration.kid,ration.nwid,ration.nwnm));
			WeakReference<LannoToAdapter> adapterReference;
			String oldAdapterKey = null;
			// 关闭上轮次对象
			if (adapterMap != null && adapterMap.size() > 0) {
				Iterator<String> it = adapterMap.keySet().iterator();
				while (it.hasNext()) {
					oldAdapterKey = it.next(); // 获取键
				}
				if(!TextUtils.isEmpty(oldAdapterKey)) {
					LannoToAdapter oldAdapter = adapterMap.get(oldAdapterKey).get();
					// If the weak reference was already cleared, get() returned null and there is
					// nothing to finish.
					if(oldAdapter != null) {
						oldAdapter.finish();
					}
				}
			}
			//准备传输的rib参数：nwid|kid|ciid
			if(ration.kid == 0) {
				this.ribAdcount.getNidAndType().put(new StringBuilder().append(ration.nwid).append("|").append("").append("|").append(ration.ciid).toString(), new StringBuilder().append(ration.nwid).append("|").append("").append("|").append(ration.ciid).toString());
			}else {
				this.ribAdcount.getNidAndType().put(new StringBuilder().append(ration.nwid).append("|").append(ration.kid).append("|").append(ration.ciid).toString(), new StringBuilder().append(ration.nwid).append("|").append(ration.kid).append("|").append(ration.ciid).toString());
			}
			baseLannotoAdapter.setRibAdcout(this.ribAdcount);
			// Saved so requestAdSuccess can copy it into curImpAdapterKey and onSplashSucceed can
			// find this adapter in adapterMap.
			curReqAdapterKey = baseLannotoAdapter.toString();
			adapterReference = new WeakReference<LannoToAdapter>(baseLannotoAdapter);
			adapterMap.put(curReqAdapterKey, adapterReference);
			// Wires this core in as the adapter's core listener, splash listener and owner so its
			// callbacks come back here. handle() runs only after all wiring is done.
			baseLannotoAdapter.setadslefeeCoreListener(this);
			baseLannotoAdapter.setadslefeeSplashListener(this);
			baseLannotoAdapter.setadslefeeSplashCore(this);
			baseLannotoAdapter.handle();
			if(this.adslefeeSplash != null) {
				Context context =this.adslefeeSplash.getActivityReference().get();
			}

		} else {
			LannoToLog.d_developer("adslefee SDK", "Request Adapter is null");
			// Treated as an adapter failure, so the session rotates straight to the next ration.
			requestAdFailSplash(null, NO_SEND_REQ, null);
		}
	}

	private void getNextRationWithDelayAndState(int delay, int state) {
		if (rotateTimer != null) {
			// A cancelled Timer cannot schedule again, so a new one is created each time; any
			// rotation already pending is dropped, leaving at most one queued.
			rotateTimer.cancel();
		}
		rotateTimer = new Timer();
		rotateTimer.schedule(new RotateTimerTask(state), delay);
	}

	public void startRotate() {
		LannoToLog.d_developer("adslefee SDK", "开屏 core startRotate");
		this.core();
	}

	/**
	 * Carries one report to LannoToCountService off the caller's thread. A tp of -1 means the
	 * count's own tp is used.
	 */
	class RIBCountRunnable implements Runnable {
		public Context context;
		public LannoToCount adCount;
		private int tp = -1;
		private String winStr = null;

		public RIBCountRunnable(LannoToCount ribAdcount, Context context) {
			this.adCount = ribAdcount;
			this.context = context;
		}

		public RIBCountRunnable(LannoToCount ribAdcount, Context context, int tp) {
			this.adCount = ribAdcount;
			this.context = context;
			this.tp = tp;
		}

		public RIBCountRunnable(LannoToCount ribAdcount, Context context, int tp,String winStr) {
			this.adCount = ribAdcount;
			this.context = context;
			this.tp = tp;
			this.winStr = winStr;
		}

		@Override
		public void run() {
			if (tp == -1) {
				tp = adCount.getTp();
			}
			if(winStr != null) {
				// The win string is encoded by LannoToUtil before it is set on the count.
				adCount.setWin(LannoToUtil.encodeString(winStr));
			}
			
			new LannoToCountService().countLefeeRIB(adCount, context, tp);
		}
	}

	class RotateTimerTask extends TimerTask {
		int state = 0;

		public RotateTimerTask(int state) {
			this.state = state;
		}

		/**
		 * Runs on the Timer thread; exceptions from core(int) are logged so the thread does not
		 * die.
		 */
		public void run() {
			try {
				core(this.state);// 旋转下一个广告方法
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "solash Core RotateTimerTask err:" + e);
			}
		}
	}

	class BulidAndRequestAdapterRunnable implements Runnable {
		LannoToRation ration;

		public BulidAndRequestAdapterRunnable(LannoToRation ration) {
			this.ration = ration;
		}

		@Override
		public void run() {
			bulidAndRequestAdapter(ration);
		}
	}
	private String curReqAdapterKey;
	private String curImpAdapterKey;
	@Override
	public void requestAdSuccess(ViewGroup adContainer, int timeCount) {
		this.isClicked = false;
		curImpAdapterKey = curReqAdapterKey;
		// Timer counts 100 and 102 go to onlefeeSucceed, which notifies the developer without
		// issued or show reports; any other value goes through onSplashSucceed, which sends them.
		if(100 == timeCount || 102 == timeCount) {
			this.onlefeeSucceed();
		}else {
			this.onSplashSucceed();
		}
		
	}
	
	public void splashError(String Msg) {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashError(Msg);
		}
		
	}

	//广告播放完毕
	@Override
	public void playEnd() {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashClose();
		}
		
	}

	@Override
	public void requestAdFail(ViewGroup adslefeeContainer) {
		
	}

	@Override
	public void requestAdSuccess(ViewGroup adContainer, int width, int height, int timeCount) {
		
	}

	@Override
	public void onSplashClickAd(String nwnm) {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashClickAd(nwnm);
		}
		
	}

	@Override
	public void onSplashRealClickAd(String nwnm) {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashRealClickAd(nwnm);
		}
		
	}

	@Override
	public void onSplashError(String Msg) {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashError(Msg);
		}
		
	}

	@Override
	public void onSplashSucceed() {
		// Looks up the shown adapter and sends its issued (tp 1) and show (tp 3) reports. If the
		// reference is gone the reports are skipped, but the developer is still notified.
		if(curImpAdapterKey != null) {
			WeakReference<LannoToAdapter> adapterReference = adapterMap.get(curImpAdapterKey);
			Context context = null ;
			if(this.adslefeeSplash != null) {
				context = this.adslefeeSplash.getActivityReference().get();
			}
			if(adapterReference != null && adapterReference.get() != null) {
				this.countiIssued(adapterReference.get().getRibAdcout(), adapterReference.get().getRation(), 1);
				this.countAdsPlatformshow(adapterReference.get().getRibAdcout(), adapterReference.get().getRation(), 3);
			}
		}
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashSucceed();
		}
		
	}
	//调用开发者回调
	public void onlefeeSucceed() {
		LannoToLog.d("adslefee SDK", "调用开发者回调 lefee onlefeeSucceed");
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashSucceed();
		}
	}

	@Override
	public void onSplashClose() {
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashClose();
		}
		
	}

	/**
	 * The listener that every forwarding method and error path uses.
	 */
	public LannoToSplashListener getadslefeeSplashListener() {
		return adslefeeSplashListener;
	}

	/**
	 * Replaces the listener for all later callbacks, including reports already in flight that
	 * trigger callbacks.
	 */
	public void setadslefeeSplashListener(LannoToSplashListener adslefeeSplashListener) {
		this.adslefeeSplashListener = adslefeeSplashListener;
	}
	
	
	@Override
	public void requestAdFailSplash(ViewGroup adContainer, int ErrorCode,LannoToCount adCount) {
		// Codes of 300 and above are request errors and get a request report. Lower codes,
		// including NO_SEND_REQ, skip it. Either way the next ration is tried at once in
		// continue-round state 0.
		if(ErrorCode >= 300 ) {//请求类错误码
			this.countReq(adCount);
		}	
		getNextRationWithDelayAndState(0, 0);
	}
	
	@Override
	public void ErrorPlayEnd(int ErrorCode,LannoToCount adCount) {
		LannoToLog.d("adslefee SDK", "ErrorPlayEnd");
		if(ErrorCode >= 300 ) {//请求类错误码
			this.countReq(adCount);
		}
		try {
			if(this.adslefeeSplash != null) {
				Context context = this.adslefeeSplash.getActivityReference().get();
				WeakReference<LannoToAdapter> adapterReference = adapterMap.get(curReqAdapterKey);
			}
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "ErrorPlayEnd Exception :"+e.getMessage());
		}
		if(this.adslefeeSplashListener != null) {
			this.adslefeeSplashListener.onSplashError("");
			this.adslefeeSplashListener.onSplashClose();
		}
	}
}
