/*
 * Drives native ads for the book format. The constructor fills a shared LannoToConfigCenter,
 * starts an advertising-id thread and schedules an immediate config fetch. When the fetch reports
 * completion through isReadyLoadAd, the ready flag is set, any loadAd call made earlier is
 * replayed with the saved size, and a one-shot Timer is armed that refreshes config every rt
 * minutes by re-arming itself. loadAd posts a ReadyLoadAdRunnable to the handler, which lazily
 * builds one LannoToBookNativeCore and asks it for ac ads. clearThread tears down the scheduler,
 * static caches, network work and the timer.
 */
package com.lannoto.book;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.book.controller.LannoToBookNativeCore;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 电子书原生广告Controller
 *
 */
public class LannoToBookNative implements LannoToConfigInterface{

	public static final int BAIDU_DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_ALWAYS = 2;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_NEVER = 3;
    public static final int BAIDU_DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP = 4;
	
	private LannoToBookNativeCore lannotoNativeCore;
	private String appId;
	private Activity activity;
	private String ua;
	/**
	 * Runs the config fetch, the timed refreshes and the location work away from the caller's
	 * thread.
	 */
	private final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();
	/**
	 * Created with no Looper argument, so it binds to the thread running the constructor, which
	 * must have a Looper; every ReadyLoadAdRunnable runs there.
	 */
	public final Handler handler = new Handler();
	//getInfo是否加载完毕标记
	private boolean getInfoFinishFlag = false;
	//getInfo完成前是否已调用了loadAd
	private boolean isLoad = false;
	
	private LannoToBookNativeListener lannoToNativeListener;
	
    /**
     * Non-null from the first arming in isReadyLoadAd until destroyThirtyMinutesRefresh clears it.
     */
    private Timer thirtyMinutesRefreshTimer;
    //轮播计时器任务
    private TimerTask thirtyMinutesRefreshTimerTask;
    
    /**
     * Shared by every runnable here and by LannoToBookNativeCore; loadAd and the timer read the
     * current config's extra from it, which only exists once the fetch is done.
     */
    public LannoToConfigCenter configCenter = new LannoToConfigCenter();
    
    public LannoToBookNative(Activity activity,String appId,LannoToBookNativeListener lannoToNativeListener) {
		this.appId = appId;
		this.activity = activity;
		this.ua = LannoToDeviceInfo.getUserAgent(activity);
		this.lannoToNativeListener = lannoToNativeListener;
		StringBuilder sb = new StringBuilder();
		sb.append("Welcome to use Lefee Native SDK ")
				.append("2.0.6")
				.append("\n");
		sb.append("Your appId is ");
		sb.append(this.appId).append("\n ");
		LannoToLog.d_developer("adslefee SDK", sb.toString());
		LannoToLog.d("adslefee SDK", "Internal version number :2000601");
		
		activityReference = new WeakReference<Activity>(activity);
		
		configCenter.setAppid(appId);
		configCenter.setExpressMode(false);
		configCenter.setUa(ua);
		configCenter.setAdType(4);
		configCenter.setCountryCode(LannoToCountryCodeHelp.getCountryCode(activity));
		//第一次加载是否检查出权限
		LannoToUtil.isConfiguredInstalledReceiver(activity);
		// The advertising id is written into configCenter by a separate thread with no ordering
		// against the config fetch scheduled next, so gpid may still be unset when that fetch
		// runs.
		new Thread(new GetAdIdRunnable(configCenter)).start();
		
		// 异步得到配置信息
		scheduler.schedule(new GetConfigInfoRunnable(), 0, TimeUnit.SECONDS);
	}
    
    //关于百度Native广告的弹出框提示的处理选项
    public enum BaiDuDownloadAppConfirmPolicy {
        DOWNLOAD_APP_CONFIRM_ONLY_MOBILE,
        DOWNLOAD_APP_CONFIRM_ALWAYS,
        DOWNLOAD_APP_CONFIRM_NEVER,
        DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP
    }
    
