package com.example.lefee.ireader.model.bean;

/**
 * 阅读记录：读到的章节与页，存于本地数据库 book_record 表
 */
public class BookRecordBean {

    private String bookId;
    private int chapter;   // 章节序号
    private int pagePos;   // 章节内的页

    public BookRecordBean() {
    }

    public BookRecordBean(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public int getChapter() { return chapter; }
    public void setChapter(int chapter) { this.chapter = chapter; }
    public int getPagePos() { return pagePos; }
    public void setPagePos(int pagePos) { this.pagePos = pagePos; }
}
