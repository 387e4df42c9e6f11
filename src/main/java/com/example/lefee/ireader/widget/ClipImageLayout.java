package com.example.lefee.ireader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪: 显示 SharedPreferences("picturecut").cut1 记录的图片, 可拖动/双指缩放,
 * 中间的正方形框内即为 clip() 裁出的图
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView mImageView;
    private final Matrix mMatrix = new Matrix();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShadePath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private final int mHorizontalPadding;
    private Bitmap mBitmap;
    private float mLastX, mLastY;
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);

        String path = context.getSharedPreferences("picturecut", 0).getString("cut1", null);
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= 1080 || options.outHeight / (sample * 2) >= 1920) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            mBitmap = BitmapFactory.decodeFile(path, options);
            mImageView.setImageBitmap(mBitmap);
        }

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private int clipSize() {
        return Math.max(1, Math.min(getWidth(), getHeight()) - 2 * mHorizontalPadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap != null && w > 0 && h > 0) {
            // 初始让图片铺满裁剪框并居中
            float scale = Math.max(clipSize() / (float) mBitmap.getWidth(), clipSize() / (float) mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2f, (h - mBitmap.getHeight() * scale) / 2f);
            mImageView.setImageMatrix(mMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                mImageView.setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = clipSize();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // 裁剪框外半透明遮罩 + 白色边框
        mShadePath.reset();
        mShadePath.setFillType(Path.FillType.EVEN_ODD);
        mShadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mShadePath.addRect(left, top, left + size, top + size, Path.Direction.CW);
        Paint shade = new Paint();
        shade.setColor(0xAA000000);
        canvas.drawPath(mShadePath, shade);
        canvas.drawRect(left, top, left + size, top + size, mBorderPaint);
    }

    /**
     * 裁出框内的图片
     */
    public Bitmap clip() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mImageView.draw(new Canvas(full));
        int size = Math.min(clipSize(), Math.min(width, height));
        return Bitmap.createBitmap(full, (width - size) / 2, (height - size) / 2, size, size);
    }
}
