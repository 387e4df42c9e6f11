package com.example.lefee.ireader.model.bean;

/**
 * 章节正文（服务端返回，body 为 RSA 加密后的 Base64 文本）
 */
public class ChapterInfoBean {

    private String title;
    private String body;
    private int isVip;      // 1: vip 章节购买成功
    private int le_money;   // 购买后的余额
    private String msg;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public int getIsVip() { return isVip; }
    public void setIsVip(int isVip) { this.isVip = isVip; }
    public int getLe_money() { return le_money; }
    public void setLe_money(int le_money) { this.le_money = le_money; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
