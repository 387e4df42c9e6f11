package com.lannoto.video.listener;

/**
 * 激励视频开发者监听
 */
public interface LannoToVideoListener {

	/** 视频加载完成，可调用 show() */
	void onVideoReadyed();

	/** 视频开始展示 */
	void onVideoShowSuccess();

	/** 发放奖励，参数为配置中的奖励信息 */
	void onVideoReward(String reward);

	/** 视频被点击 */
	void onVideoClick(String msg);

	/** 视频关闭 */
	void onVideoClose();

	/** 没有可用的视频 */
	void onVideoFail();
}
