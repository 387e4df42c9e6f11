/*
 * Saves a LannoToAudience through ObjectSaveUtil, or logs an error and saves nothing when either
 * argument is null.
 */
package com.lannoto.util;

import android.app.Activity;

public class LannoToAudienceManage {
	
	/**
	 * 调用adslefee target的方法
	 */
	public static void setLannoToAudience(Activity activity,LannoToAudience audience){
		if(audience == null || activity == null){
			LannoToLog.e("adslefee SDK", "setUser方法参数不能为空");
		}else {
			ObjectSaveUtil.saveObject(activity, audience);
		}
	}

}
