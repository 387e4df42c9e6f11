/*
 * Holds user values alongside the inherited ok flag: a user id, a message, the le_ values, an
 * invite-code jump flag and reading settings (read_label, pageModel, textSize). All fields are
 * package-private with plain accessors, and every int field defaults to 0 until set.
 */
package com.example.lefee.ireader.model.bean;

public class LoginBean extends BaseBean {

    int jumpInviteCode;
    String userId;
    String msg;
    int le_cancel;
    /**
     * le_integral and le_money are strings, so callers must parse them before doing any
     * arithmetic.
     */
    String le_integral;
    String le_money;

    /**
     * The field is read_label, but its accessors are getRead_lable and setRead_lable, so
     * bean-style tools name the property read_lable.
     */
    String read_label;

    int pageModel;

    /**
     * Plain int with no range check, so any value passes through the setter unchanged.
     */
    int textSize;



    public int getJumpInviteCode() {
        return jumpInviteCode;
    }

    public void setJumpInviteCode(int jumpInviteCode) {
        this.jumpInviteCode = jumpInviteCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLe_money() {
        return le_money;
    }

    public void setLe_money(String le_money) {
        this.le_money = le_money;
    }

    public String getLe_integral() {
        return le_integral;
    }

    public void setLe_integral(String le_integral) {
        this.le_integral = le_integral;
    }

    public int getLe_cancel() {
        return le_cancel;
    }

    public void setLe_cancel(int le_cancel) {
        this.le_cancel = le_cancel;
    }

    public String getRead_lable() {
        return read_label;
    }

    public int getPageModel() {
        return pageModel;
    }

    public void setPageModel(int pageModel) {
        this.pageModel = pageModel;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRead_lable(String read_label) {
        this.read_label = read_label;
    }
}
