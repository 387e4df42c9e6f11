/*
 * Reports splash-ad events to the ad server as GET requests on the req., imp. and blk. subdomains,
 * logging each returned status code. Each public method builds its own URL and catches its own
 * exceptions, so a failed report only produces a log line. The impression and click reports then
 * go on to send every third-party URL carried in the LannoToCountOld object, even when the main
 * request failed. Every request returns a status code, so each method waits for the responses
 * before returning.
 */
package com.lannoto.splash;

import android.content.Context;
import android.text.TextUtils;

import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.count.LannoToCountOld;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;
import com.lannoto.util.LannoToUtilTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LannoToSplashCountService {
		
	/**
	 * 原请求计费
	 */
	public void countExrequest(LannoToCountOld splashCountOld, Context context){
		try {
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countExrequest finish start");
			// The host is "req." plus the second domain plus the first entry of getThirdDomains().
			// If that list is empty, get(0) throws and the catch turns it into a log line. The
			// arguments below fill the eight %s slots strictly by position.
			String urlPattern = "http://req."+LannoToRequestDomain.getSecondDomain() + 
				LannoToRequestDomain.getThirdDomains().get(0)+"/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s";
			// The appver and adtype slots get fixed numbers, and download and favorite are always
			// sent as 0.
			String urlExrequest = String.format(urlPattern, 
					splashCountOld.getAid(),
					splashCountOld.getNid(),
					Integer.valueOf(2000601),
					LannoToCountryCodeHelp.getCountryCode(context),
					splashCountOld.getType(),
					Integer.valueOf(12),
					Integer.valueOf(0),
					Integer.valueOf(0));
			int statusCode  = new LannoToNetWorkHelper().getStatusCodeByGetType(urlExrequest);
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countExrequest finish url"+urlExrequest+", code-->"+statusCode);
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "adslefeeSplashCount countExrequest e :"+e.getMessage());
		}
}
	
	/**
	 * imp计费
	 */
	public void countExmet(LannoToCountOld splashCountOld, Context context){
		try {
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countExmet finish start");
			// This is the request URL moved to the imp. host and exmet.ashx, with one extra uuid
			// slot that is filled with the device id.
			String urlPattern = "http://imp."+LannoToRequestDomain.getSecondDomain() +
				LannoToRequestDomain.getThirdDomains().get(0)+"/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s";
			String ulrExmet = String.format(urlPattern, 
					splashCountOld.getAid(),
					splashCountOld.getNid(),
					Integer.valueOf(2000601),
					LannoToCountryCodeHelp.getCountryCode(context),
					splashCountOld.getType(),
					Integer.valueOf(12),
					Integer.valueOf(0),
					Integer.valueOf(0),
					LannoToDeviceInfo.getDeviceID(context));
			int statusCode  = new LannoToNetWorkHelper().getStatusCodeByGetType(ulrExmet);
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countExmet finish url"+ulrExmet+", code-->"+statusCode);
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "adslefeeSplashCount countExmet e :"+e.getMessage());
		}
		// This call sits outside the try, so third-party impression URLs are sent even when the
		// report above threw.
		sendThirdImp(splashCountOld);
	}
	
	/**
	 * blk计费
	 */
	public void countBlk(LannoToCountOld splashCountOld, Context context){
		try {
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countBlk finish start");
			// The slot order differs from the other URLs: type comes before uuid, client is fixed
			// at 2, and sdkver follows adtype. The arguments below must keep this order.
			String urlPattern = "http://blk."+LannoToRequestDomain.getSecondDomain() +
				LannoToRequestDomain.getThirdDomains().get(0)+"/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s";
			String urlBlk = String.format(urlPattern, 
				splashCountOld.getAid(),
				splashCountOld.getNid(),
				splashCountOld.getType(),
				LannoToDeviceInfo.getDeviceID(context),
				Integer.valueOf(12),
				Integer.valueOf(2000601),
				LannoToCountryCodeHelp.getCountryCode(context));
			int statusCode  = new LannoToNetWorkHelper().getStatusCodeByGetType(urlBlk);
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countBlk finish url"+urlBlk+", code-->"+statusCode);
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "adslefeeSplashCount countBlk e :"+e.getMessage());
		}
	}
	/**
	 * click计费
	 */
	public void sendCountClickUrl(LannoToCountOld splashCountOld, Context context){
		try {
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countClick finish start");
			// Unlike the other reports, the host uses getThirdDomain() and the path and query come
			// from urlClick. The twelve arguments below fill its slots by position, so that
			// pattern and this list must change together.
			String clickStr = "http://imp."+LannoToRequestDomain.getSecondDomain() + LannoToRequestDomain.getThirdDomain()+LannoToRequestDomain.urlClick;
			String imei = LannoToDeviceInfo.getImei(context);
			String androidId = LannoToDeviceInfo.getAndroidId(context);
			// Colons are stripped from the MAC. A null from getIDByMAC would throw here and end in
			// the catch.
			String mac = LannoToDeviceInfo.getIDByMAC(context).replace(":", "");
			String urlUrl = String.format(clickStr,
					splashCountOld.getAid(),//aid
					LannoToCountryCodeHelp.getCountryCode(context),
					splashCountOld.getNid(),
					splashCountOld.getType(),
				    12,
				    "0",
					TextUtils.isEmpty(splashCountOld.getActionTag())?"0":splashCountOld.getActionTag(),
					"?",
					LannoToDeviceInfo.getDeviceID(context),
					imei,//IMEI
					androidId,//ANDROID_ID
					mac);//MAC
			// The signature source joins country, aid, nid, type, 12 and device id with no
			// separators and then lowercases them. These must be the same values placed in the
			// URL.
			String str = LannoToCountryCodeHelp.getCountryCode(context)+splashCountOld.getAid()+splashCountOld.getNid()+splashCountOld.getType()+12+LannoToDeviceInfo.getDeviceID(context);
			str = str.toLowerCase();
			// A constant suffix is appended, the result of convertToHex is sent as request header
			// "c", and the request goes out with that header.
			String strMD5 = str+"YOUR_CLICK_SIGN_KEY";
			String c = LannoToUtilTool.convertToHex(strMD5);
			Map<String,String> headsMap = new HashMap<String, String>();
			headsMap.put("c", c);
			int statusCode  = new LannoToNetWorkHelper().getStatusCodeByGetType(urlUrl,headsMap);
			LannoToLog.i("adslefee SDK", "adslefeeSplashCount countClick finish url"+urlUrl+", code-->"+statusCode);
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "adslefeeSplashCount countClick e :"+e.getMessage());
		}
		// Third-party click URLs are sent whether or not the main click report succeeded.
		sendThirdClick(splashCountOld);
	}
	
