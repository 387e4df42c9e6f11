package com.example.lefee.ireader.model.bean;

/** 书架弹窗 */
public class BookCaseRecAlertBean {
    private int isShow;
    private int type;           // 同 BookCaseRecBean.type
    private String img_url;
    private String url;

    public int getIsShow() { return isShow; }
    public int getType() { return type; }
    public String getImg_url() { return img_url; }
    public String getUrl() { return url; }
}
