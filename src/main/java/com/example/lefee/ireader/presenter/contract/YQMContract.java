/*
 * Declares one request that sends a shareCode for a userId, with the outcome reaching the View as
 * a LoginBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface YQMContract {
    interface Presenter extends BaseContract.BasePresenter<View>{

        void sendSharecode(String userId, String shareCode);

    }

    interface View extends BaseContract.BaseView{

        void finshSharecode(LoginBean loginBean);
    }
}
