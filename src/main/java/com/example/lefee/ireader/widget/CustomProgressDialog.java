package com.example.lefee.ireader.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈的加载对话框
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog getCustomProgressDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setProgressStyle(STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
