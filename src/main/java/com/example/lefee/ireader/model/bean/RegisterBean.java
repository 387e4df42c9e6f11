/*
 * Holds only the msg string returned from registration, null until set.
 */
package com.example.lefee.ireader.model.bean;

public class RegisterBean extends BaseBean {
    String msg;//注册状态
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
