package com.example.lefee.ireader.model.bean;

/** 书评详情（帖子本身，回复见 CommentBean） */
public class ReviewDetailBean {
    private String _id;
    private HotCommentBean.AuthorBean author;
    private String content;
    private String created;
    private int likeCount;
    private int commentCount;

    public String get_id() { return _id; }
    public HotCommentBean.AuthorBean getAuthor() { return author; }
    public String getContent() { return content; }
    public String getCreated() { return created; }
    public int getLikeCount() { return likeCount; }
    public int getCommentCount() { return commentCount; }
}
