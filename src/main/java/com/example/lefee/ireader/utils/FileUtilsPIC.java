package com.example.lefee.ireader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 头像拍照：照片存放目录与调用系统相机
 */
public class FileUtilsPIC {
    private static final String AUTHORITY = "com.example.lefee.ireader.fileprovider";
    private static File sFileDir;

    /** 确定照片目录：应用的外部图片目录，无外部存储时用内部 files/pictures */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sFileDir = dir;
    }

    public static String getFileDir() {
        return sFileDir == null ? null : sFileDir.getAbsolutePath();
    }

    /** 打开系统相机，照片写入 output */
    public static void startActionCapture(Activity activity, File output, int requestCode) {
        if (activity == null) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity.getApplicationContext(), AUTHORITY, output);
        } else {
            uri = Uri.fromFile(output);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
