/*
 * Describes one wallet record: amounts, a date, a message, a type code, two names, a share status
 * and a source note. Each is held as given and returned by a matching getter and setter. It does
 * not extend BaseBean, unlike most neighbouring beans, and nothing links cashin to cashout or
 * checks cashtype.
 */
package com.example.lefee.ireader.model.bean;

public class MyWalletDetailBean {
    /**
     * cashin and cashout are Strings, so any sum or comparison needs parsing by the caller, and an
     * absent amount is null.
     */
    String cashin;
    String cashdate;
    String cashout;
    String cashmessage;
    int cashtype;
    String cashname;
    String cashname2;
    String fxstate;//分享状况
    String cashsource;//分成明细标注

    public String getCashsource() {
        return cashsource;
    }

    public void setCashsource(String cashsource) {
        this.cashsource = cashsource;
    }

    public String getFxstate() {
        return fxstate;
    }

    public void setFxstate(String fxstate) {
        this.fxstate = fxstate;
    }

    public String getCashname() {
        return cashname;
    }

    public void setCashname(String cashname) {
        this.cashname = cashname;
    }

    public String getCashname2() {
        return cashname2;
    }

    public void setCashname2(String cashname2) {
        this.cashname2 = cashname2;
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

    public String getCashout() {
        return cashout;
    }

    public void setCashout(String cashout) {
        this.cashout = cashout;
    }

    public String getCashdate() {
        return cashdate;
    }

    public void setCashdate(String cashdate) {
        this.cashdate = cashdate;
    }

    public String getCashin() {
        return cashin;
    }

    public void setCashin(String cashin) {
        this.cashin = cashin;
    }
}
