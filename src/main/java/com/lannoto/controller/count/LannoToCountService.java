/*
 * Builds and sends tracking requests over HTTP GET through LannoToNetWorkHelper. countLefeeRIB
 * turns a LannoToCount into a formatted query URL, joining its node map into a comma list that is
 * URL-encoded or blanked depending on asc. countClick builds a click URL from the config center
 * and device IDs, signs it with a hashed header, sends it, and then fires the LannoToCountOld
 * third-party click URLs. Status codes are only logged and never returned.
 */
package com.lannoto.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;
import com.lannoto.util.LannoToType;
import com.lannoto.util.LannoToUtil;
import com.lannoto.util.LannoToUtilTool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class LannoToCountService {
	
	/**
	 * Join nodes, build the URL, then request it; the status code goes to the log and nothing
	 * reports failure to the caller.
	 */
	public void countLefeeRIB(LannoToCount count,Context context,int asc){
		LannoToLog.i("adslefee SDK", "countRIB start");
		String nodes = getNidAndTypeStr(count);
		String RIBUrl = getRIBLefeeCountUrl(count, context, nodes, asc);
		LannoToNetWorkHelper adslefeeNetWorkHelper = new LannoToNetWorkHelper();
		int finishCode = adslefeeNetWorkHelper.getStatusCodeByGetType(RIBUrl);
		LannoToLog.i("adslefee SDK", "RIBUrl" + RIBUrl + "    countRIB finish code-->" + finishCode);
	}
	
	private void sendThirdImp(LannoToCountOld adslefeeCount){
		if (null == adslefeeCount) {
			return;
		}
		List<String> impList = adslefeeCount.getImpList();
		if (null == impList) {
			return;
		}
		LannoToLog.i("adslefee SDK", "sendThirdImp imp start size:" + impList.size());
		// Each URL has its own try block, so one failing request does not stop the rest from being
		// sent.
		for (int i = 0; i < impList.size(); i++) {
			String thirdImpUrl = impList.get(i);
			try {
				LannoToNetWorkHelper adslefeeNetWorkHelper = new LannoToNetWorkHelper();
				int finishCode = adslefeeNetWorkHelper.getStatusCodeByGetType(thirdImpUrl);
				LannoToLog.i("adslefee SDK", "sendThirdImp imp url:" + thirdImpUrl + " finish code:" + finishCode);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "sendThirdImp e:" + e.getMessage());
			}
		}
	}
	
	/**
	 * Same loop as sendThirdImp, but it calls requestUrlByGet instead of getStatusCodeByGetType.
	 */
	private void sendThirdClick(LannoToCountOld adslefeeCount){
		if (null == adslefeeCount) {
			return;
		}
		List<String> clickList = adslefeeCount.getClickList();
		if (null == clickList) {
			return;
		}
		LannoToLog.i("adslefee SDK", "sendThirdClick click start size:" + clickList.size());
		for (int i = 0; i < clickList.size(); i++) {
			String thirdClickUrl = clickList.get(i);
			try {
				LannoToNetWorkHelper adslefeeNetWorkHelper = new LannoToNetWorkHelper();
				int finishCode = adslefeeNetWorkHelper.requestUrlByGet(thirdClickUrl);
				LannoToLog.i("adslefee SDK", "sendThirdClick click url:" + thirdClickUrl + " finish code:" + finishCode);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "sendThirdClick e:" + e.getMessage());
			}
		}
	}

	/**
	 * Concatenates 2000601, aid, cn, adtype, the node string with "|" turned into "_", and uuid,
	 * then lowercases it. For example, aid "A", cn "x", adtype 2, nodes "1,3" and uuid "U" give
	 * "2000601ax21,3u". The result, with a fixed string appended, goes through convertToHex and is
	 * returned under the key "lefeestat".
	 */
	private HashMap<String , String > getRIBCountReqHeard(LannoToCountOld adslefeeCount,String nidAndTypeStr){
		StringBuilder sb = new StringBuilder();
		sb.append(2000601).append(adslefeeCount.getAid())
				.append(adslefeeCount.getCn()).append(adslefeeCount.getAdtype())
				.append(nidAndTypeStr.replace("|", "_")).append(adslefeeCount.getUuid());
		String data = sb.toString().toLowerCase();
		String lc = LannoToUtilTool.convertToHex(data + "YOUR_SIGN_SALT");
		HashMap<String , String > result = new HashMap<String, String>();
		result.put("lefeestat", lc);
		return result;
	}
	
	/**
	 * Uses tracks + "?" + lefee_urlTracks as a String.format template whose placeholders take the
	 * sixteen values below in the order given.
	 */
	private String getRIBLefeeCountUrl(LannoToCount count,Context context,String nidAndTypeStr,int asc){
		StringBuilder ribUrl = new StringBuilder();
		ribUrl.append(count.getTracks()).append("?").append(LannoToRequestDomain.lefee_urlTracks) ;
		LannoToLog.i("adslefee SDK", "发送统计nws节点   == "+nidAndTypeStr);
		// Net effect of both checks: an asc outside 2–6 encodes once; asc 3 with at 0 encodes
		// once; any other asc from 2 to 6 sends an empty node list. For example, asc 1 encodes,
		// asc 3 with at 2 blanks.
		if(asc != 4 && asc != 5 && asc != 3 && asc != 2 && asc != 6){
				nidAndTypeStr = LannoToUtil.encodeString(nidAndTypeStr);
		}
		if(count.getAt() == 0 && asc == 3){
			nidAndTypeStr = LannoToUtil.encodeString(nidAndTypeStr);
		}else if(asc == 4 || asc == 5 || asc == 3 || asc == 2 || asc == 6){
			nidAndTypeStr = "";
		}
		// The argument order must match the template's placeholders; reordering them moves values
		// into the wrong query parameters.
		String ribUrlUTF = String.format(ribUrl.toString(),count.getSid(),count.getRid(),count.getAt(),
				count.getScid(),nidAndTypeStr,asc,count.getWin(),count.getUver(),count.getLat(),
				count.getLng(),count.getBm(),count.getMn(),count.getMac(),count.getImei(),count.getAnid(),
				count.getImsi());
		if(!TextUtils.isEmpty(count.getReq()) && (asc == 0 || asc == 1)){
			ribUrlUTF += "&req=" + count.getReq(); 
		}
		// Lowercases everything, including encoded escapes, the req value and device IDs, after
		// formatting.
		return ribUrlUTF.toLowerCase();
	}
	
	/**
	 * Joins the non-empty map values with commas, in iteration order; {a:"1", b:"", c:"3"} gives
	 * "1,3". A null count gives null.
	 */
	private String getNidAndTypeStr(LannoToCountOld adslefeeCount){
		if (null == adslefeeCount) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, String> nidAndType = adslefeeCount.getNidAndType();
		Iterator<String> keyNids = nidAndType.keySet().iterator();
		int index = 0;
		while (keyNids.hasNext()) {
			String key = (String) keyNids.next();
			String type = nidAndType.get(key);
			if(TextUtils.isEmpty(type)){
	            continue;
	        }
			// index counts only appended values, so a skipped first entry leaves no leading comma.
			if (index == 0) {
				sb.append(type);
			}else{
				sb.append("," + type);
			}
			index++;
		}
		return sb.toString();
	}
	
	/**
	 * Same joining as the LannoToCountOld overload, applied to the LannoToCount map.
	 */
	private String getNidAndTypeStr(LannoToCount adslefeeCount){
		if (null == adslefeeCount) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, String> nidAndType = adslefeeCount.getNidAndType();
		Iterator<String> keyNids = nidAndType.keySet().iterator();
		int index = 0;
		while (keyNids.hasNext()) {
			String key = (String) keyNids.next();
			String type = nidAndType.get(key);
			if(TextUtils.isEmpty(type)){
	            continue;
	        }
			if (index == 0) {
				sb.append(type);
			}else{
				sb.append("," + type);
			}
			index++;
		}
		return sb.toString();
	}
	
	/**
	 * Returns silently if the config interface, its activity reference, the activity or the config
	 * center is missing. The third-party clicks are sent only after the main request.
	 */
	public void countClick(LannoToConfigInterface adslefeeConfigInterface,LannoToRation adslefeenet,LannoToCountOld adslefeeCount){
		LannoToLog.i("adslefee SDK", "countClick start");
		if(adslefeeConfigInterface == null){
			return;
		}
		WeakReference<Activity> activityReference = adslefeeConfigInterface.getActivityReference();
		if (null == activityReference) {
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		
		LannoToConfigCenter adslefeeConfigCenter = adslefeeConfigInterface
				.getadslefeeConfigCenter();
		if (null == adslefeeConfigCenter) {
			return;
		}
		// Reads the weak reference again; the activity may have been collected since the earlier
		// check, hence the second null test.
		Context context = adslefeeConfigInterface.getActivityReference().get();
		if(context == null){
			LannoToLog.e("adslefee SDK", "countClick context is null,can not count click");
			return;
		}
		
		// A String.format template: a third domain is picked at random from getThirdDomains and
		// placed between the second domain and urlClick.
		String baseUrl = "http://imp." + LannoToRequestDomain.getSecondDomain() +LannoToRequestDomain.getThirdDomains().get(Math.abs(new Random().nextInt()) % LannoToRequestDomain.getThirdDomains().size()) + LannoToRequestDomain.urlClick;
		String nidStr = ""; 
		String appid = adslefeeConfigCenter.getAppid();
		String kid = adslefeenet.kid + "";
		int nwid = adslefeenet.nwid;
		String uuid = LannoToDeviceInfo.getDeviceID(context);
		int atVk = 1;
		// adType 0 maps to 15 for a banner with positive width and height and to 1 otherwise,
		// including when that check throws; 1 maps to 6, 16 to 10, 5 to 11, and anything else to
		// 1.
		if (adslefeeConfigCenter.getAdType() == 0) {
			try {
				if(adslefeeConfigCenter.getadslefeeType() == LannoToType.Banner && adslefeeConfigCenter.getWidth() > 0 && adslefeeConfigCenter.getHeight() > 0){
					atVk = 15;
				}else{
					atVk = 1;
				}
			} catch (Exception e) {
				atVk = 1;
			}
		}else if(adslefeeConfigCenter.getAdType() == 1){
			atVk = 6;
		}else if(adslefeeConfigCenter.getAdType() == 16){
			atVk = 10;
		}else if(adslefeeConfigCenter.getAdType() == 5){
			atVk = 11;
		}else{
			atVk = 1;
		}
		String country = adslefeeConfigCenter.adslefeeConfigDataList.getCurConfigData().getCountryCode();
		String albState = "0";
		String ablClkTst = "0";
		// nidStr is always "" here, so product is always "?".
		String product = TextUtils.isEmpty(nidStr) ? "?" : nidStr;
		String kimei = LannoToDeviceInfo.getImei(activity);
		String kandroidId = LannoToDeviceInfo.getAndroidId(activity);
		// Colons are stripped from the MAC value before it goes into the URL.
		String kmacId = LannoToDeviceInfo.getIDByMAC(activity).replace(":", "");
		String clickUrlFormat = String.format(baseUrl, 
									appid, country, 
									kid , nwid, atVk, 
									albState, ablClkTst, product, 
									uuid, kimei, kandroidId ,kmacId);
		LannoToLog.i("adslefee SDK", "clickUrl:" + clickUrlFormat);
		StringBuilder sb = new StringBuilder();
		// Header input is country, appid, kid, nwid, atVk and uuid, lowercased; "US", "App", kid
		// "7", nwid 3, atVk 6 and uuid "X1" give "usapp736x1" before the fixed string is appended
		// and convertToHex is applied.
		String lc = sb.append(country)
				.append(appid)
				.append(kid)
				.append(nwid)
				.append(atVk)
				.append(uuid).toString();
		lc = lc.toLowerCase();
		lc = LannoToUtilTool.convertToHex(lc + "YOUR_SIGN_SALT");
		HashMap<String , String > headers = new HashMap<String, String>();
		headers.put("c", lc);
		LannoToNetWorkHelper adslefeeNetWorkHelper = new LannoToNetWorkHelper();
		int finishCode = adslefeeNetWorkHelper.getStatusCodeByGetType(clickUrlFormat, headers);
		LannoToLog.i("adslefee SDK", "countClick finish code-->" + finishCode);
		// Runs whatever finishCode was, so third-party clicks go out even when the main request
		// fails.
		sendThirdClick(adslefeeCount);
	}
}
