/*
 * Holds one ad as delivered for display: its identifiers, display form, size, content, landing and
 * script addresses, expiry time, app details for download ads, and lists of report addresses for
 * impressions, clicks, downloads, installs and activations. The class only stores values through
 * private fields and getter/setter pairs; it does no parsing, checking or reporting itself. Every
 * list starts as its own empty ArrayList and adid, cc and app_name start non-null, while the other
 * strings start null and the numbers start at zero.
 */
package com.lannoto.model.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable, any field added later must also be of a serializable type, or writing an
 * instance out fails at run time.
 */
public class LannoToBean implements Serializable {

	private String adid = "";// 广告ID
	private int type;// 广告形式为大图，图文或者文字广告
	private int ctype;// 计费方式
	private int as;// 动画定义
	/**
	 * Width and height are stored as text, so whoever needs pixel numbers has to parse them.
	 */
	private String width;// 尺寸
	private String height;// 尺寸
	private String cc = "";// 素材内容
	/**
	 * Starts at 0, so a price that was never set reads as zero.
	 */
	private int op = 0;// 按p计费价格
	private int dt;// 展示时长 秒
	private int close;// 是否显示关闭按钮
	private int clk;// 是否响应点击
	private String html;// 富媒体内容
	private String hurl;// 点击要跳转的地址
	private String murl;// js地址
	private String curl;// 跳转到webview 的地址，用于有实体按钮的广告
	/**
	 * Only stored here; nothing in this class compares it with the current time.
	 */
	private long et;// 过期时间
	/**
	 * Lists are created per instance, so two beans never share one by default and a fresh bean can
	 * be iterated without a null check.
	 */
	private ArrayList<String> imp_list = new ArrayList<String>();// 展示监测的地址
	private ArrayList<String> pclk_list = new ArrayList<String>();// 点击监测上报地址
	private ArrayList<String> clk_list = new ArrayList<String>();// 点击监测上报地址
	private ArrayList<String> cto_list = new ArrayList<String>();// 跳转到WEB的地址列表
	private ArrayList<String> vclk =  new ArrayList<String>(); //视频跳转地址

	private String pkg;//应用的包名
	private String dl;//广告下载链接
	private String app_name = "";//应用名称
	private ArrayList<String> down_list = new ArrayList<String>();// 下载上报地址
	private ArrayList<String> install_list = new ArrayList<String>();// 完成移动设备安装的上报地址
	private ArrayList<String> run_list = new ArrayList<String>();// 链接激活的上报地址
	private int g3;// 限制网络环境
	private String opsc;// 操作成功代码

	private ArrayList<String> dldb = new ArrayList<String>();// 下载开始的上报地址
	private ArrayList<String> dlde = new ArrayList<String>();// 下载结束的上报地址
	private ArrayList<String> insb = new ArrayList<String>();// 安装开始的上报地址
	private ArrayList<String> inse = new ArrayList<String>();// 安装结束的上报地址
 	private ArrayList<String> dpt = new ArrayList<String>();// 深度页地址

	
	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public int getAs() {
		return as;
	}

	public void setAs(int as) {
		this.as = as;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public int getDt() {
		return dt;
	}

	public void setDt(int dt) {
		this.dt = dt;
	}

	public int getClose() {
		return close;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public int getClk() {
		return clk;
	}

	public void setClk(int clk) {
		this.clk = clk;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getHurl() {
		return hurl;
	}

	public void setHurl(String hurl) {
		this.hurl = hurl;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public long getEt() {
		return et;
	}

	public void setEt(long et) {
		this.et = et;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this bean; every list
	 * getter below behaves the same way.
	 */
	public ArrayList<String> getImp_list() {
		return imp_list;
	}

	/**
	 * Stores the given reference as is: later edits by the caller show through the getter, and
	 * passing null makes the getter return null instead of an empty list. Every list setter below
	 * works alike.
	 */
	public void setImp_list(ArrayList<String> imp_list) {
		this.imp_list = imp_list;
	}

	public ArrayList<String> getPclk_list() {
		return pclk_list;
	}

	public void setPclk_list(ArrayList<String> pclk_list) {
		this.pclk_list = pclk_list;
	}

	public ArrayList<String> getClk_list() {
		return clk_list;
	}

	public void setClk_list(ArrayList<String> clk_list) {
		this.clk_list = clk_list;
	}

	public ArrayList<String> getCto_list() {
		return cto_list;
	}

	public void setCto_list(ArrayList<String> cto_list) {
		this.cto_list = cto_list;
	}

	public ArrayList<String> getDown_list() {
		return down_list;
	}

	public void setDown_list(ArrayList<String> down_list) {
		this.down_list = down_list;
	}

	public ArrayList<String> getInstall_list() {
		return install_list;
	}

	public void setInstall_list(ArrayList<String> install_list) {
		this.install_list = install_list;
	}

	public ArrayList<String> getRun_list() {
		return run_list;
	}

	public void setRun_list(ArrayList<String> run_list) {
		this.run_list = run_list;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getDl() {
		return dl;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public int getG3() {
		return g3;
	}

	public void setG3(int g3) {
		this.g3 = g3;
	}

	/**
	 * The vclk accessors sit apart from the other list accessors but follow the same
	 * live-reference rule.
	 */
	public ArrayList<String> getVclk() {
		return vclk;
	}

	public void setVclk(ArrayList<String> vclk) {
		this.vclk = vclk;
	}

	public String getOpsc() {
		return opsc;
	}

	public void setOpsc(String opsc) {
		this.opsc = opsc;
	}

	public ArrayList<String> getDldb() {
		return dldb;
	}

	public void setDldb(ArrayList<String> dldb) {
		this.dldb = dldb;
	}

	public ArrayList<String> getDlde() {
		return dlde;
	}

	public void setDlde(ArrayList<String> dlde) {
		this.dlde = dlde;
	}

	public ArrayList<String> getInsb() {
		return insb;
	}

	public void setInsb(ArrayList<String> insb) {
		this.insb = insb;
	}

	public ArrayList<String> getInse() {
		return inse;
	}

	public void setInse(ArrayList<String> inse) {
		this.inse = inse;
	}

	public ArrayList<String> getDpt() {
		return dpt;
	}

	public void setDpt(ArrayList<String> dpt) {
		this.dpt = dpt;
	}
}
