/*
 * Carries a Type code taken from the constants below, plus whichever payload the chosen
 * constructor fills; fields a constructor skips keep their defaults, so isSuccess stays false, tid
 * null, and isClick and sum_count zero.
 */
package com.example.lefee.ireader.event;

/**
 * 内容描述    评论刷新
 */
public class CommnetRefreshMessage {

    public static final int write_type = 0;//写评论
    public static final int youyong_wuyong_type = 1;//有用无用点赞
    /**
     * No constant has the value 2, so the codes run 0, 1, then 3 to 7.
     */
    public static final int dianzan_type = 3;
    public static final int login_suess = 4;
    public static final int exit_login = 5;
    public static final int huifupinglun_type = 6;
    public static final int qiandao_fulishuaxin = 7;

    public int Type = write_type;
    public boolean isSuccess = false;
    public String tid;
    public int isClick;
    public int sum_count;

    public CommnetRefreshMessage(int type,boolean isSuccess) {
        this.isSuccess = isSuccess;
        Type = type;
    }

    public CommnetRefreshMessage(int type ,String tid,int isClick,int sum_count) {
        this.tid = tid;
        Type = type;
        this.isClick = isClick;
        this.sum_count = sum_count;
    }
    public CommnetRefreshMessage(int type ,String tid) {
        this.tid = tid;
        Type = type;
    }
}
