package com.example.lefee.ireader.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地书籍数据库：书架、目录、阅读记录、下载任务
 */
public class BookDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ireader_book.db";
    private static final int DB_VERSION = 1;

    static final String T_COLL_BOOK = "coll_book";
    static final String T_CHAPTER = "book_chapter";
    static final String T_RECORD = "book_record";
    static final String T_DOWNLOAD = "download_task";

    public BookDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_COLL_BOOK + " ("
                + "_id TEXT PRIMARY KEY, title TEXT, author TEXT, short_intro TEXT, cover TEXT,"
                + " updated TEXT, last_read TEXT, last_chapter TEXT, allvisit TEXT, goodnum TEXT,"
                + " major_cate TEXT, ratenum TEXT, source_bookid TEXT,"
                + " is_update INTEGER, is_local INTEGER, is_footer INTEGER, is_login_intent INTEGER,"
                + " clear_cache INTEGER, is17k INTEGER, serial INTEGER)");
        // 章节按 pos（目录顺序）存放；17K 书籍的 id 取自章节名，可能重复，故不作主键
        db.execSQL("CREATE TABLE " + T_CHAPTER + " ("
                + "book_id TEXT NOT NULL, pos INTEGER NOT NULL, id TEXT, link TEXT, title TEXT,"
                + " chapter_id INTEGER, price INTEGER, start_pos INTEGER, end_pos INTEGER,"
                + " PRIMARY KEY (book_id, pos))");
        db.execSQL("CREATE TABLE " + T_RECORD + " ("
                + "book_id TEXT PRIMARY KEY, chapter INTEGER, page_pos INTEGER)");
        db.execSQL("CREATE TABLE " + T_DOWNLOAD + " ("
                + "task_name TEXT PRIMARY KEY, book_id TEXT, current_chapter INTEGER,"
                + " last_chapter INTEGER, status INTEGER, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
