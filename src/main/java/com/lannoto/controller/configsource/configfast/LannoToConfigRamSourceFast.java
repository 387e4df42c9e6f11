/*
 * Looks up a config in the config center's in-memory map under a key built from app id, ad type
 * and country code. A hit is posted to the center's data list. A miss hands the refresh to the
 * next source in the chain. Once a hit has been posted, this instance drops its link to the next
 * source.
 */
package com.lannoto.controller.configsource.configfast;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;

public class LannoToConfigRamSourceFast extends LannoToConfigSource {
	
	public LannoToConfigRamSourceFast(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
	}

	@Override
	public void refreshConfig() {
		if(adslefeeConfigInterface == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigRamSourceFast refreshConfig adslefeeLayout is null");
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
		// An empty map skips the lookup, so the data stays null and the miss branch runs. The key
		// is plain concatenation: appid "a1", adType 2 and country "US" give "a12US", the same
		// form the ROM and service sources store under.
		if(adslefeeConfigCenter.ramConfig.size()>0){
			LannoToLog.i("adslefee SDK", "ramConfig size > 0");
			appid = adslefeeConfigCenter.getAppid();
			adType = adslefeeConfigCenter.getAdType();
			activityClassName = adslefeeConfigCenter.getCountryCode();
			adsLefeeConfigData = adslefeeConfigCenter.ramConfig.get(appid+adType+activityClassName);
		}
		if(adsLefeeConfigData == null){
			LannoToLog.i("adslefee SDK", "ram is null");
			if(nextConfigSource!=null){
				nextConfigSource.refreshConfig();
			}
		} else{
			
			LannoToLog.i("adslefee SDK", "ram is not null");
			if(adslefeeConfigCenter.adslefeeConfigDataList != null){
				adslefeeConfigCenter.adslefeeConfigDataList.postConfigData(adsLefeeConfigData);
				// After this, later misses on this instance end here instead of falling through to
				// another source.
				nextConfigSource = null;
			}
		}
	}
}
