/*
 * Declares a single fetch: getGetNewMsg takes a user id, and the View receives the outcome as one
 * NoticeBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.NoticeBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface NoticeContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getGetNewMsg(String UserId);
    }

    interface  View extends BaseContract.BaseView {
        void finishGetNewMsg(NoticeBean noticeBean);
    }

}
