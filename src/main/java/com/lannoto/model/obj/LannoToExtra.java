/*
 * Holds extra settings of one configuration as public fields with defaults, e.g. cycleTime 15 and
 * oz 1; in this document the native ad object reads ac as the number of ads to request, locationOn
 * equal to 1 to start a location lookup, and rt above 0 as a refresh delay in minutes.
 */
package com.lannoto.model.obj;

import java.util.ArrayList;

public class LannoToExtra {
	public int rt = 0;

	public int locationOn = 0;
	public String bgColor = "000000";
	public String textColor = "FFFFFF";
	public int cycleTime = 15;
	public int transition = 6;
	public String reward;
	public boolean isS2S;
	public int g3;
	public int scid;
	public String tracks;
	public int clk;
	public int close;
	public int dt;
	public int ac;
	public int h_w;
	public int h_h;
	public int oz = 1;
	public String clbCt;
	public String timestamp = "";
	public int fn = 0; // 上传安装信息 0-不上传，其他-上传
	public String scm;

	public int getH_w() {
		return h_w;
	}

	public void setH_w(int h_w) {
		this.h_w = h_w;
	}

	public int getH_h() {
		return h_h;
	}

	public void setH_h(int h_h) {
		this.h_h = h_h;
	}

	public ArrayList<String> getH_url() {
		return h_url;
	}

	public void setH_url(ArrayList<String> h_url) {
		this.h_url = h_url;
	}

	public ArrayList<String> h_url = new ArrayList<String>();

	public int insc1 = 30;

}
