/*
 * Supplies host pieces, base URL lists and URL templates for the SDK's network requests. A static
 * test flag is set once at class load from whether a marker file exists. That flag picks test or
 * release values in getSecondDomain, getThirdDomains and getPolymerization_Url. The system
 * property "ireader.ad.url", when set, overrides the built-in second domain and default base URLs.
 * The monitor and browser-list URLs read that property only once, when the class loads.
 */
package com.lannoto.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 *域名工具类
 */
public class LannoToRequestDomain {
    /**
     * Not final, and getPolymerization_Url reads it on each call that finds no cached list, so
     * reassigning it changes later fallbacks; it is split on commas, so it may hold several URLs.
     */
    public static String Polymerization_Url = "https://api.ssp.example";
    public static String Polymerization_Url_test = "http://api.ssp-test.example";
    public static final String secondDomain = "adslefee.";
    public static final String secondTestDomain = "hilefee.";
    /**
     * The SharedPreferences file is named sp_req_tag plus the ad type, and this key and the test
     * key below hold comma-separated URL lists inside it.
     */
    public static final String sp_req_tag_relese = "RequestServer_r";
    public static final String sp_req_tag_test = "RequestServer_t";
    public static final String sp_req_tag = "RequestServerLF";
    // 存在测试标记文件时切换到测试域名
    static {
        // The block runs before the isTestModel declaration below, which has no initializer, so
        // the value set here is kept; if the check throws, the flag keeps its default of false.
        try {
            File file = new File("/sdcard/lefee/test.lefee");
            if (file.exists()) {
                isTestModel = true;
            } else {
                isTestModel = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean isTestModel;

    public static final String firstFullUrlDomain = "http://ins.";
    public static final String firstCusDomain = "http://cus.";

    public static final String firstReqDomain = "http://req.";
    public static final String firstImpDomain = "http://imp.";
    public static final String firstClkDomain = "http://clk.";
    public static final String firstCfgDomain = "http://cfg.";
    public static final String firstBlkDomain = "http://blk.";
    public static final String fourthFullReqUrl = "/ins/req";
    public static final String fourthFullImpUrl = "/ins/imp";
    public static final String fourthFullClkUrl = "/ins/clk";
    public static final String fourthFullChncUrl = "/ins/chnc";

    /**
     * Ten slots: six path parts, then mac, imei and androidid, and a last slot appended right
     * after the androidid value, so any extra query text there must begin with "&".
     */
    public static final String fifthFullUrl = "/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s";
    /**
     * Same layout as fifthFullUrl, with numbered slots {0} to {9} in the same order.
     */
    public static final String js_fifthFullUrl = "/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";

    /**
     * final fixes only the reference; the list itself can still change and is handed out directly
     * by getThirdDomains.
     */
    public static final ArrayList<String> thirdDomains = new DomainList(new String[]{"com", "org", "mobi", "net"});

    public static String getSecondDomain() {
        if (isTestModel) {
            return System.getProperty("ireader.ad.url") != null ? System.getProperty("ireader.ad.url").replaceFirst("^https?://", "@") : secondTestDomain;
        } else {
            return System.getProperty("ireader.ad.url") != null ? System.getProperty("ireader.ad.url").replaceFirst("^https?://", "@") : secondDomain;
        }
    }

    public static ArrayList<String> getThirdDomains() {
        if (isTestModel) {
            // A new one-element list on every call, unlike the shared release list.
            return new DomainList(new String[]{"com"});
        } else {
            return thirdDomains;
        }
    }

    public static String getThirdDomain() {
        // Picks uniformly by remainder, e.g. with the four release domains a draw of -7 becomes 7,
        // and 7 % 4 = 3 selects "net".
        return getThirdDomains().get(
                Math.abs(new Random().nextInt()) % getThirdDomains().size());
    }
    public static ArrayList<String> getPolymerization_Url(Activity activity,int currentType){
        ArrayList<String> list = new ArrayList<>();
        // For example, type 2 reads the private preferences file "RequestServerLF2".
        String req_sp_tag = LannoToRequestDomain.sp_req_tag + currentType;
        SharedPreferences sp = activity.getSharedPreferences(req_sp_tag,
                Activity.MODE_PRIVATE);
        if (isTestModel) {
            String polymerizationUrls = sp.getString(LannoToRequestDomain.sp_req_tag_test,null);
            // TextUtils.isEmpty treats null and "" alike, so a stored empty string also falls back
            // to the defaults.
            if (!TextUtils.isEmpty(polymerizationUrls)){
                LannoToLog.i("adslefee SDK","getConfigData 使用缓存url集合 ==  :"+polymerizationUrls);
                // Order is kept and entries are not trimmed: "a, b" yields "a" and " b", and a
                // trailing comma adds no empty entry.
                String[] temp = polymerizationUrls.split(",");
                for (int i = 0; i < temp.length; i++){
                    list.add(temp[i]);
                }
            } else {
                LannoToLog.i("adslefee SDK","getConfigData 使用原始 url集合 ==  :"+ LannoToRequestDomain.Polymerization_Url_test);
                // The property, when set, replaces the built-in test URL and is split on commas
                // the same way.
                String[] temp =  System.getProperty("ireader.ad.url", LannoToRequestDomain.Polymerization_Url_test).split(",");
                for (int i = 0; i < temp.length; i++){
                    list.add(temp[i]);
                }
            }
        } else {
            // Release path mirrors the test path, using the release key and the release URL.
            String polymerization_Urls = sp.getString(LannoToRequestDomain.sp_req_tag_relese,null);
            if (!TextUtils.isEmpty(polymerization_Urls)){
                LannoToLog.i("adslefee SDK","getConfigData 使用缓存url集合 ==  :"+polymerization_Urls);
                String[] temp = polymerization_Urls.split(",");
                for (int i = 0; i < temp.length; i++){
                    list.add(temp[i]);
                }
            } else {
                LannoToLog.i("adslefee SDK","getConfigData 使用原始url集合 ==  :"+ LannoToRequestDomain.Polymerization_Url);
                String[] temp =  System.getProperty("ireader.ad.url", LannoToRequestDomain.Polymerization_Url).split(",");
                for (int i = 0; i < temp.length; i++){
                    list.add(temp[i]);
                }
            }
        }

        return list;
    }
    /**
     * An ArrayList filled from the array in its given order.
     */
    static class DomainList extends ArrayList<String> implements Serializable {
        private static final long serialVersionUID = -5287009707545019608L;

        public DomainList(String[] args) {
            for (String str : args) {
                this.add(str);
            }
        }
    }

    /**
     * 广告获取相关url
     */
    public static final String offlineCache_Url = "/addownload?appid=%s&adtype=%s&platform=2&country=%s&networktype=%s&density=%s&sdkver=%s&uuid=%s&w=%s&h=%s&adtypeReq=%s";

    public static String IN_REQ_URL = System.getProperty("ireader.ad.url", "http://203.0.113.10/") + "SdkMonitore";
    public static String OF_IN_REQ_URL = System.getProperty("ireader.ad.url", "http://203.0.113.10/") + "MonitoreAllOffers";
    public static String OF_IN_Statistics = System.getProperty("ireader.ad.url", "http://203.0.113.10/") + "ReferrerMonitore";

    public static String lefee_urlTracks = "sid=%s&rid=%s&at=%s&scid=%s&nws=%s&tp=%s&win=%s&uver=%s&ver=2000601&lat=%s&lng=%s&bm=%s&mn=%s&mac=%s&imei=%s&anid=%s&imsi=%s";

    /**
     * 其他相关url
     */
    public static String urlConfig = "/cf/%s/%s/%s/%s";
    public static String urlStat = "/stat/2000601/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String js_urlStat = "/stat/{0}/{1}/{2}/{3}/{4}/{5}?uuid={6}";
    public static String urlUpdate = "/avr/%s/%s/%s/%s/%s?ver=%s";
    public static String urlCustom = "/ad/9/2000601/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String urlCustom_defind = "/ad/9/2000601/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String urlCustom_splash = "/ad/9/2000601/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s";
    public static String urlExchange = "/ad/45/2000601/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String urlExchange_splash = "/ad/45/2000601/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s";
    public static String urllefee = "/ad/27/2000601/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String urlPremium = "/ad/48/2000601/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s";
    public static String urlPremium_defind = "/ad/48/2000601/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s";
    public static String urlPremium_splash = "/ad/48/2000601/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s";
    public static String urlRecommend = "/ad/54/2000601/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s";
    public static String urlRecommend_splash = "/ad/54/2000601/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s";

    public static String urlRecordData = "/batch.ashx";// 用于批量提交数据（点击与展示）

    public static String js_urlClick = "/clk/{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}{8}uuid={9}";
    /**
     * Eight path slots follow the fixed number, and the slot directly before "uuid=" must supply
     * the "?" or "&" separator.
     */
    public static String urlClick = "/clk/2000601/%s/%s/%s/%s/%s/%s/%s%suuid=%s&imei=%s&anid=%s&mac=%s";
    /**
     * Nine slots: the first two join into the host with nothing between them, so the first needs a
     * trailing dot.
     */
    public static final String s2sClickUrl = "http://api2.%s%s/clk/%s/%s/%s/%s?imei=%s&anid=%s&mac=%s";
    /**
     * Mixes %s host slots with numbered path slots; String.format fills only the %s ones and
     * leaves the {n} text as is.
     */
    public static final String js_s2sClickUrl = "http://api2.%s%s/clk/{0}/{1}/{2}/{3}";
    public static String urlAction = "/act/2000601/%s/%s/%s/%s/%s/%s/%s?uuid=%s";

    public static String urlGetIp = "/GetIP.ashx";

    public static String urlCheckApp = "/InstalledApp.ashx?uuid=%s&pn=%s&mac=%s";

    /**
     * Uses the same property as above, read once at class load; an override needs a trailing "/".
     */
    public static String urlBrowserList = System.getProperty("ireader.ad.url", "http://storage.example/") + "sdk/browser/";

}
