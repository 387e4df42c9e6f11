package com.lannoto.controller;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.util.LannoToLog;

import java.util.HashMap;

public class LannoToSendClickSingleton {
    private static LannoToSendClickSingleton sendClickSingleton = null;
    private static HashMap<String, LannoToAdapter> adapterMap = null;

    public static LannoToSendClickSingleton getadslefeeSendClickSingleton() {
        if (null == sendClickSingleton) {
            sendClickSingleton = new LannoToSendClickSingleton();
        }
        LannoToLog.d("adslefee SDK", "adslefeeSendClickSingleton : " + sendClickSingleton);
        return sendClickSingleton;
    }

    public HashMap<String, LannoToAdapter> getAdapterMap() {
        if (null == adapterMap) {
            adapterMap = new HashMap<String, LannoToAdapter>();
        }
        return adapterMap;
    }
}
