/*
 * Pairs a view receiving a LoginBean from finishPageData with a presenter that reports entering
 * and ending a page by page name and user id.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface MainContract {
    interface View extends BaseContract.BaseView {
        void finishPageData(LoginBean register);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * sendEnterPage and sendEndPage share one signature, pageName then userId.
         */
        void sendEnterPage(String pageName, String userId);
        void sendEndPage(String pageName, String userId);

    }

}
