package com.example.lefee.ireader.utils;

import android.content.Context;

import com.example.lefee.ireader.App;

import java.io.File;

/**
 * 章节正文的磁盘缓存：<缓存目录>/book_cache/<书的id>/<章节名>.nb
 */
public class BookManager {
    public static final String SUFFIX_NB = ".nb";

    /** 所有书的缓存根目录 */
    public static File getCacheRoot() {
        Context context = App.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "book_cache");
    }

    /** 一本书的缓存目录 */
    public static File getBookFolder(String folderName) {
        return new File(getCacheRoot(), folderName);
    }

    /** 章节正文文件（可能还不存在） */
    public static File getBookFile(String folderName, String fileName) {
        return new File(getBookFolder(folderName), fileName.replace('/', '_') + SUFFIX_NB);
    }

    public static boolean isChapterCached(String folderName, String fileName) {
        return getBookFile(folderName, fileName).exists();
    }
}
