/*
 * Requests config from the remote service with request type "i", passing the timestamp of the
 * freshest config held in the center's data list. A returned config gets the browser list and is
 * cached in RAM under the shared key. It is then handed to the data list through refreshData
 * rather than the postConfigData the other sources use. A null response leaves existing data as it
 * is, and no further source is called.
 */
package com.lannoto.controller.configsource.confignormal;

import android.app.Activity;

import com.lannoto.controller.configsource.LannoToConfigCallService;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToFileReadWrite;
import com.lannoto.util.LannoToLog;

public class LannoToConfigServiceSourceNormal extends LannoToConfigSource {

	/**
	 * This request type is sent on every call. No constructor sets it, and it is package-visible.
	 */
	String req_type = "i";
	
	public LannoToConfigServiceSourceNormal(LannoToConfigInterface adslefeeConfImple) {
		super(adslefeeConfImple);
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
		// An empty list or a missing extra sends the empty string. There is no splash override
		// here, so ad type 2 sends the held timestamp like any other type.
		if(adslefeeConfigCenter.adslefeeConfigDataList.size()>0){
			LannoToExtra extra = adslefeeConfigCenter.adslefeeConfigDataList.getFreshConfigData(false).getExtra();
			if(extra!=null){
				timestamp = extra.timestamp;
			}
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
			// Precondition: the activity reference and its activity must both be non-null when a
			// response arrives, since neither is checked before the cast.
			adsLefeeConfigData.setBrowserList(LannoToFileReadWrite.readBrowserList((Activity)adslefeeConfigInterface.getActivityReference().get()));
			adslefeeConfigCenter.ramConfig.put(appid+adType+activityClassName, adsLefeeConfigData);
			adslefeeConfigCenter.adslefeeConfigDataList.refreshData(adsLefeeConfigData);
		}
	}

}
