/*
 * Pairs one WxOrderData with a msg string, both public fields reachable directly or through
 * accessors. The setter's parameter is lowercase, so its bare assignment reaches the field named
 * WxOrderData.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.WxOrderData;

public class WxOrderDataPackage extends BaseBean {

    public WxOrderData WxOrderData;
    public String msg;

    public WxOrderData getWxOrderData() {
        return WxOrderData;
    }

    public void setWxOrderData(WxOrderData wxOrderData) {
        WxOrderData = wxOrderData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