//========================第三方计费===================
	
	/**
	 * 第三方imp计费，网络访问
	 */
	private void sendThirdImp(LannoToCountOld splashCountOld){
		// A null list sends nothing. Each URL has its own try, so one failing URL does not stop
		// the rest.
		List<String> urlList = splashCountOld.getImpList();
		if(urlList != null){
			LannoToLog.i("adslefee SDK", "sendThirdImp imp start size:"+urlList.size());
			for (int i = 0; i < urlList.size(); i++) {
				String url = urlList.get(i);
				try {
					int statusCode = new LannoToNetWorkHelper().getStatusCodeByGetType(url);
					LannoToLog.i("adslefee SDK", "sendThirdImp imp url:"+url+" finish code:"+statusCode);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "sendThirdImp e:"+e.getMessage());
				}
			}
		}
	}
	
	/**
	 * 第三方click计费，网络访问
	 */
	private void sendThirdClick(LannoToCountOld splashCountOld){
		// Follows the same null and per-URL failure rules as sendThirdImp, but for the click list.
		List<String> urlList = splashCountOld.getClickList();
		if(urlList != null){
			LannoToLog.i("adslefee SDK", "sendThirdClick click start size:"+urlList.size());
			for (int i = 0; i < urlList.size(); i++) {
				String url = urlList.get(i);
				try {
					int statusCode = new LannoToNetWorkHelper().getStatusCodeByGetType(url);
					LannoToLog.i("adslefee SDK", "sendThirdClick click url:"+url+" finish code:"+statusCode);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "sendThirdClick e:"+e.getMessage());
				}
			}
		}
	}
	
	
}
