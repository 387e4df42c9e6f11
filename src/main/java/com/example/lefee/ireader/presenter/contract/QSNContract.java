/*
 * Declares a password submission and a getDESC fetch that takes no arguments, with View callbacks
 * taking a LoginBean and a ZhangHaoZhuXiaoDescBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface QSNContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        void sendYoundPWD(String userId, int Type, String Password);
        void getDESC();
    }

    interface View extends BaseContract.BaseView{
        void finishsendYoundPWD(LoginBean loginBean);
        void finishDESC(ZhangHaoZhuXiaoDescBean zhangHaoZhuXiaoDescBean);
    }
}
