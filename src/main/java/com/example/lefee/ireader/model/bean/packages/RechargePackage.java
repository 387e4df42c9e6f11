/*
 * Bundles a RechargeBean list with two int values, rate and egold, and three strings, alyname,
 * alycode and state. Each is exposed through a plain getter and setter.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.RechargeBean;

import java.util.List;

public class RechargePackage extends BaseBean {

    /**
     * rate and egold read as 0 until set. The class does no arithmetic with them and no checks on
     * their range.
     */
    private int rate;
    private int egold;
    private String alyname;
    private String alycode;
    private String state;
    /**
     * The list is stored and returned as the same reference, so editing it through the getter
     * changes this object.
     */
    private List<RechargeBean> RechargeContent;

    public List<RechargeBean> getRechargeContent() {
        return RechargeContent;
    }

    public void setRechargeContent(List<RechargeBean> RechargeContent) {
        this.RechargeContent = RechargeContent;
    }


    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getEgold() {
        return egold;
    }

    public void setEgold(int egold) {
        this.egold = egold;
    }

    public String getAlyname() {
        return alyname;
    }

    public void setAlyname(String alyname) {
        this.alyname = alyname;
    }

    public String getAlycode() {
        return alycode;
    }

    public void setAlycode(String alycode) {
        this.alycode = alycode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
