package com.example.lefee.ireader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.utils.ScreenUtils;

/**
 * 左右翻页的一帧（覆盖、平移、仿真）。cur 是翻页前的页，other 是要翻到的页；
 * dir 为 1 翻下一页、-1 翻上一页；dx、dy 是手指（或松手后的动画）从起点移动的距离，
 * 翻下一页时 dx 从 0 到 -宽，翻上一页时从 0 到 +宽。
 */
class PageAnimation {
    private final int mShadowWidth = ScreenUtils.dpToPx(10);
    private final Paint mShadowPaint = new Paint();
    private final Paint mBackPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path mFoldSide = new Path();
    private final Path mFlatSide = new Path();
    private final Matrix mMirror = new Matrix();

    PageAnimation() {
        mBackPaint.setAlpha(0x40);   // 纸背透出的反字
    }

    void draw(Canvas canvas, int mode, int dir, Bitmap cur, Bitmap other, float dx, float dy, float cornerY, int bgColor) {
        int w = cur.getWidth();
        if (mode == ReadSettingManager.PAGE_MODE_SLIDE) {
            // 平移：两页一起移动
            canvas.drawBitmap(cur, dx, 0, null);
            canvas.drawBitmap(other, dx + dir * w, 0, null);
        } else if (mode == ReadSettingManager.PAGE_MODE_SIMULATION) {
            // 仿真：翻下一页时当前页被卷起；翻上一页时上一页从左边卷回来
            float cornerX = dir > 0 ? w + 2 * dx : -w + 2 * dx;
            drawCurl(canvas, dir > 0 ? cur : other, dir > 0 ? other : cur, cornerX, cornerY + 2 * dy, cornerY, bgColor);
        } else {
            // 覆盖：下一页从右边盖到当前页上；翻上一页时当前页向右移开，露出下面的上一页
            Bitmap top = dir > 0 ? other : cur;
            float left = dir > 0 ? w + dx : dx;
            canvas.drawBitmap(dir > 0 ? cur : other, 0, 0, null);
            mShadowPaint.setShader(new LinearGradient(left - mShadowWidth, 0, left, 0, 0, 0x44000000, Shader.TileMode.CLAMP));
            canvas.drawRect(left - mShadowWidth, 0, left, top.getHeight(), mShadowPaint);
            canvas.drawBitmap(top, left, 0, null);
        }
    }

    /**
     * 书页右边的角 (w, cornerY) 被拉到 (fx, fy)：折线是两点连线的垂直平分线。
     * 折线靠角一侧的部分翻过去（按折线镜像）成为纸背，露出下面的页；另一侧仍是平的上面一页。
     */
    private void drawCurl(Canvas canvas, Bitmap top, Bitmap under, float fx, float fy, float cornerY, int bgColor) {
        int w = top.getWidth();
        int h = top.getHeight();
        float nx = w - fx;
        float ny = cornerY - fy;
        float len = (float) Math.hypot(nx, ny);
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        nx /= len;   // 折线的法向，指向角的一侧
        ny /= len;
        float mx = (w + fx) / 2;   // 折线经过的点
        float my = (cornerY + fy) / 2;
        halfPlane(mFoldSide, mx, my, nx, ny, 4 * (w + h));
        halfPlane(mFlatSide, mx, my, -nx, -ny, 4 * (w + h));

        // 平的部分
        canvas.save();
        canvas.clipPath(mFlatSide);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();

        // 露出的下一页，靠折线处有一道阴影
        canvas.save();
        canvas.clipPath(mFoldSide);
        canvas.drawBitmap(under, 0, 0, null);
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * mShadowWidth, my + ny * mShadowWidth,
                0x55000000, 0, Shader.TileMode.CLAMP));
        canvas.drawPaint(mShadowPaint);
        canvas.restore();

        // 纸背：折起的部分按折线镜像，纸色稍暗，透出反着的字
        float d = mx * nx + my * ny;
        mMirror.setValues(new float[]{
                1 - 2 * nx * nx, -2 * nx * ny, 2 * d * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, 2 * d * ny,
                0, 0, 1});
        canvas.save();
        canvas.concat(mMirror);
        canvas.clipRect(0, 0, w, h);
        canvas.clipPath(mFoldSide);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(top, 0, 0, mBackPaint);
        canvas.drawColor(0x22000000);
        canvas.restore();
    }

    /** 过点 (mx, my)、法向 (nx, ny) 的直线朝法向一侧的半平面（取一个足够大的四边形） */
    private static void halfPlane(Path path, float mx, float my, float nx, float ny, float size) {
        float tx = -ny * size;
        float ty = nx * size;
        path.reset();
        path.moveTo(mx + tx, my + ty);
        path.lineTo(mx + tx + nx * size, my + ty + ny * size);
        path.lineTo(mx - tx + nx * size, my - ty + ny * size);
        path.lineTo(mx - tx, my - ty);
        path.close();
    }
}
