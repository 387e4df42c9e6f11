/*
 * Declares one fetch keyed by UserId, whose result reaches the View only as a list of RankingBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface RanKingContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getRanking(String UserId);
    }

    interface  View extends BaseContract.BaseView {
        void finishRanking(List<RankingBean> rankingBean);
    }
}
