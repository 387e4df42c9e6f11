/*
 * Holds one process-wide map from string keys to LannoToAdapter objects, reached through a lazily
 * created singleton. The map is static and is created on the first getAdapterMap call, so every
 * caller shares and mutates the same map; nothing in this class adds or removes entries.
 */
package com.lannoto.interstitial;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.util.LannoToLog;

import java.util.HashMap;

public class LannoToInterstitialVideoSendCount {
	
	private static HashMap<String, LannoToAdapter> adapterMap;

	private static LannoToInterstitialVideoSendCount adslefeeInterstitialVideoSendCount;
	
	public static LannoToInterstitialVideoSendCount getadslefeeInterstitialVideoSendCount() {
		if (adslefeeInterstitialVideoSendCount == null) {
			adslefeeInterstitialVideoSendCount = new LannoToInterstitialVideoSendCount();
		}
		LannoToLog.d("adslefee SDK", "adslefeeInterstitialVideoSendCount : " + adslefeeInterstitialVideoSendCount);
		return adslefeeInterstitialVideoSendCount;
	}
	
	public HashMap<String, LannoToAdapter> getAdapterMap() {

		if (adapterMap == null) {
			adapterMap = new HashMap<String, LannoToAdapter>();
		}
		return adapterMap;
	}
}
