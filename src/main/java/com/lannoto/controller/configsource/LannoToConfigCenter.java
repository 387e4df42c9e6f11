/*
 * Holds the settings for one ad request (app id, views, size, ad type, location data, user agent,
 * flags) and the config list the loaders fill. Two static Hashtable caches are shared by every
 * instance in the process. LannoToConfigSource reads the express-mode flag and ad type from here
 * to choose which loader chain to run and how to handle failure. It then reads
 * adslefeeConfigDataList to decide whether loading succeeded.
 */
package com.lannoto.controller.configsource;

import android.location.Location;
import android.view.ViewGroup;

import com.lannoto.model.LannoToConfigDataList;
import com.lannoto.util.LannoToType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LannoToConfigCenter {
    /**
     * Static, so every instance and thread sees the same map; Hashtable locks each single call,
     * but a get followed by a put is not atomic.
     */
    public static Hashtable<String,LannoToConfigData> ramConfig = new Hashtable<String,LannoToConfigData>();
    /**
     * Kept separate from ramConfig, so the same key can hold different data in each map.
     */
    public static Hashtable<String,LannoToConfigData> ramInterstitialConfig = new Hashtable<String,LannoToConfigData>();
    private LannoToType adslefeeType;
    private ViewGroup view;
    private String appid;
    private ViewGroup customView;
    private int width;
    private int height;
    /**
     * The value 2 makes LannoToConfigSource skip the network check. When no config arrives, it
     * also calls isSplashNotGetInfo instead of starting the one-minute retry timer.
     */
    private int adType;
    private int adSize;
    /**
     * Public field with its own getter and setter as well; defaults to 1.
     */
    public int BaiDuNativeType = 1; // 百度信息流类型
    private boolean isManualRefresh; //手动刷新
    private String latitudeAndlongitude;
    private int adps = 1;
    private boolean isRotate_DEFINED_AD = false;
    private String cityName;
    private String countryCode;
    /**
     * True selects the fast RAM→ROM→service loader chain in LannoToConfigSource; false selects the
     * normal one.
     */
    private boolean isExpressMode;
    private boolean isShowMask = true;// 是否显示广告遮罩

    private int pngSize;
    private Location lefeeLocation;

    /**
     * Filled by the loader chain. A size above zero after a refresh is what LannoToConfigSource
     * treats as a loaded config.
     */
    public LannoToConfigDataList adslefeeConfigDataList = new LannoToConfigDataList();

    boolean isSendDataed = false;  //配置信息已经发送了
    String ua;

    private boolean isJsCount = false;   //当前js代码是否被统计

    /**
     * Starts as an empty string rather than null, so callers never get null until setGpid(null) is
     * called.
     */
    private String gpid = "";   //谷歌广告id

    /**
     * The setter stores the caller's list reference, so later changes the caller makes to that
     * list show up here.
     */
    private List<String> lefee_js = new ArrayList<String>();


    public List<String> getlefee_js() {
        return lefee_js;
    }

    public void setlefee_js(List<String> lefee_js) {
        this.lefee_js = lefee_js;
    }

    public boolean getIsJsCount() {
        return isJsCount;
    }

    public void setIsJsCount(boolean isJsCount) {
        this.isJsCount = isJsCount;
    }

    public String getAppid() {
        return appid;
    }

    /**
     * Lower-cases and trims, so " AbC12 " is stored as "abc12"; null is stored as null rather than
     * throwing.
     */
    public void setAppid(String appid) {
        if(appid != null){
            this.appid = appid.toLowerCase().trim();
        }else{
            this.appid = appid;
        }
    }

    public ViewGroup getView() {
        return view;
    }
    public void setView(ViewGroup view) {
        this.view = view;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public boolean isRotate_DEFINED_AD() {
        return isRotate_DEFINED_AD;
    }
    public void setRotate_DEFINED_AD(boolean isRotate_DEFINED_AD) {
        this.isRotate_DEFINED_AD = isRotate_DEFINED_AD;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public boolean isExpressMode() {
        return isExpressMode;
    }
    public void setExpressMode(boolean isExpressMode) {
        this.isExpressMode = isExpressMode;
    }
    public String getLatitudeAndlongitude() {
        return latitudeAndlongitude;
    }
    public void setLatitudeAndlongitude(String latitudeAndlongitude) {
        this.latitudeAndlongitude = latitudeAndlongitude;
    }
    public int getPngSize() {
        return pngSize;
    }
    public void setPngSize(int pngSize) {
        this.pngSize = pngSize;
    }
    public boolean isSendDataed() {
        return isSendDataed;
    }
    public void setSendDataed(boolean isSendDataed) {
        this.isSendDataed = isSendDataed;
    }
    public Location getlefeeLocation() {
        return lefeeLocation;
    }
    public void setlefeeLocation(Location lefeeLocation) {
        this.lefeeLocation = lefeeLocation;
    }
    public int getAdSize() {
        return adSize;
    }
    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }
    public boolean isManualRefresh() {
        return isManualRefresh;
    }
    public void setManualRefresh(boolean isManualRefresh) {
        this.isManualRefresh = isManualRefresh;
    }
    public int getAdps() {
        return adps;
    }
    public void setAdps(int adps) {
        this.adps = adps;
    }
    public ViewGroup getCustomView() {
        return customView;
    }
    public void setCustomView(ViewGroup customView) {
        this.customView = customView;
    }
    public boolean isShowMask() {
        return isShowMask;
    }
    public void setShowMask(boolean isShowMask) {
        this.isShowMask = isShowMask;
    }
    public LannoToType getadslefeeType() {
        return adslefeeType;
    }
    public void setadslefeeType(LannoToType adslefeeType) {
        this.adslefeeType = adslefeeType;
    }
    public String getUa() {
        return ua;
    }
    public void setUa(String ua) {
        this.ua = ua;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public int getBaiDuNativeType() {
        return BaiDuNativeType;
    }

    public void setBaiDuNativeType(int baiDuNativeType) {
        BaiDuNativeType = baiDuNativeType;
    }


}
