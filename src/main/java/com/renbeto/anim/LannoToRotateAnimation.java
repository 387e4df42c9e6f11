package com.renbeto.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 横幅换广告时的 3D 翻转动画：绕中心翻转一周的一半，过半时（interpolatedTime > 0.5）新视图翻到正面
 */
public class LannoToRotateAnimation extends Animation {

	/** 动画进度回调，用于在翻过一半时移除旧视图 */
	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}

	private static final long DURATION = 800L;
	/** 翻到一半时视图后退的最大深度 */
	private static final float DEPTH_Z = 310.0f;

	private final float centerX;
	private final float centerY;
	/** true 正向翻转，false 反向 */
	private final boolean forward;
	/** true 绕 Y 轴（左右翻），false 绕 X 轴（上下翻） */
	private final boolean aroundY;
	private Camera camera;
	private InterpolatedTimeListener listener;

	public LannoToRotateAnimation(int centerX, int centerY, boolean forward, boolean aroundY) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		this.aroundY = aroundY;
		setDuration(DURATION);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		float degree = (forward ? 180.0f : -180.0f) * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			// 后半程显示的是新视图，把角度换到它的正面一侧
			degree -= forward ? 180.0f : -180.0f;
		}
		float depth = DEPTH_Z * (1.0f - Math.abs(2.0f * interpolatedTime - 1.0f));
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		if (aroundY) {
			camera.rotateY(degree);
		} else {
			camera.rotateX(degree);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
