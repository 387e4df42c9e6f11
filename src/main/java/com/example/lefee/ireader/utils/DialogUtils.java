package com.example.lefee.ireader.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.lefee.ireader.R;

/**
 * 提示对话框
 */
public class DialogUtils {

    /** 带"确定""取消"的提示框，监听可为 null（只关闭） */
    public static void show(Context context, String msg, DialogInterface.OnClickListener ok,
                            DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.nb_common_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.nb_common_sure, ok)
                .setNegativeButton(R.string.nb_common_cancel, cancel)
                .show();
    }

    /** 只有"确定"的提示框 */
    public static void showEnsure(Context context, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.nb_common_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.nb_common_sure, ok)
                .show();
    }
}
