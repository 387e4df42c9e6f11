/*
 * Declares loading recharge content, placing an order with a payType, and saving AlyName and
 * AlyUserName for a user. The isWX flag given to getRechargeContent has a matching iswx parameter
 * in finishRechargeContentResult, delivered alongside the RechargePackage.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.model.bean.packages.RechargePackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface TxContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getRechargeContent(String userId, boolean isWX);
        void sendRechargeOrder(String userId, int productId,int payType);
        void SetMyAlyInfo(String userId, String AlyName,String AlyUserName);
    }

    interface  View extends BaseContract.BaseView {
        void finishRechargeContentResult(RechargePackage rechargePackage, boolean iswx);
        void RechargeOrderResult(WxOrderData data);
        void finishSetMyAlyInfo(LoginBean loginBean);
    }
}
