package com.example.lefee.ireader.model.bean;

import java.io.Serializable;

/** 书圈里的一条书评（一级评论） */
public class HotCommentBean implements Serializable {
    private String tid;
    private AuthorBean author;
    private String content;
    private int rating;
    private String updated;     // yyyy-MM-dd'T'HH:mm:ss
    private int likeCount;
    private int isClick;        // 1: 我已点赞
    private int replies;        // 回复数
    private HelpfulBean helpful;

    public String getTid() { return tid; }
    public AuthorBean getAuthor() { return author; }
    public String getContent() { return content; }
    public int getRating() { return rating; }
    public String getUpdated() { return updated; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getIsClick() { return isClick; }
    public void setIsClick(int isClick) { this.isClick = isClick; }
    public int getReplies() { return replies; }
    public void setReplies(int replies) { this.replies = replies; }
    public HelpfulBean getHelpful() { return helpful; }

    public static class AuthorBean implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;
        private int isVip;
        private int lv;

        public String getUserId() { return userId; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public int getIsVip() { return isVip; }
        public int getLv() { return lv; }
    }

    /** 有用 / 无用 */
    public static class HelpfulBean implements Serializable {
        private int yes;
        private int no;
        private int isClick = -1;   // 1: 我点了有用，0: 我点了无用，-1: 未评价

        public int getYes() { return yes; }
        public void setYes(int yes) { this.yes = yes; }
        public int getNo() { return no; }
        public void setNo(int no) { this.no = no; }
        public int getIsClick() { return isClick; }
        public void setIsClick(int isClick) { this.isClick = isClick; }
    }
}
