/*
 * Stores a noticeflg and a url for one notice section and returns them unchanged, defaulting to 0
 * and null.
 */
package com.example.lefee.ireader.model.bean;

public class NoticeSiXinBean {
    int noticeflg;
    String url;

    public int getNoticeflg() {
        return noticeflg;
    }

    public void setNoticeflg(int noticeflg) {
        this.noticeflg = noticeflg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
