package com.example.lefee.ireader.model.bean;

/**
 * 书籍目录中的一章，存于本地数据库 book_chapter 表
 */
public class BookChapterBean {

    private String id;       // link 的 md5
    private String link;
    private String title;
    private String bookId;   // 所属的书
    private int chapter_id;
    private int price;       // > 0 为 vip 章节
    private long start;      // 本地书籍：章节在文件中的起始位置
    private long end;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public int getChapter_id() { return chapter_id; }
    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public long getEnd() { return end; }
    public void setEnd(long end) { this.end = end; }
}
