/*
 * Declares a view and presenter with four requests, each taking a user id and returning nothing;
 * results come back as a FuLiPackage from finishFuL, a RegisterBean from finishSendRewarrd, and a
 * LoginBean from WXLoginResult and finshSharecode.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.packages.FuLiPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface FuLiContract {
    interface View extends BaseContract.BaseView {
        void finishFuL(FuLiPackage fuLi);

        void finishSendRewarrd(RegisterBean register);

        void WXLoginResult(LoginBean Login);

        void finshSharecode(LoginBean Login);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void getFuLi( String userId);
        void sendRewad( String taskid, String userId);
        void sendWXbangding(String weixinid, String userId);
        void sendSharecode(String nickName, String userId);

    }
}
