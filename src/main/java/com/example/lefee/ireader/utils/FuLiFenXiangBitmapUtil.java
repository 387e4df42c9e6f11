package com.example.lefee.ireader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 邀请分享图：背景图上写上邀请码（可再叠一张小图，如二维码）
 */
public class FuLiFenXiangBitmapUtil {
    private static final int WIDTH = 750;
    private static final int HEIGHT = 1334;

    public static Bitmap mergeBitmap(Context context, Bitmap secondBitmap, String code, int bgResId) {
        Drawable bg = ContextCompat.getDrawable(context, bgResId);
        int w = bg != null && bg.getIntrinsicWidth() > 0 ? bg.getIntrinsicWidth() : WIDTH;
        int h = bg != null && bg.getIntrinsicHeight() > 0 ? bg.getIntrinsicHeight() : HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        }
        if (secondBitmap != null) {
            canvas.drawBitmap(secondBitmap, (w - secondBitmap.getWidth()) / 2f, h * 0.62f, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E53935"));
        paint.setTextSize(w / 12f);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(code == null ? "" : code, w / 2f, h * 0.9f, paint);
        return bitmap;
    }
}
