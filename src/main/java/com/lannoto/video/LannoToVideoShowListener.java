/*
 * Callback interface called when the video starts playing.
 */
package com.lannoto.video;

public interface LannoToVideoShowListener {
	/**
	 * 广告主播放视频时候的回调方法，调用后视频开始播放
	 */
	public void onVideoShowed();
}
