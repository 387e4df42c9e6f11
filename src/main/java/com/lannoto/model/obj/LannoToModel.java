package com.lannoto.model.obj;

import android.view.ViewGroup;

/**
 * 横幅广告返回的广告视图及其尺寸
 */
public class LannoToModel {
	private ViewGroup adView;
	private int type;
	private int width;
	private int height;

	public LannoToModel(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public ViewGroup getAdView() {
		return adView;
	}

	public void setAdView(ViewGroup adView) {
		this.adView = adView;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
