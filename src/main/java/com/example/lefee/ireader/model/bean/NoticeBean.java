/*
 * Groups four notice sections, each an object with a noticeflg and a url, plus a msg string. A
 * section that is absent stays null, so callers must check it before reading its flag.
 */
package com.example.lefee.ireader.model.bean;

public class NoticeBean extends BaseBean{
    NoticeSiXinBean message;
    NoticeCommentBean comment;
    NoticeFeedback feedback;
    NoticeSystem system;
    String msg;

    /**
     * Returns the section object itself, so changing it through the getter changes this bean's
     * state.
     */
    public NoticeSiXinBean getMessage() {
        return message;
    }

    public void setMessage(NoticeSiXinBean message) {
        this.message = message;
    }

    public NoticeCommentBean getComment() {
        return comment;
    }

    public void setComment(NoticeCommentBean comment) {
        this.comment = comment;
    }

    public NoticeFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(NoticeFeedback feedback) {
        this.feedback = feedback;
    }

    public NoticeSystem getSystem() {
        return system;
    }

    public void setSystem(NoticeSystem system) {
        this.system = system;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
