package com.example.lefee.ireader.model.bean;

import java.util.List;

/** 书籍详情 */
public class BookDetailBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String majorCate;
    private String lastChapter;
    private String updated;
    private int wordCount;
    private String reviewsnum;  // 帖子数
    private String sumfollow;   // 书圈关注人数
    private boolean isAddBookCircle;
    private String allvisit;        // 漫画为 "人气|…"
    private List<String> tags;
    private boolean is17k;
    private String source_bookid;   // 17K 的书号

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getCover() { return cover; }
    public String getShortIntro() { return shortIntro; }
    public String getMajorCate() { return majorCate; }
    public String getLastChapter() { return lastChapter; }
    public String getUpdated() { return updated; }
    public int getWordCount() { return wordCount; }
    public String getReviewsnum() { return reviewsnum; }
    public String getSumfollow() { return sumfollow; }
    public boolean isAddBookCircle() { return isAddBookCircle; }
    public String getAllvisit() { return allvisit; }
    public List<String> getTags() { return tags; }
    public boolean isIs17k() { return is17k; }
    public String getSource_bookid() { return source_bookid; }
}
