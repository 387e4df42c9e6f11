package com.lannoto.model.obj;

/**
 * 离线缓存的广告物料：广告id与图片地址
 */
public class OfflineCacheBean {
	private String adid;
	private String imgurl;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
