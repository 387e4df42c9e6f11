/*
 * Holds a single content string, null until set, and has no msg field, unlike most beans here.
 */
package com.example.lefee.ireader.model.bean;

public class ZhangHaoZhuXiaoDescBean extends BaseBean {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
