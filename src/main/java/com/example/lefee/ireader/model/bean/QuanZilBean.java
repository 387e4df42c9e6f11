package com.example.lefee.ireader.model.bean;

import java.util.List;

/** 书圈：一本书的圈子 */
public class QuanZilBean {
    private String _id;         // 书籍 id
    private String title;
    private String cover;
    private String reviewsnum;  // 帖子数
    private String sumfollow;   // 关注人数
    private boolean isAddBookCircle;
    private List<HotCommentBean> reviews;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getCover() { return cover; }
    public String getReviewsnum() { return reviewsnum; }
    public String getSumfollow() { return sumfollow; }
    public boolean isAddBookCircle() { return isAddBookCircle; }
    public List<HotCommentBean> getReviews() { return reviews; }
}
