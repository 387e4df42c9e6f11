package com.lannoto.controller.configsource;

import android.app.Activity;
import android.text.TextUtils;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToFileReadWrite;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 向聚合服务拉取广告位配置（依次尝试聚合地址列表），解析成功后写入 ROM 缓存。
 * 请求：{聚合地址}/cf/{appid}/{广告类型}/{国家}/{本地配置时间戳}?rt={i 普通|r 快速}&uuid=..&ver=2000601
 */
public class LannoToConfigCallService {

	private static final String TAG = "adslefee SDK";
	private static final int TIMEOUT = 8 * 1000;

	private final LannoToConfigInterface configInterface;
	private final String timestamp;

	public LannoToConfigCallService(LannoToConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = TextUtils.isEmpty(timestamp) ? "0" : timestamp;
	}

	/** 在子线程调用；没有拿到可用配置时返回 null */
	public LannoToConfigData getConfigData(String reqType) {
		if (configInterface == null) {
			return null;
		}
		WeakReference<Activity> ref = configInterface.getActivityReference();
		Activity activity = ref == null ? null : ref.get();
		LannoToConfigCenter center = configInterface.getadslefeeConfigCenter();
		if (activity == null || center == null) {
			LannoToLog.e(TAG, "getConfigData: activity or configCenter is null");
			return null;
		}
		String appid = center.getAppid();
		int adType = center.getAdType();
		String country = center.getCountryCode() == null ? "" : center.getCountryCode();
		String path = String.format(LannoToRequestDomain.urlConfig, appid, adType, country, timestamp)
				+ "?rt=" + reqType + "&uuid=" + LannoToDeviceInfo.getDeviceID(activity) + "&ver=2000601";

		ArrayList<String> hosts = LannoToRequestDomain.getPolymerization_Url(activity, adType);
		for (String host : hosts) {
			String base = host.trim();
			while (base.endsWith("/")) {
				base = base.substring(0, base.length() - 1);
			}
			String url = base + path;
			LannoToLog.i(TAG, "getConfigData url:" + url);
			String content = new LannoToNetWorkHelper(TIMEOUT).getContentByGetType(url);
			if (TextUtils.isEmpty(content)) {
				continue;
			}
			LannoToConfigData data = LannoToAnalysisJson.parseConfigurationString(activity, content, country, center);
			if (data != null) {
				LannoToFileReadWrite.writeConfigRomSource(activity, appid, adType + "", country, content);
				return data;
			}
		}
		return null;
	}
}
