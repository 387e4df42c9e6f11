/*
 * Reports interstitial ad events (request, returned request, chance, impression and click) to a
 * tracking server as HTTP GET requests. countRIB asks getUrl for a path chosen by the event's
 * urlType. It signs that path with an MD5 of the path plus END_KEY, picks the host and sends the
 * request through LannoToNetWorkHelper, logging the path and status code. Impression and click
 * events first ping every third-party URL in the event's impression or click list. Request paths
 * embed a comma-joined string from getNidAndTypeStr.
 */
package com.lannoto.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;
import com.lannoto.util.LannoToUtilTool;

import java.util.HashMap;
import java.util.List;

/**
 * 插屏计数类
 */
public class LannoToInterstitialCountService {

	// 签名用的密钥,拼接在参数后计算校验值
	private static final String END_KEY = "YOUR_SIGN_KEY";

	/**
	 * 请求接口,展示接口,点击接口的计数方法
	 * 
	 * @param interstitialCount
	 *            计数信息,urlType 1:请求,2:请求(返回),3:机会,4:展示,5:点击
	 * @param context
	 */
	public void countRIB(LannoToInterstitialCount interstitialCount, Context context) {
		// A null event or context returns silently; the context is not otherwise used in this
		// method.
		if (interstitialCount == null || context == null) {
			return;
		}
		String param = getUrl(interstitialCount);
		// getUrl returns null for a urlType outside 1 to 5 or on a formatting exception, so such
		// events send nothing.
		if (TextUtils.isEmpty(param)) {
			return;
		}
		// Default host part; types 1 and 2 replace it with the event's own third domain when that
		// is non-empty.
		String domain = LannoToRequestDomain.getThirdDomain();
		HashMap<String, String> urlParam = new HashMap<String, String>();
		String type = "";
		switch (interstitialCount.getUrlType()) {
		case 1:
			// Request events carry the signature under "lefeestat", while types 3 to 5 use "val";
			// in both cases it is the MD5 of the path with END_KEY appended.
			urlParam.put("lefeestat",
					LannoToUtilTool.getMD5Str(param + END_KEY));
			type = " Req ";
			if (!TextUtils.isEmpty(interstitialCount.getThirdDomain())) {
				domain = interstitialCount.getThirdDomain();
			}
			break;
		case 2:
			urlParam.put("lefeestat",
					LannoToUtilTool.getMD5Str(param + END_KEY));
			if (!TextUtils.isEmpty(interstitialCount.getThirdDomain())) {
				domain = interstitialCount.getThirdDomain();
			}
			type = " Bla ";
			break;
		case 3:
			urlParam.put("val",
					LannoToUtilTool.getMD5Str(param + END_KEY));
			type = " Chnc ";
			break;
		case 4:
			urlParam.put("val",
					LannoToUtilTool.getMD5Str(param + END_KEY));
			// Third-party impression pings are sent before the own impression request, and their
			// failures are only logged.
			sendThirdImp(interstitialCount);
			type = " Imp ";
			break;
		case 5:
			// The click check value joins cn, aid, kid, nwid, adtype and uuid, using the same
			// fallbacks as getUrl when showRation is null. For example, cn 3, aid "a1", kid "K",
			// nwid 7, adtype 2 and uuid "U" give "3a1K72U", which is lowercased to "3a1k72u", then
			// END_KEY is appended and the result is hex-converted into "c".
			String params = String.valueOf(interstitialCount.getCn())
					+ interstitialCount.getAid()
					+ (interstitialCount.getShowRation() != null ? interstitialCount.getShowRation().kid + "" : "00000000000000000000000000000000")
					+ (interstitialCount.getShowRation() != null ? interstitialCount.getShowRation().nwid + "" : "0")
					+ interstitialCount.getAdtype() + interstitialCount.getUuid();
			urlParam.put("c", LannoToUtilTool.convertToHex(params.toLowerCase()
					+ END_KEY));
			urlParam.put("val",
					LannoToUtilTool.getMD5Str(param + END_KEY));
			sendThirdClick(interstitialCount);
			type = " Clk ";
			break;
		}
		// Every path begins with "/", so it follows the domain parts directly to form the full
		// URL.
		String url = "http://ins." + LannoToRequestDomain.getSecondDomain() + domain
				+ param;
		int statusCode = new LannoToNetWorkHelper().getStatusCodeByGetType(url,
				urlParam);
		// Only the unsigned path is logged; the signature parameters are not.
		LannoToLog.i("adslefee SDK", "Full" + type + "url:" + param);
		LannoToLog.i("adslefee SDK", "Full" + type + "StatusCode:" + statusCode);
	}

