/*
 * Describes one ad-network entry with public fields, ordered by priority and copied field by
 * field.
 */
package com.lannoto.model.obj;

public class LannoToRation implements Comparable<LannoToRation> {
	public int nwid = 0;
	public String nwnm = "";
	public double weight = 0;
	public String key = "";
	public int nwdt = 0;
	public int priority = 0;
	public String rurl = "";
	public int ciid;
	public String adid = "";
	public int kid;
	public long ato;
	public int to;
	public String s2s_clk;// 广告网络s2s 点击上报地址
	public String s2s_dev;// 广告网络s2s 设备上报地址
	public String s2s_imp;// 广告网络s2s 曝光上报地址
	public String s2s_req;// 广告网络s2s 请求上报地址
	public int key_value;

	/**
	 * Ascending by priority alone: priority 1 sorts before 2, and entries with equal priority
	 * compare as 0 even when weight or other fields differ.
	 */
	@Override
	public int compareTo(LannoToRation another) {
		if (this.priority < another.priority) {
			return -1;
		} else if (this.priority > another.priority) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Makes the copy with new and plain assignments instead of Object.clone, so no Cloneable
	 * declaration is needed; every field is copied, and a field added to the class must be added
	 * here or the copy keeps its default.
	 */
	@Override
	public LannoToRation clone() {
		LannoToRation cloneRation = new LannoToRation();

		cloneRation.weight = this.weight;
		cloneRation.key = this.key;
		cloneRation.priority = this.priority;
		cloneRation.nwid = this.nwid;
		cloneRation.nwnm = this.nwnm;
		cloneRation.kid = this.kid;
		cloneRation.rurl = this.rurl;
		cloneRation.ciid = this.ciid;
		cloneRation.adid = this.adid;
		cloneRation.ato = this.ato;
		cloneRation.to = this.to;
		cloneRation.s2s_clk = this.s2s_clk;
		cloneRation.s2s_dev = this.s2s_dev;
		cloneRation.s2s_imp = this.s2s_imp;
		cloneRation.s2s_req = this.s2s_req;
		cloneRation.key_value = this.key_value;
		cloneRation.nwdt = this.nwdt;
		return cloneRation;
	}
}
