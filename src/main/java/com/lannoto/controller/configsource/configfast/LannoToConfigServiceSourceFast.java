/*
 * Fetches config through LannoToConfigCallService, sending the timestamp of the freshest config
 * already held in the center's data list. A returned config gets the browser list when the
 * activity is still alive, is cached in the in-memory map and is posted to the data list. A null
 * result leaves existing data unchanged. No further source is called from here.
 */
package com.lannoto.controller.configsource.configfast;

import android.app.Activity;

import com.lannoto.controller.configsource.LannoToConfigCallService;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToFileReadWrite;
import com.lannoto.util.LannoToLog;

public class LannoToConfigServiceSourceFast extends LannoToConfigSource {
	
	/**
	 * The request type is passed to getConfigData. The one-argument constructor uses "r", and the
	 * two-argument one lets the caller choose.
	 */
	private String req_type;
	public LannoToConfigServiceSourceFast(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
		req_type = "r";
	}
	
	
	public LannoToConfigServiceSourceFast(LannoToConfigInterface adslefeeConfImple, String req_type) {
		super(adslefeeConfImple);
		this.req_type = req_type;
	}

	@Override
	public void refreshConfig() {
		if(adslefeeConfigInterface == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigServiceSource refreshConfig adslefeeConfigInterface is null");
			return;
		}
		
		LannoToConfigCenter adslefeeConfigCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
		if(adslefeeConfigCenter == null){
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}
		
		
		if(adslefeeConfigCenter.adslefeeConfigDataList == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigServiceSource refreshConfig configList is null");
			return;
		}
		String timestamp = "";
		// An empty list leaves the timestamp as the empty string. Otherwise it is the timestamp in
		// the extra of getFreshConfigData(false), or empty when that config has no extra.
		if(adslefeeConfigCenter.adslefeeConfigDataList.size()>0){
			LannoToExtra extra = adslefeeConfigCenter.adslefeeConfigDataList.getFreshConfigData(false).getExtra();
			if(extra!=null){
				timestamp = extra.timestamp;
			}
		}
		// Ad type 2 (marked splash) always sends "0", whatever timestamp the held config carries.
		if(adslefeeConfigCenter.getAdType()==2){//splash
			timestamp = "0";
		}
		LannoToLog.i("adslefee SDK", "Config timeStamp is :"+timestamp);
		LannoToConfigCallService adslefeeConfigCallService = new LannoToConfigCallService(adslefeeConfigInterface, timestamp);
		LannoToConfigData adsLefeeConfigData = adslefeeConfigCallService.getConfigData(req_type);
		
		if(adsLefeeConfigData == null){
			LannoToLog.i("adslefee SDK", "adslefeeConfigCallService configData is null");
			if(adslefeeConfigCenter.adslefeeConfigDataList.size()<=0){
			}
		}else{
			LannoToLog.i("adslefee SDK", "adslefeeConfigCallService configData is not null");
			String appid = adslefeeConfigCenter.getAppid();
			int adType = adslefeeConfigCenter.getAdType();
			String activityClassName = adslefeeConfigCenter.getCountryCode();
			// The browser list is optional here. If the activity is gone, the config is still
			// cached and posted without it, whereas the ROM sources stop in that case.
			if(adslefeeConfigInterface.getActivityReference() != null && adslefeeConfigInterface.getActivityReference().get() != null){
				adsLefeeConfigData.setBrowserList(LannoToFileReadWrite.readBrowserList((Activity)adslefeeConfigInterface.getActivityReference().get()));
			}
			// The config is cached before posting, under the key shared with the RAM and ROM
			// sources.
			adslefeeConfigCenter.ramConfig.put(appid+adType+activityClassName, adsLefeeConfigData);
			LannoToLog.d("adslefee SDK", "splash getinfo the rom");
			adslefeeConfigCenter.adslefeeConfigDataList.postConfigData(adsLefeeConfigData);
			
		}
	}

}
