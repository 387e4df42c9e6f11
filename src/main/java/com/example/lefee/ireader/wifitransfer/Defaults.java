package com.example.lefee.ireader.wifitransfer;

import android.content.Context;

import com.example.lefee.ireader.App;

import java.io.File;

/**
 * WiFi 传书的设置：服务端口（系统属性 ireader.wifi.port，默认 8080）与传入书籍的存放目录
 */
public class Defaults {

    public static int getPort() {
        return Integer.getInteger("ireader.wifi.port", 8080);
    }

    /** 上传的 TXT 存放处：应用外部存储的 books 目录（无外部存储时用内部存储） */
    public static File getBookDir() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir("books");
        return dir != null ? dir : new File(context.getFilesDir(), "books");
    }
}
