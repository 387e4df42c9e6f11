package com.example.lefee.ireader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位密码输入框: 画出 6 个格子, 已输入的位显示圆点
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPasswordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mCorner;
    private float mPasswordRadius;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCorner = 4 * density;
        mPasswordRadius = 5 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Math.max(1, density));
        mBorderPaint.setColor(0xFFCCCCCC);
        mPasswordPaint.setStyle(Paint.Style.FILL);
        mPasswordPaint.setColor(0xFF333333);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
    }

    /**
     * 圆点大小跟随当前字号
     */
    public void setPasswordPaintSize() {
        mPasswordRadius = getTextSize() / 3f;
        mPasswordPaint.setColor(getCurrentTextColor());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBorderPaint.getStrokeWidth();
        float width = getWidth() - stroke;
        float height = getHeight() - stroke;
        mRect.set(stroke / 2, stroke / 2, stroke / 2 + width, stroke / 2 + height);
        canvas.drawRoundRect(mRect, mCorner, mCorner, mBorderPaint);
        float cell = width / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = mRect.left + i * cell;
            canvas.drawLine(x, mRect.top, x, mRect.bottom, mBorderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            canvas.drawCircle(mRect.left + cell * i + cell / 2, mRect.centerY(), mPasswordRadius, mPasswordPaint);
        }
    }
}
