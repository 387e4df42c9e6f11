/*
 * Declares a view and presenter for CollBookBean lists chosen by tag and gender, with results
 * split between finishRefresh and finishMore.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface BookTagsListContract {

    interface View extends BaseContract.BaseView {
        void finishRefresh(List<CollBookBean> products);

        void showMoreError();

        void finishMore(List<CollBookBean> products);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        /**
         * Both requests take start and limit rather than a page number, with an identical
         * parameter order.
         */
        void refreshBookListDetail(String tag, String gender, int start, int limit);
        void moreBookListDetail(String tag, String gender, int start, int limit);
    }
}
