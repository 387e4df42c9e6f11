package com.example.lefee.ireader.widget.page;

/**
 * 章节（目录中的一项）。网络书用 bookId + chapter_id 取正文；本地 TXT 用 start/end 表示在文件中的字节范围。
 */
public class TxtChapter {
    String bookId;
    String link;
    String title;
    int chapter_id;
    boolean vip;
    long start;
    long end;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getChapter_id() { return chapter_id; }
    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public long getEnd() { return end; }
    public void setEnd(long end) { this.end = end; }
}
