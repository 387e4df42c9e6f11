/*
 * Declares loading recharge options and placing an order for one productid. Unlike
 * MeVipBuyContract and TxContract, the order call here takes no pay type, yet the View still
 * receives a WxOrderData.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface RechargeContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getRechargeContent(String userId);
        void sendRechargeOrder(String userId,int productid);
    }

    interface  View extends BaseContract.BaseView {
        void RechargeContentResult(List<RechargeBean> rechargeBeans);
        void RechargeOrderResult(WxOrderData data);
    }
}
