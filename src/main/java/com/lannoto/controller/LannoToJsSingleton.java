/*
 * Provides a lazily created shared instance and a static map from string keys to LannoToAdapter
 * objects; because the map is static, it is shared no matter which instance returns it.
 */
package com.lannoto.controller;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.util.LannoToLog;

import java.util.HashMap;

public class LannoToJsSingleton {

	private static HashMap<String, LannoToAdapter> adapterMap;

	private static LannoToJsSingleton sendJsSingleton = null;

	/**
	 * Creates the instance on the first call and logs it on every call.
	 */
	public static LannoToJsSingleton getadslefeeJsSingleton() {
		if (sendJsSingleton == null) {
			sendJsSingleton = new LannoToJsSingleton();
		}
		LannoToLog.d("adslefee SDK", "adslefeeJsSingleton : "
				+ sendJsSingleton);
		return sendJsSingleton;
	}

	public HashMap<String, LannoToAdapter> getAdapterMap() {
		if (adapterMap == null) {
			adapterMap = new HashMap<String, LannoToAdapter>();
		}
		return adapterMap;
	}
}
