/*
 * Does the same in-memory lookup as the fast RAM source: it builds the key from app id, ad type
 * and country code, posts on a hit and falls through to the next source on a miss. Unlike the fast
 * variant, it keeps its next link after a hit. A later refresh on this instance can therefore
 * still reach later sources when RAM misses.
 */
package com.lannoto.controller.configsource.confignormal;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;

public class LannoToConfigRamSourceNormal extends LannoToConfigSource {

	public LannoToConfigRamSourceNormal(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
	}

	@Override
	public void refreshConfig() {
		if(adslefeeConfigInterface == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRamSourceNormal refreshConfig adslefeeLayout is null");
			return;
		}
		LannoToConfigCenter adslefeeConfigCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
		if(adslefeeConfigCenter == null){
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}
		
		
		LannoToConfigData adsLefeeConfigData = null;
		String appid = "";
		int adType = 1;
		String activityClassName = "";
		// An empty map skips the lookup. For example, appid "a1", adType 1 and country "US" look
		// up "a11US".
		if(adslefeeConfigCenter.ramConfig.size()>0){
			appid = adslefeeConfigCenter.getAppid();
			adType = adslefeeConfigCenter.getAdType();
			activityClassName = adslefeeConfigCenter.getCountryCode();
			adsLefeeConfigData = adslefeeConfigCenter.ramConfig.get(appid+adType+activityClassName);
		}
		
		// A hit ends the refresh here, so later sources are not called during this refresh.
		if(adsLefeeConfigData == null){
			LannoToLog.i("adslefee SDK", "ram is null");
			if(nextConfigSource!=null){
				nextConfigSource.refreshConfig();
			}
		} else {
			LannoToLog.i("adslefee SDK", "ram is no null");
			//refresh ad
			if(adslefeeConfigCenter.adslefeeConfigDataList != null){
				adslefeeConfigCenter.adslefeeConfigDataList.postConfigData(adsLefeeConfigData);
			}
		}
	}

}
