package com.example.lefee.ireader.model.bean;

/** 福利页的一个任务（FuLiPackage 中 MBBind、WXBind、Sign … 的共同部分） */
public class TaskBean {
    private String id;
    private String title;
    private String content;
    private String button;
    private int state;      // 1: 可以去做/领取，0: 已完成或未达成（按钮置灰）

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getButton() { return button; }
    public int getState() { return state; }
}
