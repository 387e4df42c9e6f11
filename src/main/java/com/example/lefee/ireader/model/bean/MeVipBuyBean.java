/*
 * Carries a VIP purchase page's data: status, balance, expiry, rule text and a list of
 * RechargeBean offers. All of it is exposed through plain getters and setters with no checks.
 */
package com.example.lefee.ireader.model.bean;

import java.util.ArrayList;

public class MeVipBuyBean extends BaseBean {
    int isVip;//是否是Vip： 1 是 0 否
    int le_money;//用户乐币
    /**
     * The expiry is stored as a String and never parsed here, so a null or malformed value reaches
     * callers unchanged.
     */
    String vip_expiration_date;//vip过期时间，格式： yyyyMMdd
    String rule;//vip开通规则
    ArrayList<RechargeBean> RechargeContent;//充值相关信息
    String msg;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLe_money() {
        return le_money;
    }

    public void setLe_money(int le_money) {
        this.le_money = le_money;
    }

    public String getVip_expiration_date() {
        return vip_expiration_date;
    }

    public void setVip_expiration_date(String vip_expiration_date) {
        this.vip_expiration_date = vip_expiration_date;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public ArrayList<RechargeBean> getRechargeContent() {
        return RechargeContent;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getRechargeContent.
     */
    public void setRechargeContent(ArrayList<RechargeBean> rechargeContent) {
        RechargeContent = rechargeContent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
