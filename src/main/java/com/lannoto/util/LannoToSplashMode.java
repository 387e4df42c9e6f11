package com.lannoto.util;

/**
 * 开屏模式
 */
public enum LannoToSplashMode {
	/** 插屏 */
	FULLSCREEN,
	/** 顶部banner */
	TOP,
	/** 底部banner */
	BOTTOM;
}
