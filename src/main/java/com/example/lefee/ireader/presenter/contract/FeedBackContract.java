/*
 * Pairs a presenter that sends feedback text, a contact string and a user id with a view receiving
 * a RegisterBean through FeedBackResult.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface FeedBackContract {
    interface View extends BaseContract.BaseView {
        void FeedBackResult(RegisterBean register);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendFeedBack(String feedback, String contact, String userId);

    }
}
