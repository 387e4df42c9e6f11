/*
 * Holds the values for one tracking request that LannoToCountService.countLefeeRIB formats into a
 * URL. The constructor fills mac, imei, imsi, anid, uver, bm and mn from LannoToDeviceInfo, and
 * callers set the rest through setters before handing the object over. The service reads the
 * getters in a fixed order, so every field reaches the request only through that formatting step.
 */
package com.lannoto.controller.count;

import android.content.Context;

import com.lannoto.util.LannoToDeviceInfo;

import java.util.LinkedHashMap;

public class LannoToCount {
	
	/**
	 * Base of the request URL; getRIBLefeeCountUrl appends "?" and the query template to it and
	 * formats the whole string.
	 */
	private String tracks = "";
	/**
	 * Every String field except req_issued_adid starts as "", so an unset value formats as an
	 * empty string rather than "null".
	 */
	private String sid = "";
	private String rid = "";
	/**
	 * Left at 0 unless set; the service encodes the node list for asc 3 only when this is 0, and
	 * blanks it otherwise.
	 */
	private int at;
	private int scid;
	private String nws = "";
	private int tp;
	private String win = "";
	private int uver;
	private String lat = "";
	private String lng = "";
	private String bm = "";
	private String mn = "";
	private String mac = "";
	private String imei = "";
	private String imsi = "";
	private String anid = "";
	/**
	 * Insertion-ordered, so the comma-joined list built by getNidAndTypeStr follows the order
	 * entries were put; entries with empty values are skipped there.
	 */
	private LinkedHashMap<String, String> nidAndType = new LinkedHashMap<String, String>();
	private String req_issued_adid;
	private String req = "";
	
	/**
	 * Device values are read once here; later calls see them only through the setters, which can
	 * overwrite them.
	 */
	public LannoToCount(Context context){
		this.mac = LannoToDeviceInfo.getIDByMAC(context);
		this.imei = LannoToDeviceInfo.getImei(context);
		this.imsi = LannoToDeviceInfo.getImsi(context);
		this.anid = LannoToDeviceInfo.getAndroidId(context);
		this.uver = LannoToDeviceInfo.getVersionCode(context);
		this.bm = LannoToDeviceInfo.getDeviceBrand();
		this.mn = LannoToDeviceInfo.getDeviceMODEL();
	}
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public int getAt() {
		return at;
	}
	public void setAt(int at) {
		this.at = at;
	}
	public int getScid() {
		return scid;
	}
	public void setScid(int scid) {
		this.scid = scid;
	}
	public String getNws() {
		return nws;
	}
	public void setNws(String nws) {
		this.nws = nws;
	}
	public int getTp() {
		return tp;
	}
	public void setTp(int tp) {
		this.tp = tp;
	}
	public String getWin() {
		return win;
	}
	public void setWin(String win) {
		this.win = win;
	}
	public int getUver() {
		return uver;
	}
	public void setUver(int uver) {
		this.uver = uver;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public String getMn() {
		return mn;
	}
	public void setMn(String mn) {
		this.mn = mn;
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
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getAnid() {
		return anid;
	}
	public void setAnid(String anid) {
		this.anid = anid;
	}
	public LinkedHashMap<String, String> getNidAndType() {
		return nidAndType;
	}
	/**
	 * Replaces the map reference itself; getNidAndTypeStr reads its keySet, so the map passed here
	 * must not be null.
	 */
	public void setNidAndType(LinkedHashMap<String, String> nidAndType) {
		this.nidAndType = nidAndType;
	}
	
	public String getTracks() {
		return tracks;
	}

	public void setTracks(String tracks) {
		this.tracks = tracks;
	}

	public String getReq_issued_adid() {
		return req_issued_adid;
	}

	public void setReq_issued_adid(String req_issued_adid) {
		this.req_issued_adid = req_issued_adid;
	}

	/**
	 * Added as "&req=" only when non-empty and asc is 0 or 1, and then lowercased with the rest of
	 * the URL.
	 */
	public String getReq() {
		return req;
	}

	public void setReq(String req) {
		this.req = req;
	}
}
