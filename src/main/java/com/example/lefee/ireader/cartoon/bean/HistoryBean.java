package com.example.lefee.ireader.cartoon.bean;

/**
 * 漫画阅读记录：读到的章节（及页），没有记录时 chapter 为 null
 */
public class HistoryBean {

    private int comic_id;
    private ChapterBean chapter;

    public HistoryBean(int comic_id, ChapterBean chapter) {
        this.comic_id = comic_id;
        this.chapter = chapter;
    }

    public int getComic_id() { return comic_id; }
    public ChapterBean getChapter() { return chapter; }
}
