/*
 * VideoView that measures to the full size its parent allows, ignoring the video's aspect ratio,
 * so playback stretches to fill.
 */
package com.lannoto.adview;

import android.content.Context;
import android.widget.VideoView;

public class LannoToVideoView extends VideoView {

	public LannoToVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
