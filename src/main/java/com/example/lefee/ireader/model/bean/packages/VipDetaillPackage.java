/*
 * Holds a BuyVipDetailBean list in the field mBuyVipDetailBean_list. Its accessors drop the
 * leading m: getBuyVipDetailBean_list and setBuyVipDetailBean_list read and write that field.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.BuyVipDetailBean;

import java.util.List;

public class VipDetaillPackage extends BaseBean {
    private List<BuyVipDetailBean> mBuyVipDetailBean_list;

    public List<BuyVipDetailBean> getBuyVipDetailBean_list() {
        return mBuyVipDetailBean_list;
    }

    public void setBuyVipDetailBean_list(List<BuyVipDetailBean> mBuyVipDetailBean_list) {
        this.mBuyVipDetailBean_list = mBuyVipDetailBean_list;
    }



}
