package com.example.lefee.ireader.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阅读字体文件：存于 <应用文件目录>/<dirName><fileName>，如 lefeebook_font/xx.ttf
 */
public class FontFileDownloader {
    private final Context mContext;

    public FontFileDownloader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private File getRoot() {
        File dir = mContext.getExternalFilesDir(null);
        return dir != null ? dir : mContext.getFilesDir();
    }

    /** 字体文件（未下载时不存在） */
    public File getFontTTF(String dirName, String fileName) {
        return new File(new File(getRoot(), dirName), fileName);
    }

    /** 下载字体到 getFontTTF(dirName, fileName)，阻塞调用，需在子线程 */
    public File download(String url, String dirName, String fileName) throws Exception {
        File file = getFontTTF(dirName, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        if (!tmp.renameTo(file)) {
            throw new java.io.IOException("rename failed: " + file);
        }
        return file;
    }
}
