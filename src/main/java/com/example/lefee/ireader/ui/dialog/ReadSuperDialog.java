package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.example.lefee.ireader.model.local.ReadSettingManager;

/**
 * 阅读界面上弹出的对话框的基类：阅读界面全屏时，对话框也不显示状态栏。
 */
public class ReadSuperDialog extends Dialog {

    public ReadSuperDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ReadSettingManager.getInstance().isFullScreen() && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
