package com.example.lefee.ireader.cartoon.model.db;

import android.content.Context;

import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.bean.HistoryBean;
import com.example.lefee.ireader.model.bean.BookRecordBean;
import com.example.lefee.ireader.model.local.BookRepository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 漫画阅读记录，存于本地书籍数据库的阅读记录表（book_id = 漫画 id，chapter = 章节 id，page_pos = 读到的页）
 */
public class HistoryModel {

    public HistoryModel(Context context) {
    }

    /** 读出阅读记录；没有记录时 HistoryBean.getChapter() 为 null */
    public void load(long comic_id, Observer<HistoryBean> callBack) {
        Observable.fromCallable(() -> {
            BookRecordBean record = BookRepository.getInstance().getBookRecord(String.valueOf(comic_id));
            ChapterBean chapter = null;
            if (record != null) {
                chapter = new ChapterBean();
                chapter.setChapter_id(record.getChapter());
                chapter.setYuedudaoYe(record.getPagePos());
            }
            return new HistoryBean((int) comic_id, chapter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /** 记下读到的章节与页 */
    public void save(long comic_id, long chapter_id, int var) {
        BookRepository.getInstance().saveBookRecord(new BookRecordBean(String.valueOf(comic_id), (int) chapter_id, var));
    }
}
