/*
 * Declares a cancel request by userId and a getDESC fetch with no arguments. getDESC and
 * finishDESC have the same names and bean type as in QSNContract, so both screens share
 * ZhangHaoZhuXiaoDescBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface ZhangHaoZhuXiaoContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        void sendCancelAccount(String userId);

        void getDESC();

    }

    interface View extends BaseContract.BaseView{
        void finishDESC(ZhangHaoZhuXiaoDescBean zhangHaoZhuXiaoDescBean);

        void finishSendCancelAccount(LoginBean loginBean);
    }
}
