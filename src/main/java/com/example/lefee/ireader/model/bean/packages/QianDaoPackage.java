/*
 * Holds a signdays count, three int reward values (dreward, mreward, breward), a list of
 * QianDaoBean entries, a rule string and a msg string, each with plain accessors.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.QianDaoBean;

import java.util.List;

public class QianDaoPackage extends BaseBean {

    /**
     * The int fields read as 0 until set, so a zero count or reward looks the same as one that was
     * never supplied.
     */
    private int signdays;
    private int dreward;
    private int mreward;
    private int breward;
    private List<QianDaoBean> signs;
    private String rule;
    /**
     * msg is public, unlike its neighbours, so code may set it directly as well as through setMsg.
     * Both paths reach the same field.
     */
    public String msg;

    public int getSigndays() {
        return signdays;
    }

    public void setSigndays(int signdays) {
        this.signdays = signdays;
    }

    public int getDreward() {
        return dreward;
    }

    public void setDreward(int dreward) {
        this.dreward = dreward;
    }

    public int getMreward() {
        return mreward;
    }

    public void setMreward(int mreward) {
        this.mreward = mreward;
    }

    public List<QianDaoBean> getSigns() {
        return signs;
    }

    public void setSigns(List<QianDaoBean> signs) {
        this.signs = signs;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getBreward() {
        return breward;
    }

    public void setBreward(int breward) {
        this.breward = breward;
    }

}
