/*
 * Callback interface called to grant the viewer the video's reward.
 */
package com.lannoto.video;

public interface LannoToVideoRewardListener {
	/**
	 * 奖励回调方法
	 **/
	public void onVideoReward();
}
