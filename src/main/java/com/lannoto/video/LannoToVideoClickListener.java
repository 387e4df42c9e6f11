/*
 * Callback interface notified when the video ad is clicked.
 */
package com.lannoto.video;

public interface LannoToVideoClickListener {
	/**
	 * 广告主点击事件回调方法
	 **/
	public void onVideoClick();
}