	/**
	 * Types 1 and 2 share the /ins/req/ template and differ only in the sixth segment: "0" for a
	 * request and "1" for a returned request.
	 */
	public String getUrl(LannoToInterstitialCount interstitialCount) {
		if (interstitialCount == null) {
			return null;
		}
		String re_path = null;
		try {
			switch (interstitialCount.getUrlType()) {
			case 1:
				// The final "%s" is filled with an empty string, so the query ends after
				// androidid.
				re_path = String.format("/ins/req/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s",
						"2000601", interstitialCount.getAid(),
						interstitialCount.getCn(), interstitialCount.getAdtype(),
						getNidAndTypeStr(interstitialCount), "0",
						interstitialCount.getMac(), interstitialCount.getImei(),
						interstitialCount.getAndroidId(), "");
				break;
			case 2:
				re_path = String.format("/ins/req/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s",
						"2000601", interstitialCount.getAid(),
						interstitialCount.getCn(), interstitialCount.getAdtype(),
						getNidAndTypeStr(interstitialCount), "1",
						interstitialCount.getMac(), interstitialCount.getImei(),
						interstitialCount.getAndroidId(), "");
				break;
			case 3:
				String chnckid = "00000000000000000000000000000000";
				String chncnwid = "0";
				// When showRation is null, the default kid and the "0" nwid are kept.
				if (interstitialCount.getShowRation() != null) {
					chncnwid = interstitialCount.getShowRation().nwid + "";
					chnckid = interstitialCount.getShowRation().kid + "";
				}
				re_path = String.format(
						"/ins/chnc/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s",
						"2000601", interstitialCount.getAid(),
						interstitialCount.getCn(), chnckid, chncnwid,
						interstitialCount.getAdtype(), interstitialCount.getMac(),
						interstitialCount.getImei(), interstitialCount.getAndroidId(),
						"");
				break;
			case 4:
				// The impression path always uses these defaults, whatever showRation holds.
				String impkid = "00000000000000000000000000000000";
				String impnwid = "0";
				re_path = String.format(
						"/ins/imp/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s",
						"2000601", interstitialCount.getAid(),
						interstitialCount.getCn(), impkid, impnwid,
						interstitialCount.getAdtype(), interstitialCount.getMac(),
						interstitialCount.getImei(), interstitialCount.getAndroidId(),
						"");
				break;
			case 5:
				String clkkid = "00000000000000000000000000000000";
				String clknwid = "0";
				if (interstitialCount.getShowRation() != null) {
					clknwid = interstitialCount.getShowRation().nwid + "";
					clkkid = interstitialCount.getShowRation().kid + "";
				}

				re_path = String.format(
						"/ins/clk/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s",
						"2000601", interstitialCount.getAid(),
						interstitialCount.getCn(), clkkid, clknwid,
						interstitialCount.getAdtype(), interstitialCount.getMac(),
						interstitialCount.getImei(), interstitialCount.getAndroidId(),
						"");
				break;
			}
		} catch (Exception e) {
			// Any exception raised while formatting, including one from a getter, is logged and
			// turns the result into null.
			LannoToLog.e("adslefee SDK", "reurl format err:" + e);
			re_path = null;
		}
		if (TextUtils.isEmpty(re_path)) {
			return null;
		}
		return re_path;
	}

	/**
	 * TODO(发送第三方的增加点击)
	 * 
	 * @param interstitialCount
	 */
	private void sendThirdClick(LannoToInterstitialCount interstitialCount) {
		// Each click URL is fetched in list order; an exception on one is logged and the loop
		// moves on to the next, and a null list sends nothing.
		List<String> clickList = interstitialCount.getClickList();
		if (clickList != null) {
			LannoToLog.i("adslefee SDK", "sendThirdClick click start size:"
					+ clickList.size());
			for (int i = 0; i < clickList.size(); i++) {
				String click = clickList.get(i);
				try {
					int clickCode = new LannoToNetWorkHelper()
							.getStatusCodeByGetType(click);
					LannoToLog.i("adslefee SDK", "sendThirdClick click url:" + click
							+ " finish code:" + clickCode);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "sendThirdClick e:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * TODO(发送第三方的展示)
	 * 
	 * @param interstitialCount
	 */
	private void sendThirdImp(LannoToInterstitialCount interstitialCount) {
		// Same pattern as sendThirdClick: a null list is skipped, and a failure on one URL does
		// not stop the rest.
		List<String> impList = interstitialCount.getImpList();
		if (impList != null) {
			LannoToLog.i("adslefee SDK", "sendThirdImp imp start size:"
					+ impList.size());
			for (int i = 0; i < impList.size(); i++) {
				String imp = impList.get(i);
				try {
					int impCode = new LannoToNetWorkHelper().getStatusCodeByGetType(imp);
					LannoToLog.i("adslefee SDK", "sendThirdImp imp url:" + imp
							+ " finish code:" + impCode);
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", "sendThirdImp e:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * TODO(获取渠道号和类型字符串)
	 * 
	 * @param interstitialCount
	 * @return
	 */
	private String getNidAndTypeStr(LannoToInterstitialCount interstitialCount) {
		if (interstitialCount == null) {
			return null;
		}
		// index counts only the values that were appended, so commas fall strictly between them.
		// For example, values "12", "" and "7" give "12,7", in the HashMap's iteration order, and
		// an empty map gives "".
		int index = 0;
		StringBuffer nwidAndType = new StringBuffer();
		HashMap<?, String> nidAndType = interstitialCount.getNidAndType();
		for (Object key : nidAndType.keySet()) {
			String nidString = nidAndType.get(key);
			if (TextUtils.isEmpty(nidString)) {
				continue;
			}
			if (index == 0) {
				nwidAndType.append(nidString);
			} else {
				nwidAndType.append("," + nidString);
			}
			index++;
		}
		return nwidAndType.toString();
	}
}
