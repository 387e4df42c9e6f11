package com.example.lefee.ireader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态图标: 加载中(转圈) / 成功(对勾) / 失败(叉)
 */
public class CustomStatusView extends View {
    private static final int STATUS_NONE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILURE = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mDefaultSize;
    private int mStatus = STATUS_NONE;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultSize = Math.round(48 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * density);
    }

    public void loadLoading() {
        setStatus(STATUS_LOADING);
    }

    public void loadSuccess() {
        setStatus(STATUS_SUCCESS);
    }

    public void loadFailure() {
        setStatus(STATUS_FAILURE);
    }

    private void setStatus(int status) {
        mStatus = status;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
                resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        if (size <= 0 || mStatus == STATUS_NONE) return;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        float cx = mRect.centerX(), cy = mRect.centerY(), u = size / 4f;
        switch (mStatus) {
            case STATUS_LOADING:
                mPaint.setColor(0xFF4A90E2);
                float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
                canvas.drawArc(mRect, start, 270, false, mPaint);
                postInvalidateDelayed(16);
                break;
            case STATUS_SUCCESS:
                mPaint.setColor(0xFF2DBE60);
                canvas.drawOval(mRect, mPaint);
                canvas.drawLine(cx - u, cy, cx - u / 4f, cy + u * 0.75f, mPaint);
                canvas.drawLine(cx - u / 4f, cy + u * 0.75f, cx + u, cy - u * 0.6f, mPaint);
                break;
            case STATUS_FAILURE:
                mPaint.setColor(0xFFE84C3D);
                canvas.drawOval(mRect, mPaint);
                canvas.drawLine(cx - u * 0.8f, cy - u * 0.8f, cx + u * 0.8f, cy + u * 0.8f, mPaint);
                canvas.drawLine(cx + u * 0.8f, cy - u * 0.8f, cx - u * 0.8f, cy + u * 0.8f, mPaint);
                break;
        }
    }
}
