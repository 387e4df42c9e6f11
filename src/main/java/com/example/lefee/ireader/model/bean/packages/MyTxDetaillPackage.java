/*
 * Holds a list of TxDetailBean under the name my_wallet_detail_list. MyWalletDetailPackage uses
 * the same field and accessor names for a list of MyWalletDetailBean instead.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.TxDetailBean;

import java.util.List;

public class MyTxDetaillPackage extends BaseBean {
    private List<TxDetailBean> my_wallet_detail_list;

    public List<TxDetailBean> getMy_wallet_detail_list() {
        return my_wallet_detail_list;
    }

    public void setMy_wallet_detail_list(List<TxDetailBean> my_wallet_detail_list) {
        this.my_wallet_detail_list = my_wallet_detail_list;
    }
}
