/*
 * Holds an ordered list of LannoToConfigData entries, appended by postConfigData or replaced
 * wholesale by refreshData, and hands back either the entry at the current index or the newest
 * one. CURINDEX is private, static and never reassigned in this class, so it stays 0 and "current"
 * means the oldest entry in the list.
 */
package com.lannoto.model;

import com.lannoto.controller.configsource.LannoToConfigData;

import java.util.ArrayList;

public class LannoToConfigDataList {

	private static int CURINDEX = 0;//广告请求队列中当前请求index，默认为0
	
	private ArrayList<LannoToConfigData> configDataList;
	
	public LannoToConfigDataList() {
		super();
		configDataList = new ArrayList<LannoToConfigData>();
	}

	
	/*
	 * 获取当前请求configdata
	 * */
	public LannoToConfigData getCurConfigData() {
		if (configDataList == null) {
			return null;
		}
		int arrayVolume = configDataList.size();
		if (arrayVolume <= 0) {
			return null;
		}else{
			if (arrayVolume > CURINDEX) {
				return configDataList.get(CURINDEX);
			}else{
				return configDataList.get(arrayVolume);
			}
		}
	}
	
	/// 获取最新的configdata，needKeepinside 为 true 时只保留最新一条
	public LannoToConfigData getFreshConfigData(boolean needKeepinside) {
		
		// With needKeepinside, entries are dropped from the front until only the newest remains,
		// e.g. [a,b,c] becomes [c], which is then returned; without it the list is left intact and
		// its last element is returned.
		if (needKeepinside) {
			synchronized (configDataList) {
				while (configDataList.size()>1) {
					configDataList.remove(0);
				}
			}
			return configDataList.isEmpty() ? null : configDataList.get(CURINDEX);
		}else{
			if (configDataList == null) {
				return null;
			}else{
				int lastIndex = configDataList.size() - 1;
				return lastIndex < 0 ? null : configDataList.get(lastIndex);
			}
		}	 
	}
	
	
	public boolean postConfigData(LannoToConfigData configData) {
		return configDataList.add(configData);
	}
	
	public boolean refreshData(LannoToConfigData configData){
		if (configDataList != null && configDataList.size() > 0) {
			configDataList.clear();
		}
		return configDataList.add(configData);
	}
	
	public int size() {
		return configDataList == null ? 0 : configDataList.size();
	}

}
