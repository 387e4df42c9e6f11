package com.lannoto.video;

/**
 * Reports whether a video is ready, so the host can decide when to call show.
 */
public interface LannoToVideoStateListener {
    /**
     * 获取视频可否播放的状态回调方法
     * @param isReady 视频准备好做播放准备状态
     **/
    public void onInterstitialStateChange(boolean isReady);
}
