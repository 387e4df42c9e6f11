/*
 * Carries the fields of one ad-event report: app id, country code, device identifiers, ad type,
 * SDK version, URL type, ad source, an id-to-type map and third-party impression and click URLs.
 * The Context constructor reads device identifiers and sets the version; clone copies every field
 * except the two URL lists, sharing the map and the ad source object with the original.
 */
package com.lannoto.interstitial;

import android.content.Context;

import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class LannoToInterstitialCount {
	/**
	 * Event type codes 1 to 5; nothing in this class reads them.
	 */
	public final static int REQTYPE = 0x01;
	public final static int BLATYPE = 0x02;
	public final static int CHNCE = 0x03;
	public final static int IMPTYPE = 0x04;
	public final static int CLICK = 0x05;
	private String aid; // 应用id
	private String cn; // 国家码
	private String uuid; // 用户设备码
	private int adtype;// 广告类型 1插屏 2广告条 3视频
	private LannoToRation showRation; // 广告来源id
	private int v; // 软件开发工具包版本
	private int urlType; // 1表示第三方域名，2表示正式域名
	/**
	 * LinkedHashMap keeps its entries in insertion order.
	 */
	private LinkedHashMap<String, String> nidAndType; // 与服务器数据联系的唯一主键
	private String mac;
	private String imei;
	private String androidId;
	private String thirdDomain;
	
	private List<String> impList; // 第三方曝光地址
	private List<String> clickList; // 第三方点击地址

	public String getThirdDomain() {
		return thirdDomain;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public LinkedHashMap<String, String> getNidAndType() {
		return nidAndType;
	}

	public void setNidAndType(LinkedHashMap<String, String> nidAndType) {
		this.nidAndType = nidAndType;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public LannoToRation getShowRation() {
		return showRation;
	}

	public void setShowRation(LannoToRation showRation) {
		this.showRation = showRation;
	}

	public List<String> getImpList() {
		return impList;
	}

	public void setImpList(List<String> impList) {
		this.impList = impList;
	}

	public List<String> getClickList() {
		return clickList;
	}

	public void setClickList(List<String> clickList) {
		this.clickList = clickList;
	}

	public LannoToInterstitialCount(Context context) {
		// Device IDs come from LannoToDeviceInfo; colons are stripped from the MAC, e.g.
		// "aa:bb:cc" becomes "aabbcc". The map starts empty.
		uuid = LannoToDeviceInfo.getDeviceID(context);
		mac = LannoToDeviceInfo.getIDByMAC(context).replace(":", "");
		imei = LannoToDeviceInfo.getImei(context);
		androidId = LannoToDeviceInfo.getAndroidId(context);
		// Same 2000601 that LannoToInterstitial logs as its internal version number.
		v = 2000601;// 软件开发工具包版本
		nidAndType = new LinkedHashMap<String, String>();
	}

	/**
	 * Leaves every field null or zero; clone fills it through setters.
	 */
	public LannoToInterstitialCount() {
	}
	

	
	@Override
	public LannoToInterstitialCount clone(){
		LannoToInterstitialCount interstitialCount = new LannoToInterstitialCount();
		interstitialCount.setAdtype(adtype);
		interstitialCount.setNidAndType(nidAndType);
		interstitialCount.setAid(aid);
		interstitialCount.setCn(cn);
		interstitialCount.setUuid(uuid);
		interstitialCount.setV(v);
		interstitialCount.setUrlType(urlType);
		interstitialCount.setMac(mac);
		interstitialCount.setImei(imei);
		interstitialCount.setAndroidId(androidId);
		interstitialCount.setThirdDomain(thirdDomain);
		interstitialCount.setShowRation(getShowRation());
		return interstitialCount;
	}
}
