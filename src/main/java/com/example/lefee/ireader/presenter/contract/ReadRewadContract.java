/*
 * Declares a reward list fetch and a sendRewad call by string Id. The View receives a list of
 * ReadRewardBean and a RegisterBean, the same names and types QianDaoContract uses for its
 * sendRewad result.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.ReadRewardBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface ReadRewadContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getRewadList(String userId);
        void sendRewad(String userId, String Id);
    }

    interface  View extends BaseContract.BaseView {
        void finishRewardList(List<ReadRewardBean> readRewardBeans);
        void finishSendRewarrd(RegisterBean registerBean);
    }
}
