/*
 * Holds tracking values and third-party URL lists for an older counting path. The Context
 * constructor fills device and version fields and an empty ordered node map. The no-argument
 * constructor exists for clone, which copies fields into a fresh instance. LannoToCountService
 * sends the click list after its own click request, sends the impression list in sendThirdImp, and
 * hashes aid, cn, adtype, the node string and uuid in getRIBCountReqHeard.
 */
package com.lannoto.controller.count;

import android.content.Context;
import android.os.Build;

import com.lannoto.util.LannoToDeviceInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class LannoToCountOld {
	private String aid;
	private String cn;
	private int adtype;
	private String lc;
	private String dev;
	private int uv;
	private String vr;
	private int v;
	private LinkedHashMap<String, String > nidAndType;
	/**
	 * Each entry is a complete URL requested as it stands; a null list means nothing is sent,
	 * while an empty list sends nothing but still logs size 0.
	 */
	private List<String> impList;
	private List<String> clickList;
	private String thirdDomain;
	private String macid;
	private String type;
	private String nid;
	private String actionTag;
	private int bk = 0;
	private String uuid;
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
	public String getLc() {
		return lc;
	}
	public void setLc(String lc) {
		this.lc = lc;
	}
	public String getDev() {
		return dev;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	public int getUv() {
		return uv;
	}
	public void setUv(int uv) {
		this.uv = uv;
	}
	public String getVr() {
		return vr;
	}
	public void setVr(String vr) {
		this.vr = vr;
	}
	/**
	 * Declared as HashMap, but the only setter takes a LinkedHashMap, so iteration over the
	 * returned map still follows insertion order.
	 */
	public HashMap<String ,String> getNidAndType() {
		return nidAndType;
	}
	public void setNidAndType(LinkedHashMap<String, String> nidAndType) {
		this.nidAndType = nidAndType;
	}
	public int getBk() {
		return bk;
	}
	public void setBk(int bk) {
		this.bk = bk;
	}
	public int getV() {
		return v;
	}
	public void setV(int v) {
		this.v = v;
	}
	public String getThirdDomain() {
		return thirdDomain;
	}
	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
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
	public String getMacid() {
		return macid;
	}
	public void setMacid(String macid) {
		this.macid = macid;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getActionTag() {
		return actionTag;
	}
	public void setActionTag(String actionTag) {
		this.actionTag = actionTag;
	}
	/**
	 * Leaves every object field null and every int at 0; getNidAndTypeStr cannot iterate such an
	 * instance until setNidAndType is called.
	 */
	public LannoToCountOld(){
		
	}
	
	/**
	 * One-argument URLEncoder.encode uses the platform default charset. v holds the same number
	 * that getRIBCountReqHeard writes as a literal instead of reading getV.
	 */
	public LannoToCountOld(Context context){
		this.nidAndType = new LinkedHashMap<String, String>();
		this.uuid = LannoToDeviceInfo.getDeviceID(context);
		this.macid = LannoToDeviceInfo.getIDByMAC(context);
		this.dev = URLEncoder.encode(Build.MODEL);
		this.uv = LannoToDeviceInfo.getVersionCode(context);
		this.vr = "2.0.6";
		this.v = 2000601;
	}
	
	/**
	 * Shallow copy: nidAndType, impList and clickList are shared, so a change made through either
	 * instance shows in both.
	 */
	public LannoToCountOld clone(){
		LannoToCountOld myLannoToCount = new LannoToCountOld();
		myLannoToCount.setAdtype(adtype);
		myLannoToCount.setAid(aid);
		myLannoToCount.setBk(bk);
		myLannoToCount.setCn(cn);
		myLannoToCount.setDev(dev);
		myLannoToCount.setLc(lc);
		myLannoToCount.setNidAndType(nidAndType);
		myLannoToCount.setUuid(uuid);
		myLannoToCount.setUv(uv);
		myLannoToCount.setV(v);
		myLannoToCount.setVr(vr);
		myLannoToCount.setThirdDomain(thirdDomain);
		myLannoToCount.setImpList(impList);
		myLannoToCount.setClickList(clickList);
		myLannoToCount.setNid(nid);
		myLannoToCount.setType(type);
		myLannoToCount.setActionTag(actionTag);
		return myLannoToCount;
	}
	
}
