/*
 * Holds a FingerPWD string and a msg from a binding reply. The setter stores the string exactly as
 * given.
 */
package com.example.lefee.ireader.model.bean;

public class ZhiWenBindBean extends BaseBean {
    private String FingerPWD;//密钥
    private String msg;

    public String getFingerPWD() {
        return FingerPWD;
    }

    public void setFingerPWD(String fingerPWD) {
        FingerPWD = fingerPWD;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
