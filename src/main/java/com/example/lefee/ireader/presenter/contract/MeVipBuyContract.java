/*
 * Declares a list load and an order submission, both returning void, so the View receives the list
 * as a MeVipBuyBean and the order outcome as a WxOrderData.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeVipBuyBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface MeVipBuyContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getVipBuyList(String userId);
        void sendRechargeOrder(String userId, int productId,int payType);
    }

    interface  View extends BaseContract.BaseView {
        void finishVipBuyList(MeVipBuyBean meVipBuyBean);
        void RechargeOrderResult(WxOrderData data);
    }
}
