package com.example.lefee.ireader.utils;

import android.widget.Toast;

import com.example.lefee.ireader.App;

/**
 * Toast 工具
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
