package com.example.lefee.ireader.model.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookRecordBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.utils.BookManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import static com.example.lefee.ireader.model.local.BookDbHelper.T_CHAPTER;
import static com.example.lefee.ireader.model.local.BookDbHelper.T_COLL_BOOK;
import static com.example.lefee.ireader.model.local.BookDbHelper.T_DOWNLOAD;
import static com.example.lefee.ireader.model.local.BookDbHelper.T_RECORD;

/**
 * 本地书籍仓库：书架、目录、章节正文（磁盘缓存，见 BookManager）、阅读记录、下载任务。
 * *WithAsync 在单一后台线程按调用顺序执行。
 */
public class BookRepository {
    private static final String TAG = "BookRepository";
    private static volatile BookRepository sInstance;
    private final BookDbHelper mHelper;

    private BookRepository() {
        mHelper = new BookDbHelper(App.getContext());
    }

    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    private static void async(Runnable task) {
        Completable.fromRunnable(task)
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                }, e -> Log.e(TAG, "async", e));
    }

    /******************************书架**************************************/

    public void saveCollBookWithAsync(CollBookBean bean) {
        async(() -> saveCollBook(bean));
    }

    public void saveCollBooksWithAsync(List<CollBookBean> beans) {
        List<CollBookBean> copy = new ArrayList<>(beans);
        async(() -> saveCollBooks(copy));
    }

    public void saveCollBook(CollBookBean bean) {
        saveCollBooks(Collections.singletonList(bean));
    }

    /** 存书；书已设置了目录的，目录一并存 */
    public void saveCollBooks(List<CollBookBean> beans) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (CollBookBean bean : beans) {
                if (bean == null || bean.get_id() == null) continue;
                db.insertWithOnConflict(T_COLL_BOOK, null, toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
                if (bean.getBookChapterList() != null) {
                    writeChapters(db, bean.get_id(), bean.getBookChapterList());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public CollBookBean getCollBook(String bookId) {
        try (Cursor c = db().query(T_COLL_BOOK, null, "_id=?", new String[]{bookId}, null, null, null)) {
            return c.moveToFirst() ? toCollBook(c) : null;
        }
    }

    /** 书架，最近阅读的在前 */
    public List<CollBookBean> getCollBooks() {
        List<CollBookBean> list = new ArrayList<>();
        try (Cursor c = db().query(T_COLL_BOOK, null, null, null, null, null, "last_read DESC, rowid")) {
            while (c.moveToNext()) {
                list.add(toCollBook(c));
            }
        }
        return list;
    }

    /** 从书架移除（连同目录） */
    public void deleteCollBook(CollBookBean bean) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(T_COLL_BOOK, "_id=?", new String[]{bean.get_id()});
            db.delete(T_CHAPTER, "book_id=?", new String[]{bean.get_id()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 彻底删除一本书：缓存的正文、下载任务、目录、阅读记录、书架 */
    public Single<Boolean> deleteCollBookInRx(CollBookBean bean) {
        return Single.fromCallable(() -> {
            String bookId = bean.get_id();
            deleteBook(bookId);
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                db.delete(T_DOWNLOAD, "book_id=?", new String[]{bookId});
                db.delete(T_RECORD, "book_id=?", new String[]{bookId});
                db.delete(T_CHAPTER, "book_id=?", new String[]{bookId});
                db.delete(T_COLL_BOOK, "_id=?", new String[]{bookId});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        });
    }

    /******************************正文缓存**************************************/

    /** 存章节正文到磁盘：folderName 为书的 id，fileName 为章节名 */
    public void saveChapterInfo(String folderName, String fileName, String content) {
        File file = BookManager.getBookFile(folderName, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            writer.write(content);
        } catch (IOException e) {
            Log.e(TAG, "saveChapterInfo", e);
        }
    }

    /** 删除一本书缓存的正文 */
    public void deleteBook(String bookId) {
        deleteFile(BookManager.getBookFolder(bookId));
    }

    /** 删除所有书缓存的正文 */
    public void deleteBooks() {
        deleteFile(BookManager.getCacheRoot());
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /******************************目录**************************************/

    public void saveBookChaptersWithAsync(List<BookChapterBean> beans) {
        List<BookChapterBean> copy = new ArrayList<>(beans);
        async(() -> saveBookChapters(copy));
    }

    /** 按 bookId 整本替换目录 */
    public void saveBookChapters(List<BookChapterBean> beans) {
        Map<String, List<BookChapterBean>> byBook = new LinkedHashMap<>();
        for (BookChapterBean bean : beans) {
            if (bean.getBookId() == null) continue;
            List<BookChapterBean> list = byBook.get(bean.getBookId());
            if (list == null) {
                list = new ArrayList<>();
                byBook.put(bean.getBookId(), list);
            }
            list.add(bean);
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Map.Entry<String, List<BookChapterBean>> entry : byBook.entrySet()) {
                writeChapters(db, entry.getKey(), entry.getValue());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void writeChapters(SQLiteDatabase db, String bookId, List<BookChapterBean> beans) {
        db.delete(T_CHAPTER, "book_id=?", new String[]{bookId});
        ContentValues v = new ContentValues();
        for (int i = 0; i < beans.size(); i++) {
            BookChapterBean bean = beans.get(i);
            v.clear();
            v.put("book_id", bookId);
            v.put("pos", i);
            v.put("id", bean.getId());
            v.put("link", bean.getLink());
            v.put("title", bean.getTitle());
            v.put("chapter_id", bean.getChapter_id());
            v.put("price", bean.getPrice());
            v.put("start_pos", bean.getStart());
            v.put("end_pos", bean.getEnd());
            db.insert(T_CHAPTER, null, v);
        }
    }

    public List<BookChapterBean> getBookChapters(String bookId) {
        List<BookChapterBean> list = new ArrayList<>();
        try (Cursor c = db().query(T_CHAPTER, null, "book_id=?", new String[]{bookId}, null, null, "pos")) {
            while (c.moveToNext()) {
                BookChapterBean bean = new BookChapterBean();
                bean.setBookId(bookId);
                bean.setId(str(c, "id"));
                bean.setLink(str(c, "link"));
                bean.setTitle(str(c, "title"));
                bean.setChapter_id(c.getInt(c.getColumnIndexOrThrow("chapter_id")));
                bean.setPrice(c.getInt(c.getColumnIndexOrThrow("price")));
                bean.setStart(c.getLong(c.getColumnIndexOrThrow("start_pos")));
                bean.setEnd(c.getLong(c.getColumnIndexOrThrow("end_pos")));
                list.add(bean);
            }
        }
        return list;
    }

    public Single<List<BookChapterBean>> getBookChaptersInRx(String bookId) {
        return Single.fromCallable(() -> getBookChapters(bookId));
    }

    /** 删除一本书的目录 */
    public void deleteBookChapter(String bookId) {
        db().delete(T_CHAPTER, "book_id=?", new String[]{bookId});
    }

    /** 删除所有书的目录 */
    public void deleteBookChapters() {
        db().delete(T_CHAPTER, null, null);
    }

    /******************************阅读记录**************************************/

    public void saveBookRecord(BookRecordBean bean) {
        ContentValues v = new ContentValues();
        v.put("book_id", bean.getBookId());
        v.put("chapter", bean.getChapter());
        v.put("page_pos", bean.getPagePos());
        db().insertWithOnConflict(T_RECORD, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public BookRecordBean getBookRecord(String bookId) {
        try (Cursor c = db().query(T_RECORD, null, "book_id=?", new String[]{bookId}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            return new BookRecordBean(bookId, c.getInt(c.getColumnIndexOrThrow("chapter")),
                    c.getInt(c.getColumnIndexOrThrow("page_pos")));
        }
    }

    public void deleteBookRecord(String bookId) {
        db().delete(T_RECORD, "book_id=?", new String[]{bookId});
    }

    /******************************下载任务**************************************/

    public void saveDownloadTask(DownloadTaskBean bean) {
        ContentValues v = new ContentValues();
        v.put("task_name", bean.getTaskName());
        v.put("book_id", bean.getBookId());
        v.put("current_chapter", bean.getCurrentChapter());
        v.put("last_chapter", bean.getLastChapter());
        v.put("status", bean.getStatus());
        v.put("size", bean.getSize());
        db().insertWithOnConflict(T_DOWNLOAD, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<DownloadTaskBean> getDownloadTaskList() {
        List<DownloadTaskBean> list = new ArrayList<>();
        try (Cursor c = db().query(T_DOWNLOAD, null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                DownloadTaskBean bean = new DownloadTaskBean();
                bean.setTaskName(str(c, "task_name"));
                bean.setBookId(str(c, "book_id"));
                bean.setCurrentChapter(c.getInt(c.getColumnIndexOrThrow("current_chapter")));
                bean.setLastChapter(c.getInt(c.getColumnIndexOrThrow("last_chapter")));
                bean.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                bean.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                list.add(bean);
            }
        }
        return list;
    }

    public void deleteDownloadTask(String bookId) {
        db().delete(T_DOWNLOAD, "book_id=?", new String[]{bookId});
    }

    /******************************行与对象**************************************/

    private static ContentValues toValues(CollBookBean b) {
        ContentValues v = new ContentValues();
        v.put("_id", b.get_id());
        v.put("title", b.getTitle());
        v.put("author", b.getAuthor());
        v.put("short_intro", b.getShortIntro());
        v.put("cover", b.getCover());
        v.put("updated", b.getUpdated());
        v.put("last_read", b.getLastRead());
        v.put("last_chapter", b.getLastChapter());
        v.put("allvisit", b.getAllvisit());
        v.put("goodnum", b.getGoodnum());
        v.put("major_cate", b.getMajorCate());
        v.put("ratenum", b.getRatenum());
        v.put("source_bookid", b.getSource_bookid());
        v.put("is_update", b.isUpdate());
        v.put("is_local", b.isLocal());
        v.put("is_footer", b.getIsFooter());
        v.put("is_login_intent", b.getIsLoginIntent());
        v.put("clear_cache", b.isClearCache());
        v.put("is17k", b.isIs17k());
        v.put("serial", b.isSerial());
        return v;
    }

    private static CollBookBean toCollBook(Cursor c) {
        CollBookBean b = new CollBookBean();
        b.set_id(str(c, "_id"));
        b.setTitle(str(c, "title"));
        b.setAuthor(str(c, "author"));
        b.setShortIntro(str(c, "short_intro"));
        b.setCover(str(c, "cover"));
        b.setUpdated(str(c, "updated"));
        b.setLastRead(str(c, "last_read"));
        b.setLastChapter(str(c, "last_chapter"));
        b.setAllvisit(str(c, "allvisit"));
        b.setGoodnum(str(c, "goodnum"));
        b.setMajorCate(str(c, "major_cate"));
        b.setRatenum(str(c, "ratenum"));
        b.setSource_bookid(str(c, "source_bookid"));
        b.setUpdate(bool(c, "is_update"));
        b.setIsLocal(bool(c, "is_local"));
        b.setIsFooter(bool(c, "is_footer"));
        b.setIsLoginIntent(bool(c, "is_login_intent"));
        b.setClearCache(bool(c, "clear_cache"));
        b.setIs17k(bool(c, "is17k"));
        b.setSerial(bool(c, "serial"));
        return b;
    }

    private static String str(Cursor c, String col) {
        return c.getString(c.getColumnIndexOrThrow(col));
    }

    private static boolean bool(Cursor c, String col) {
        return c.getInt(c.getColumnIndexOrThrow(col)) != 0;
    }
}
