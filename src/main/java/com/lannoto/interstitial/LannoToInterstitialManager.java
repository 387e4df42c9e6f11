/*
 * Keeps a process-wide cache of LannoToInterstitial objects keyed by app key, building each one
 * lazily from a stored Activity and manual-refresh flag, and shutting it down when it is removed.
 * The static setters for the Activity, default key and refresh flag must run before instances are
 * requested, because lookup returns null without an Activity. A default key lets callers act on
 * one instance without naming it, and video instances share the same cache under the key with
 * "Video" appended. All state is static, so the object from shareInstance only serves as the entry
 * point for the instance methods.
 */
package com.lannoto.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 包含功能
 * 一、新增 map操作
 * 二、移除 map操作
 * 三、广告管理
 * */
public class LannoToInterstitialManager {

    private static LannoToInterstitialManager adslefeeInterstitialManager = null;


    private static String defaultInitAppKey;
    private static Activity initActivity;
    private static ViewGroup initViewGroup;
    /**
     * Read only when a new instance is constructed, so changing it later leaves already cached
     * instances with the value they were built with.
     */
    private static boolean isManualRefresh = false;

    /**
     * Null until the first instance is created; holds both plain and "Video"-suffixed keys, with
     * at most one instance per key.
     */
    private static HashMap<String, LannoToInterstitial> adslefeeInterstitialMap;


    private LannoToInterstitialManager() {

    }

    public static void setDefaultInitAppKey(String appkey) {
        if (TextUtils.isEmpty(appkey)) {
            LannoToLog.e("adslefee SDK", "setDefaultInitAppKey appkey is null");
            return;
        }
        // The first non-empty key always becomes the default; after that a new key replaces it
        // only when no cached instance already uses that key. Example: default "A" with cache
        // {"B"}: setting "B" keeps "A", setting "C" makes "C" the default.
        if (TextUtils.isEmpty(defaultInitAppKey)) {
            defaultInitAppKey = appkey;
        } else {
            if (adslefeeInterstitialMap != null) {
                if (adslefeeInterstitialMap.size() > 0) {
                    if (!adslefeeInterstitialMap.containsKey(appkey)) {
                        defaultInitAppKey = appkey;
                    }
                } else {
                    defaultInitAppKey = appkey;
                }
            } else {
                defaultInitAppKey = appkey;
            }
        }

    }

    public static void setDefaultInitManualRefresh(boolean manualRefresh) {
        isManualRefresh = manualRefresh;
    }

    public boolean containDefaultInterstitia() {

        return containInterstitiaByAppKey(defaultInitAppKey);
    }

    public boolean containInterstitiaByAppKey(String appkey) {

        if (TextUtils.isEmpty(appkey)) {
            LannoToLog.e("adslefee SDK", "containInterstitiaByAppKey appkey is null");
            return false;
        }

        if (adslefeeInterstitialMap != null) {
            if (adslefeeInterstitialMap.size() > 0) {
                if (adslefeeInterstitialMap.containsKey(appkey)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean containVideoByAppKey(String appkey) {
        if (TextUtils.isEmpty(appkey)) {
            LannoToLog.e("adslefee SDK", "containVideoByAppKey appkey is null");
            return false;
        }

        // Video instances are looked up under the key plus the suffix, e.g. "abc" is checked as
        // "abcVideo".
        return containInterstitiaByAppKey(appkey + "Video");
    }


    public static void setInitActivity(Activity activity) {
        if (activity == null) {
            LannoToLog.e("adslefee SDK", "setInitActivity Activity is null");
            return;
        }
        // Stored in a static field and passed to every instance constructed afterwards; instances
        // already cached keep the Activity they were built with.
        initActivity = activity;
    }

    public static void setInitVideoViewGroup(ViewGroup viewGroup) {
        if (viewGroup == null) {
            LannoToLog.e("adslefee SDK", "setInitVideoViewGroup ViewGroup is null");
            return;
        }
        initViewGroup = viewGroup;

    }


    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static LannoToInterstitialManager shareInstance() {
        if (adslefeeInterstitialManager == null) {
            adslefeeInterstitialManager = new LannoToInterstitialManager();
        }
        return adslefeeInterstitialManager;
    }

    /*
     * 默认初始化方法
     * */
    public void initDefaultInterstitial() {
        // The returned instance is discarded; the call only makes sure the default instance exists
        // in the cache.
        defaultInterstitial();

    }

    //默认实例
    public LannoToInterstitial defaultInterstitial() {

        if (TextUtils.isEmpty(defaultInitAppKey)) {
            LannoToLog.e("adslefee SDK", "defaultInterstitial defaultInitAppKey is null");
            return null;
        }
        return lannotoInterstitialByAppKey(defaultInitAppKey);
    }


    //四、初始化实例方法
    public LannoToInterstitial lannotoInterstitialByAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            LannoToLog.e("adslefee SDK", "adslefeeInterstitialByAppKey appKey is null");
            return null;
        }

        // A new instance is built only on a cache miss; a cached one is returned as is even if the
        // Activity or refresh flag has changed since.
        if (adslefeeInterstitialMap == null || adslefeeInterstitialMap.size() <= 0 || !adslefeeInterstitialMap.containsKey(appKey)) {

            // With no Activity set, nothing is created or cached and the caller gets null.
            if (initActivity == null) {
                LannoToLog.e("adslefee SDK", "defaultInterstitial initActivity is null");
                return null;
            }

            LannoToInterstitial newInterstitial = new LannoToInterstitial(initActivity, appKey, isManualRefresh);
            if (adslefeeInterstitialMap == null) {
                adslefeeInterstitialMap = new HashMap<String, LannoToInterstitial>();
            }
            adslefeeInterstitialMap.put(appKey, newInterstitial);
        }
        return adslefeeInterstitialMap.get(appKey);
    }


    //五、移除方法
    //1.移除对象
    public void removeDefaultInterstitialInstance() {
        removeInterstitialInstanceByAppKey(defaultInitAppKey);
    }

    public void removeVideoInstanceByAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            LannoToLog.e("adslefee SDK", "removeVideoInstanceByAppKey appKey is null");
            return;
        }
        removeInterstitialInstanceByAppKey(appKey + "Video");
    }

    public void removeInterstitialInstanceByAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            LannoToLog.e("adslefee SDK", "removeInterstitialInstanceByAppKey appKey is null");
            return;
        }

        if (adslefeeInterstitialMap != null) {
            if (adslefeeInterstitialMap.size() > 0) {
                if (adslefeeInterstitialMap.containsKey(appKey)) {
                    // The entry leaves the map before shutdown so a later lookup builds a fresh
                    // instance; the removed object then has its cancel, thread-clear and stop
                    // methods run in that order, and LannoToInterstitial.clear() is static, so it
                    // acts on class-level state rather than on this one object.
                    LannoToInterstitial adslefeeInterstitial = adslefeeInterstitialMap.remove(appKey);
                    adslefeeInterstitial.interstitialCancel();
                    adslefeeInterstitial.clearThread();
                    adslefeeInterstitial.interstitiallefeeStop();
                    LannoToInterstitial.clear();
                    WeakReference<LannoToInterstitial> weakReference = new WeakReference<LannoToInterstitial>(adslefeeInterstitial);
                    weakReference.clear();
                }
            }
        }

    }

    public void removeAllInterstitialInstance() {
        if (adslefeeInterstitialMap != null && adslefeeInterstitialMap.size() > 0) {
            // Keys are copied into a separate list first, because removing entries from the map
            // while iterating its entry set would throw ConcurrentModificationException.
            Iterator iter = adslefeeInterstitialMap.entrySet().iterator();
            ArrayList<String> keyList = new ArrayList<String>();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, LannoToInterstitial> entry = (Map.Entry<String, LannoToInterstitial>) iter.next();
                keyList.add(entry.getKey().toString());
            }
            removeInterstitialInstanceByAppKeys(keyList);
        } else {
            return;
        }
    }

    private void removeInterstitialInstanceByAppKeys(ArrayList<String> keyArrayList) {
        if (keyArrayList != null && keyArrayList.size() > 0) {
            for (String appKey : keyArrayList) {
                removeInterstitialInstanceByAppKey(appKey);
            }
            keyArrayList.clear();
        } else {
            return;
        }
    }

    /**
     * 取消默认插屏
     */
    public void defaultInterstitialCancel() {
        // The check keeps defaultInterstitial from creating a new instance just to cancel it, and
        // from returning null when no default key or Activity is set.
        if (containDefaultInterstitia()) {
            defaultInterstitial().interstitialCancel();
        }
    }


    /**
     * 展示默认插屏
     * @param show show
     */
    public void defaultInterstitialShow(boolean show) {
        if (containDefaultInterstitia()) {
            defaultInterstitial().interstitialShow(show);
        }
    }
}
