package com.example.lefee.ireader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 闪动的光带: 一道斜向高光从左到右反复扫过
 */
public class ShanDongViiew extends View {
    private static final long DURATION = 1500;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;

    public ShanDongViiew(Context context) {
        this(context, null);
    }

    public ShanDongViiew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float band = Math.max(1, w / 3f);
        mGradient = new LinearGradient(0, 0, band, h,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradient == null || !isShown()) return;
        int w = getWidth();
        float progress = (SystemClock.uptimeMillis() % DURATION) / (float) DURATION;
        mMatrix.setTranslate(-w / 3f + progress * (w + w / 3f), 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, w, getHeight(), mPaint);
        postInvalidateDelayed(30);
    }
}
