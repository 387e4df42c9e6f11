/*
 * Reads a config stored on the device for the current app id, ad type and country code. A stored
 * config gets the browser list attached, is posted to the center's data list and is copied into
 * the in-memory map. The next source in the chain is then scheduled to run at once on the
 * interface's scheduler. A miss calls the next source directly on the current thread instead. A
 * live activity is required because both file reads take it as their context.
 */
package com.lannoto.controller.configsource.configfast;

import android.app.Activity;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToFileReadWrite;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LannoToConfigRomSourceFast extends LannoToConfigSource {

	private Timer timer;
	private TimerTask task = null;
	
	/**
	 * Task run on the scheduler that triggers the next source of the ROM source passed in, so that
	 * work leaves the caller's thread.
	 */
	class ConfigCallServiceRunnable implements Runnable{
		
		String timeStmp;
		LannoToConfigRomSourceFast adslefeeConfigRomSourceFast;
		
		public ConfigCallServiceRunnable(String timeStmp, LannoToConfigRomSourceFast adslefeeConfigRomSourceFast) {
			this.timeStmp = timeStmp;
			this.adslefeeConfigRomSourceFast = adslefeeConfigRomSourceFast;
		}

		@Override
		public void run() {
			LannoToLog.i("adslefee SDK", "Runnable call service");
			// The link is read when the task runs, not when it is created, so a change to
			// nextConfigSource before the task runs takes effect.
			if(adslefeeConfigRomSourceFast.nextConfigSource!=null){
				adslefeeConfigRomSourceFast.nextConfigSource.refreshConfig();
			}
		}
	};

	public LannoToConfigRomSourceFast(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
	}

	@Override
	public void refreshConfig() {
		
		if(adslefeeConfigInterface == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeConfigInterface is null");
			return;
		}
		
		LannoToConfigCenter adslefeeConfigCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
		if(adslefeeConfigCenter == null){
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}
		
		
		// This is checked before any file read, so a stored hit always has a list to post into.
		if(adslefeeConfigCenter.adslefeeConfigDataList == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeConfigDataList is null");
			return;
		}
		
		// The activity is held only weakly. If the reference or the activity is gone, there is no
		// context for the file reads, and the refresh ends without trying later sources.
		WeakReference<Activity> weakReference = adslefeeConfigInterface.getActivityReference();
		if(weakReference == null){
			LannoToLog.e("adslefee SDK", "weakReference is null");
			return;
		}
		Activity activity = weakReference.get();
		
		if (activity == null) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeLayout is null");
			return;
		}
		
		//read config from rom
		LannoToConfigData adsLefeeConfigData = null;
		String appid = "";
		int adType = 1;
		String activityClassName = "";
		
		appid = adslefeeConfigCenter.getAppid();
		adType = adslefeeConfigCenter.getAdType();
		activityClassName = adslefeeConfigCenter.getCountryCode();
		// The ad type is passed as a string, so 2 becomes "2".
		adsLefeeConfigData = LannoToFileReadWrite.readConfigRomSource(activity,appid,adType+"",activityClassName,adslefeeConfigCenter);
		if(adsLefeeConfigData == null){
			LannoToLog.i("adslefee SDK", "rom is null");
			if(nextConfigSource!=null){
				nextConfigSource.refreshConfig();
			}
		} else{
			//refresh ad
			LannoToLog.i("adslefee SDK", "rom not is null");
			adsLefeeConfigData.setBrowserList(LannoToFileReadWrite.readBrowserList(activity));
            adslefeeConfigCenter.adslefeeConfigDataList.postConfigData(adsLefeeConfigData);
            // The config is stored under the same concatenated key the RAM source looks up, so a
            // later RAM refresh hits without reading storage again.
            adslefeeConfigCenter.ramConfig.put(appid+adType+activityClassName, adsLefeeConfigData);
            
            LannoToScheduledExecutorService scheduler = adslefeeConfigInterface.getScheduler();
            if(scheduler != null){
            	// With zero delay, the next source starts as soon as the scheduler runs the task,
            	// after the stored data has already been posted. Without a scheduler, no further
            	// source is tried.
            	scheduler.schedule(new ConfigCallServiceRunnable(adsLefeeConfigData.getExtra().timestamp, this),0L, TimeUnit.SECONDS);
            }
		}
	}
}
