/*
 * Declares the view and presenter for account actions: each of the eight presenter requests
 * returns nothing, and every View callback receives a LoginBean except ValidateCodeResult, which
 * receives a RegisterBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface LoginContract {
    interface View extends BaseContract.BaseView {
        void ValidateCodeResult(RegisterBean register);

        void LoginResult(LoginBean Login);

        /**
         * WXLoginResult is declared in both View and Presenter with different parameters, so a
         * class implementing both interfaces must provide each overload.
         */
        void WXLoginResult(LoginBean Login);

        void GengHuanSJResult(LoginBean Login);

        void BangDingSJResult(LoginBean Login);

        void finishYiJianLogin(LoginBean Login);

        /**
         * This is the only callback carrying a boolean besides the LoginBean; sendEndCancelAcnt
         * takes a boolean of the same name.
         */
        void finishEndCancelAcnt(LoginBean Login,boolean bindstate);

        void finishZHIWenDenglu(LoginBean Login);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void SendValidateCode(String send, String state, int action);

        void sendLogin(String phone, String send, String deviceId);

        void WXLoginResult(String Code,String deviceId);

        void sendGengHuanSJ(String userId, String phone, String codes);

        void sendBangDingSJ(String userId,String send, String code);

        void sendYiJianLogin(String userType, String phone);

        void sendEndCancelAcnt(String userId,boolean bindstate);

        void sendZhiWenDenglu(String userId, String weixinId,String type);

    }
}
