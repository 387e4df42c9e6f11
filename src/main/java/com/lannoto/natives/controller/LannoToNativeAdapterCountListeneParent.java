/*
 * Public boolean flags, all true by default, that a subclass sets to choose whether show and click
 * events are sent and isJuheCilck is handled.
 */
package com.lannoto.natives.controller;

public class LannoToNativeAdapterCountListeneParent {
	/**
	 * 平台下发到开发者的一次性监听子类只需要设置是否要发送即可
	 */
	public boolean isSendShow = true;//是否发送展示计费、监测
	public boolean isSendClick = true;//是否发送点击计费、监测
	public boolean isJuheCilck = true;//子类的聚合点击是否需要处理
}
