package com.example.lefee.ireader.model.bean;

/** 讨论帖详情（帖子本身，回复见 CommentBean） */
public class CommentDetailBean {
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
