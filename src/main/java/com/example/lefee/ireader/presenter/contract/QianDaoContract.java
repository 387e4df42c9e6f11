/*
 * Declares a list lookup and a sendRewad call. getQianDaodList takes year and month as strings
 * rather than ints, so any formatting is up to the caller; the View callbacks take a
 * QianDaoPackage and a RegisterBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface QianDaoContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getQianDaodList(String userId, String year,String month);
        void sendRewad(String userId, String Id);
    }

    interface  View extends BaseContract.BaseView {
        void finishQianDaoList(QianDaoPackage qianDaoPackage);
        void finishSendRewarrd(RegisterBean registerBean);
    }
}
