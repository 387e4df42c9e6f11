package com.example.lefee.ireader.model.bean;

import com.example.lefee.ireader.model.local.BookRepository;

import java.util.List;

/**
 * 缓存（下载）任务，存于本地数据库 download_task 表；经 RxBus 交给下载服务
 */
public class DownloadTaskBean {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;

    private String taskName;
    private String bookId;
    private int currentChapter;   // 当前下载到的章节
    private int lastChapter;      // 最后一章（不含）
    private int status = STATUS_WAIT;
    private long size;
    private List<BookChapterBean> bookChapterList;

    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public int getCurrentChapter() { return currentChapter; }
    public void setCurrentChapter(int currentChapter) { this.currentChapter = currentChapter; }
    public int getLastChapter() { return lastChapter; }
    public void setLastChapter(int lastChapter) { this.lastChapter = lastChapter; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    /** 目录：未设置时从数据库读取 */
    public List<BookChapterBean> getBookChapters() {
        if (bookChapterList == null && bookId != null) {
            bookChapterList = BookRepository.getInstance().getBookChapters(bookId);
        }
        return bookChapterList;
    }

    public void setBookChapters(List<BookChapterBean> beans) {
        bookChapterList = beans;
    }
}
