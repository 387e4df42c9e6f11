/*
 * Image view that clips its own drawing to a shape with a straight top and sides and a bottom edge
 * that is a curve bowing upward into the view. The depth of the curve comes from the first
 * attribute of the ArcImageView styleable, read once in the constructor.
 */
package com.example.lefee.ireader.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.lefee.ireader.R;

public class ArcView extends AppCompatImageView {

    private static final String TAG = "ArcImageView";
    private int mArcHeight;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);  // 自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        // Index 0 is the first attribute in R.styleable.ArcImageView; it defaults to 0 px, and
        // with 0 the curve lies flat on the bottom edge, so the whole view shows.
        mArcHeight = typedArray.getDimensionPixelSize(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();  // 绘制路径
        path.moveTo(0, 0);  // 路径移动到当前位置
        path.lineTo(0, getHeight());
        // The control point sits 2*mArcHeight above the bottom, and a quadratic curve only reaches
        // halfway to its control point, so the middle of the bottom edge lies mArcHeight above the
        // bottom: with height 200 and mArcHeight 20, the control y is 160 and the curve peaks at
        // 180.
        path.quadTo(getWidth()/2, getHeight()- mArcHeight*2, getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.close(); // 封闭
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            canvas.clipPath(path);
        } else {
            // Before API 28 the clip operation is passed explicitly; INTERSECT keeps only what
            // lies inside the path, the same as the one-argument call on newer releases.
            canvas.clipPath(path, Region.Op.INTERSECT);  // 取交集后 只显示路径内的区域，超出路径的部分不显示。
        }
        // The clip must be set before the image draws, or the image would paint the full
        // rectangle.
        super.onDraw(canvas);
    }
}
