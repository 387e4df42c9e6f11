/*
 * Describes one cash record with an amount, two date strings, a type code, a message and a name,
 * each behind a plain getter and setter. It does not extend BaseBean.
 */
package com.example.lefee.ireader.model.bean;

public class TxDetailBean {
    String cashin;
    String cashdate;
    /**
     * crdate and cashdate are both kept as unparsed Strings, so which one to show or sort by is up
     * to callers.
     */
    String crdate;
    int cashtype;
    String cashmessage;
    String cashname;

    public String getCashname() {
        return cashname;
    }

    public void setCashname(String cashname) {
        this.cashname = cashname;
    }

    public String getCashin() {
        return cashin;
    }

    public void setCashin(String cashin) {
        this.cashin = cashin;
    }

    public String getCashdate() {
        return cashdate;
    }

    public void setCashdate(String cashdate) {
        this.cashdate = cashdate;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public int getCashtype() {
        return cashtype;
    }

    public void setCashtype(int cashtype) {
        this.cashtype = cashtype;
    }

    public String getCashmessage() {
        return cashmessage;
    }

    public void setCashmessage(String cashmessage) {
        this.cashmessage = cashmessage;
    }
}
