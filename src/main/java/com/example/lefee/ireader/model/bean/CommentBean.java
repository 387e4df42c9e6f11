package com.example.lefee.ireader.model.bean;

/** 书评下的一条回复 */
public class CommentBean {
    private String _id;
    private HotCommentBean.AuthorBean author;
    private String content;
    private String created;     // yyyy-MM-dd'T'HH:mm:ss
    private int likeCount;

    public String get_id() { return _id; }
    public HotCommentBean.AuthorBean getAuthor() { return author; }
    public String getContent() { return content; }
    public String getCreated() { return created; }
    public int getLikeCount() { return likeCount; }
}
