package com.lannoto.model.obj;

/**
 * 原生广告的一张图片
 */
public class LannoToNativeImagesBean {
	private String image_url;
	private String image_width;
	private String image_height;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_width() {
		return image_width;
	}

	public void setImage_width(String image_width) {
		this.image_width = image_width;
	}

	public String getImage_height() {
		return image_height;
	}

	public void setImage_height(String image_height) {
		this.image_height = image_height;
	}
}
