/*
 * Holds the device identifiers and tracking data for one video ad report. The Context constructor
 * fills the device ids, the version number and an empty nid-to-type map; every other field is set
 * through plain accessors. The constants REQTYPE through CLICK are the values 1 to 5, for callers
 * to use.
 */
package com.lannoto.video;

import android.content.Context;

import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class LannoToVideolCount {
	public static final int REQTYPE=1;
	public static final int BLATYPE=2;
	public static final int CHNCE=3;
	public static final int IMPTYPE=4;
	public static final int CLICK=5;
	private String cn;
	private String uuid;
	private int adtype;
	private String aid;
	private int v;
	private int urlType;
	/**
	 * Insertion-ordered map; only the Context constructor creates it, so an instance built with no
	 * arguments holds null until setNidAndType is called.
	 */
	private LinkedHashMap<String, String> nidAndType;
	private String mac;
	private String imei;
	private String androidId;
	private LannoToRation showRation;
	private List<String> impList;
	private List<String> clickList;
	private String thirdDomain;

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

	/**
	 * Reads the device ids once, when the object is built. Colons are stripped from the MAC, so
	 * "aa:bb:cc" becomes "aabbcc", and getIDByMAC must not return null. v is the same internal
	 * version number logged when the SDK starts.
	 */
	public LannoToVideolCount(Context context)
	{
		this.uuid=LannoToDeviceInfo.getDeviceID(context);
		this.mac=LannoToDeviceInfo.getIDByMAC(context).replace(":","");
		this.imei=LannoToDeviceInfo.getImei(context);
		this.androidId=LannoToDeviceInfo.getAndroidId(context);
		this.v=2000601;
		this.nidAndType=new LinkedHashMap<String,String>();
	}

	/**
	 * Leaves every field at its default, null or 0; clone uses it and then sets the fields one by
	 * one.
	 */
	public LannoToVideolCount()
	{
		
	}
	@Override
	public LannoToVideolCount clone()
	{
		// The copy shares nidAndType and showRation with this object, so a change to the map shows
		// in both. impList and clickList are not copied and stay null.
		LannoToVideolCount adslefeeVideolCount=new LannoToVideolCount();
		adslefeeVideolCount.setAdtype(this.adtype);
		adslefeeVideolCount.setNidAndType(this.nidAndType);
		adslefeeVideolCount.setAid(this.aid);
		adslefeeVideolCount.setCn(this.cn);
		adslefeeVideolCount.setUuid(this.uuid);
		adslefeeVideolCount.setV(this.v);
		adslefeeVideolCount.setUrlType(this.urlType);
		adslefeeVideolCount.setMac(this.mac);
		adslefeeVideolCount.setImei(this.imei);
		adslefeeVideolCount.setAndroidId(this.androidId);
		adslefeeVideolCount.setThirdDomain(this.thirdDomain);
		adslefeeVideolCount.setShowRation(getShowRation());
		return adslefeeVideolCount;
}
}
