/*
 * Pairs one ChapterInfoBean with a msg string. The two fields are independent, so either may be
 * null while the other is set.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.ChapterInfoBean;

public class ChapterInfoPackage extends BaseBean {

    private ChapterInfoBean chapter;
    private String msg;

    public ChapterInfoBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterInfoBean chapter) {
        this.chapter = chapter;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
