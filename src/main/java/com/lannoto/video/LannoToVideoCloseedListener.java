/*
 * Callbacks for when the video can no longer play, either after a playback failure or after it
 * ends.
 */
package com.lannoto.video;

public interface LannoToVideoCloseedListener {
	/**
	 * 广告主播放视频某些异常导致视频无法正常播放时回调方法，和关闭不一样，调用后视频为无法播放状态，没有close功能
	 */
	public void onVideoCloseed();
	/**
	 * 广告主播放完视频回调方法，和关闭不一样，调用后视频为无法播放状态，没有close功能
	 */
	public void onVideoEnd();
}
