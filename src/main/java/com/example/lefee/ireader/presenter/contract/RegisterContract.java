/*
 * Declares registration, code sending and password reset, all keyed by a Phone string rather than
 * a user id; every View callback takes a RegisterBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface RegisterContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        /**
         * Password and PasswordConfirm are passed separately, so any check that they match is left
         * to the implementation.
         */
        void sendRegister(String Phone,String Password,String PasswordConfirm,String Code);
        void SendValidateCode(String Phone,int Type);
        void sendResetPassword(String Phone,String Password,String PasswordConfirm,String Code);
    }

    interface View extends BaseContract.BaseView{
        void RegisterResult(RegisterBean registerBean);
        void ValidateCodeResult(RegisterBean registerBean);
        void ResetPasswordResult(RegisterBean registerBean);
    }
}
