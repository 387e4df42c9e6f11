/*
 * Holds a list of MyWalletDetailBean in my_wallet_detail_list. MyTxDetaillPackage uses identical
 * accessor names but a TxDetailBean element type, so the two are not interchangeable.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.MyWalletDetailBean;

import java.util.List;

public class MyWalletDetailPackage extends BaseBean {

    private List<MyWalletDetailBean> my_wallet_detail_list;

    public List<MyWalletDetailBean> getMy_wallet_detail_list() {
        return my_wallet_detail_list;
    }

    public void setMy_wallet_detail_list(List<MyWalletDetailBean> my_wallet_detail_list) {
        this.my_wallet_detail_list = my_wallet_detail_list;
    }

}
