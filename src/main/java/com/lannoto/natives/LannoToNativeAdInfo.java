package com.lannoto.natives;

import android.view.View;
import android.view.ViewGroup;

import com.lannoto.model.obj.LannoToNativeImagesBean;
import com.lannoto.natives.listener.LannoToNativeAdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告素材：标题、描述、图标、大图/组图；展示与点击交给平台适配器的监听
 */
public class LannoToNativeAdInfo {
	private String title;
	private String descripition;
	private String icon_url;
	private String icon_width;
	private String icon_height;
	private String image_url;
	private String image_width;
	private String image_height;
	private ArrayList<LannoToNativeImagesBean> img_list;
	private LannoToNativeAdapterListener lannoToNativeAdapterListener;

	/** 开发者把素材放进自己的布局后调用，平台据此上报展示并接管点击区域 */
	public void attachAdView(ViewGroup parent, ViewGroup clickArea, List<View> clickViews) {
		if (lannoToNativeAdapterListener != null && parent != null) {
			lannoToNativeAdapterListener.onAttachAdView(parent, clickArea, clickViews);
		}
	}

	public boolean isAvailable() {
		return lannoToNativeAdapterListener != null && lannoToNativeAdapterListener.isAvailable();
	}

	public void setLannoToNativeAdapterListener(LannoToNativeAdapterListener listener) {
		this.lannoToNativeAdapterListener = listener;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescripition() {
		return descripition;
	}

	public void setDescripition(String descripition) {
		this.descripition = descripition;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getIcon_width() {
		return icon_width;
	}

	public void setIcon_width(String icon_width) {
		this.icon_width = icon_width;
	}

	public String getIcon_height() {
		return icon_height;
	}

	public void setIcon_height(String icon_height) {
		this.icon_height = icon_height;
	}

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

	public ArrayList<LannoToNativeImagesBean> getImg_list() {
		return img_list;
	}

	public void setImg_list(ArrayList<LannoToNativeImagesBean> img_list) {
		this.img_list = img_list;
	}
}
