/*
 * Holds the fields of one VIP purchase result: a date, a start and an expiry date, a money amount,
 * a message, an error text and an int type, each with a getter and setter. Dates and money stay as
 * raw strings, so callers must do any parsing or arithmetic themselves.
 */
package com.example.lefee.ireader.model.bean;

public class BuyVipDetailBean {
    
    /**
     * Fields are package-private, so classes in this package can read them without the accessors.
     */
    String buy_vip_date;
    String buy_vip_edate;//到期时间
    /**
     * Kept apart from buy_vip_msg, so a result can carry an error text and a message at once.
     */
    String buy_vip_error;
    /**
     * Stored as text, so no rounding or currency handling happens here.
     */
    String buy_vip_money;
    String buy_vip_msg;
    String buy_vip_sdate;//开始时间
    /**
     * Defaults to 0 until setBuy_vip_type is called.
     */
    int buy_vip_type;

    public String getBuy_vip_edate() {
        return buy_vip_edate;
    }

    public void setBuy_vip_edate(String buy_vip_edate) {
        this.buy_vip_edate = buy_vip_edate;
    }

    public String getBuy_vip_msg() {
        return buy_vip_msg;
    }

    public void setBuy_vip_msg(String buy_vip_msg) {
        this.buy_vip_msg = buy_vip_msg;
    }

    public String getBuy_vip_money() {
        return buy_vip_money;
    }

    public void setBuy_vip_money(String buy_vip_money) {
        this.buy_vip_money = buy_vip_money;
    }

    public String getBuy_vip_date() {
        return buy_vip_date;
    }

    public void setBuy_vip_date(String buy_vip_date) {
        this.buy_vip_date = buy_vip_date;
    }

    public int getBuy_vip_type() {
        return buy_vip_type;
    }

    public void setBuy_vip_type(int buy_vip_type) {
        this.buy_vip_type = buy_vip_type;
    }

    public String getBuy_vip_error() {
        return buy_vip_error;
    }

    public void setBuy_vip_error(String buy_vip_error) {
        this.buy_vip_error = buy_vip_error;
    }

    public String getBuy_vip_sdate() {
        return buy_vip_sdate;
    }

    public void setBuy_vip_sdate(String buy_vip_sdate) {
        this.buy_vip_sdate = buy_vip_sdate;
    }
}
