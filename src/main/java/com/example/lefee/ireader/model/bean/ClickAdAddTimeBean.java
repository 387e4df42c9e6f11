package com.example.lefee.ireader.model.bean;

/** 点击广告增加阅读时长的结果 */
public class ClickAdAddTimeBean extends BaseBean {
    private String msg;

    public String getMsg() { return msg; }
}
