/*
 * Reads a config stored on the device, then runs the next source synchronously on the same thread,
 * whether or not storage had a config. A stored hit gets the browser list, is posted and is cached
 * in RAM before the next source runs, so the data list already holds it by then. When there is no
 * next source, nothing is posted or cached.
 */
package com.lannoto.controller.configsource.confignormal;

import android.app.Activity;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToFileReadWrite;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;

public class LannoToConfigRomSourceNormal extends LannoToConfigSource {

	public LannoToConfigRomSourceNormal(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
	}

	@Override
	public void refreshConfig() {
		if(adslefeeConfigInterface == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceNormal refreshConfig adslefeeConfigInterface is null");
			return;
		}
		LannoToConfigCenter adslefeeConfigCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
		if(adslefeeConfigCenter == null){
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}
		
		
		if(adslefeeConfigCenter.adslefeeConfigDataList == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceNormal refreshConfig adslefeeConfigDataList is null");
			return;
		}
		
		// If the weak reference or its activity is gone, the refresh ends without consulting later
		// sources, since the file reads need the activity.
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
		
		LannoToConfigData adsLefeeConfigData = null;
		String appid = "";
		int adType = 1;
		String activityClassName = "";
		
		appid = adslefeeConfigCenter.getAppid();
		adType = adslefeeConfigCenter.getAdType();
		activityClassName = adslefeeConfigCenter.getCountryCode();
		
		// The ad type goes to the file lookup as a string, so 1 becomes "1".
		adsLefeeConfigData = LannoToFileReadWrite.readConfigRomSource(activity,appid,adType+"",activityClassName,adslefeeConfigCenter);
		// With no next source, the stored config is read but neither posted nor cached.
		if(nextConfigSource!=null){
			if(adsLefeeConfigData == null){
				LannoToLog.i("adslefee SDK", "rom is null");
				nextConfigSource.refreshConfig();
			} else {
				LannoToLog.i("adslefee SDK", "rom is no null");
				//refresh ad
				adsLefeeConfigData.setBrowserList(LannoToFileReadWrite.readBrowserList(activity));
	            adslefeeConfigCenter.adslefeeConfigDataList.postConfigData(adsLefeeConfigData);
	            // The config is cached under the same appid+adType+country key that the RAM source
	            // looks up.
	            adslefeeConfigCenter.ramConfig.put(appid+adType+activityClassName, adsLefeeConfigData);
	            
				nextConfigSource.refreshConfig();
			}
		}
	}

}