    /**
     * 设置是否需要百度原生广告下载弹框选项
     * @param policy 选项类型
     */
    public void setBaiDuDownloadAppConfirmPolicy(LannoToBookNative.BaiDuDownloadAppConfirmPolicy policy) {
        // Maps each enum value to the matching int constant 1 to 4 declared above; a null policy
        // matches no branch and leaves the stored type unchanged.
        if (configCenter != null) {
            if (policy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_ONLY_MOBILE);
            } else if (policy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_ALWAYS) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_ALWAYS);
            } else if (policy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_NEVER) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_NEVER);
            } else if (policy == BaiDuDownloadAppConfirmPolicy.DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP) {
                configCenter.setBaiDuNativeType(BAIDU_DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP);
            }
        }
    }
	
    //loadAd方法
    public void loadAd(int w,int h){
		// Example: once the fetch is done, with ac = 3, loadAd(600, 300) posts one runnable asking
		// the core for 3 ads of 600x300. Before that, only the last size passed is kept, and the
		// isLoad flag makes isReadyLoadAd issue a single load with it.
		if (getInfoFinishFlag) {
		    LannoToExtra extra = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
		    LannoToLog.d("adslefee SDK", "请求广告数量是 ==== " + extra.ac);
		    handler.post(new ReadyLoadAdRunnable(this, configCenter, extra.ac, w, h));
		} else {
			// getInfo完成前先记录尺寸，完成后再加载
			if (null != configCenter) {
                configCenter.setWidth(w);
                configCenter.setHeight(h);
            }
			
			LannoToLog.d("adslefee SDK",
					"开发者调用load时，getinfo还未完成");
			isLoad = true;
		}
	}
    
    @Override
	public void isReadyLoadAd() {
		LannoToLog.e("adslefee SDK","电子书原生广告 getInfo finish");
		// Location lookup is scheduled only when the config's locationOn is 1.
		int locationOn = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn;
		if (locationOn == 1) {
		    scheduler.schedule(new GetLatLonRunnable(this), 0, TimeUnit.SECONDS);
		}
		// The flag must be set before the replayed loadAd below; otherwise loadAd would take the
		// deferred branch again, and clearing isLoad afterwards would drop the pending load.
		getInfoFinishFlag = true;
		if (isLoad) {
			loadAd(configCenter.getWidth(), configCenter.getHeight());
			isLoad = false;
		}
		// Each completion rebuilds the refresh timer, so a refresh already pending is cancelled
		// first.
		initThirtyMinutesRefreshTimer();
		initThirtyMinutesRefreshTimerTask();
		startThirtyMinutesRefreshTimer();
	}
    
	@Override
	public LannoToConfigCenter getadslefeeConfigCenter() {
		return configCenter;
	}

	public WeakReference<Activity> activityReference;
	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}
	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public LannoToScheduledExecutorService getScheduler() {
		return scheduler;
	}

	/**
	 * Queues the fast config refresh on the scheduler instead of running it on the Timer thread.
	 */
	public void thirtyMinutesRefresh() {
		LannoToLog.e("book thirtyMinutesRefresh");
        scheduler.schedule(new ThirtyMinutesRefresh(), 0, TimeUnit.SECONDS);
	}
    
    //关闭广告之前 释放空间
    public void clearThread() {
        LannoToLog.e("adslefee SDK", "Thread Is Cleaning");
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        // ramConfig and lefeeAdapterList are static, so clearing them affects every controller in
        // the process, not just this one.
        if (LannoToConfigCenter.ramConfig != null
                && !LannoToConfigCenter.ramConfig.isEmpty()) {
            LannoToConfigCenter.ramConfig.clear();
        }
        LannoToAdapter.lefeeAdapterList.clear();
        LannoToNetwork.stopAllNetworkRunnable();
        destroyThirtyMinutesRefresh();
    }
	
    //根据广告类型以及广告数量加载广告
  	public class ReadyLoadAdRunnable implements Runnable{
  		
  		private LannoToBookNative adslefeeNative;
  		private LannoToConfigCenter configData;
  		private int reqAD;
  		private int w;
  		private int h;
  		
  		
  		public ReadyLoadAdRunnable(LannoToBookNative adslefeeNative,
  		        LannoToConfigCenter configData,int reqAD, int w, int h) {
  		    this.adslefeeNative = adslefeeNative;
  		    this.configData = configData;
  			this.reqAD = reqAD;
  			this.w = w;
  			this.h = h;
  		}

  		@Override
  		public void run() {
  		    // The core is built on the first load and reused; later loads keep the configCenter
  		    // and listener captured at that time.
  		    if (lannotoNativeCore == null) {
  		        lannotoNativeCore = new LannoToBookNativeCore(adslefeeNative, 
  		                adslefeeNative.appId, configData, 
  		                activity,
  				        lannoToNativeListener);
            }
  		    lannotoNativeCore.
            startRequestAd_LannoToNative(reqAD, w, h);
  		}
  		
  	}
  		
	class ThirtyMinutesRefresh implements Runnable {
		//异步得到配置信息
		@Override
		public void run(){
			// Timed refreshes use LannoToConfigServiceSourceFast, while the first fetch in
			// GetConfigInfoRunnable uses LannoToConfigSource.
			new LannoToConfigServiceSourceFast(LannoToBookNative.this)
					.refreshConfig();
			
		}
	}
		  
  		  class GetConfigInfoRunnable implements Runnable{
  				
  				@Override
  				public void run(){
  					new LannoToConfigSource(
  							LannoToBookNative.this)
  							.refreshConfig();
  					
  				}
  			}

  		  class GetAdIdRunnable implements Runnable {

  				LannoToConfigCenter center;

  				public GetAdIdRunnable(LannoToConfigCenter center) {
  					this.center = center;
  				}

  				@Override
  				public void run() {
					// adid获取
					String adid = LannoToDeviceInfo
							.getAdvertisingIdThread(activity);
					// This runs on a plain Thread rather than the scheduler, so clearThread does
					// not stop it.
					center.setGpid(adid);
					LannoToLog.i("adslefee SDK",
							"book adid == " + adid);
				}
			}
  		  
  		  class GetLatLonRunnable implements Runnable{
  				
  				LannoToBookNative adslefeeNative;
  				
  				public GetLatLonRunnable(LannoToBookNative adslefeeNative){
  					this.adslefeeNative = adslefeeNative;
  				}
  				@Override
  				public void run(){
  					new LannoToAudiance(adslefeeNative).startLocationAndGeocode(0);
  				}
  			}

  		/**
	     * 初始化定时轮播计时器
	     */
	    private void initThirtyMinutesRefreshTimer() {
	        LannoToLog.e("adslefee SDK", "book initThirtyMinutesRefreshTimer");
	        if (null != thirtyMinutesRefreshTimer) {  
                cancelThirtyRefreshMinutesTimer();  
                thirtyMinutesRefreshTimer = null;  
            }
	        // A cancelled Timer cannot take new tasks, so every arming cancels and drops the old
	        // one and makes a new one.
	        thirtyMinutesRefreshTimer = new Timer();
	    }

	    /**
	     * 初始化定时轮播计时器任务
	     */
	    private TimerTask initThirtyMinutesRefreshTimerTask() {
	        LannoToLog.e("adslefee SDK", 
	                "book initThirtyMinutesRefreshTimerTask");
	        if (null == thirtyMinutesRefreshTimerTask) {
	            cancelThirtyMinutesRefreshTimerTask();
                thirtyMinutesRefreshTimerTask = null;
            }
	        // Each task calls thirtyMinutesRefreshTimeOut, which arms a new timer and task,
	        // forming a chain of single-shot refreshes.
	        thirtyMinutesRefreshTimerTask = new TimerTask() {
	            @Override
	            public void run() {
	                thirtyMinutesRefreshTimeOut();
	            }
            };
            return thirtyMinutesRefreshTimerTask;
        }
	    
	    public void destroyThirtyMinutesRefresh() {
	        LannoToLog.e("adslefee SDK", 
	                "book  destroyThirtyMinutesRefresh");
	        if (null != thirtyMinutesRefreshTimerTask) {
                cancelThirtyMinutesRefreshTimerTask();
                thirtyMinutesRefreshTimerTask = null;
            }
	        
	        if (null != thirtyMinutesRefreshTimer) {
	            cancelThirtyRefreshMinutesTimer();
	            thirtyMinutesRefreshTimer = null;
            }
	    }
	    
	    /**
	     * 开启计时器
	     */
	    private void startThirtyMinutesRefreshTimer() {
	        LannoToLog.e("adslefee SDK", 
	                "book startThirtyMinutesRefreshTimer");
	        if (null != thirtyMinutesRefreshTimer) {
                try {
                	LannoToExtra extra = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
                    // rt is in minutes: rt = 30 gives 30 * 60 * 1000 = 1,800,000 ms; rt of 0 or
                    // below schedules nothing, which ends the chain. Exceptions, such as a missing
                    // current config, are caught so the caller continues.
                    if (extra.rt > 0) {
                        thirtyMinutesRefreshTimer.schedule(initThirtyMinutesRefreshTimerTask(), 
                                extra.rt * 60 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
	    }
	    
	    /**
	     * 将计时器取消
	     */
	    private void cancelThirtyRefreshMinutesTimer() {
	        // Cancel errors are swallowed so teardown and re-arming keep going.
	        try {
	            if (null != thirtyMinutesRefreshTimer) {
	                thirtyMinutesRefreshTimer.cancel();
                }
            } catch (Exception e) {
            }
	    }
	    
	    /**
	     * 释放计时器任务
	     */
	    private void cancelThirtyMinutesRefreshTimerTask() {
	        try {            
	            if (null != thirtyMinutesRefreshTimerTask) {  
                    thirtyMinutesRefreshTimerTask.cancel();  
                } 
            } catch (Exception e) {
            }
	    }
		/**
	     * 定时轮播事件
	     */
	    private void thirtyMinutesRefreshTimeOut() {
	        LannoToLog.e("adslefee SDK", 
	                "book core thirtyMinutesRefreshTimeOut");
	        // The refresh is queued first, then a new Timer replaces the one whose thread runs
	        // this task, and rt is read again from whatever config is current at that moment.
	        thirtyMinutesRefresh();
	        initThirtyMinutesRefreshTimer();
            initThirtyMinutesRefreshTimerTask();
            startThirtyMinutesRefreshTimer();
	    }

		/**
		 * These interface hooks return a constant false or have empty bodies, so view and dialog
		 * callbacks from shared code have no effect here.
		 */
		@Override
		public boolean getDownloadIsShowDialog() {
			return false;
		}

		@Override
		public boolean getIsOtherSizes() {
			return false;
		}

		@Override
		public void addLeFeeView(ViewGroup vg, RelativeLayout.LayoutParams params) {
			
		}

		@Override
		public boolean isGetinfoRefresh() {
			return false;
		}

		@Override
		public void isSplashNotGetInfo() {
			
		}

		@Override
		public void removeLeFeeView() {
			
		}

		@Override
		public void setCloseButtonVisibility(int visible) {
			
		}
	}
