/*
 * Declares a bookshelf sync by user id and a paged getCarefullyMore search by keywords and
 * kindsId. The View has a single callback, which takes a list of CollBookBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface UserBookListContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getSyncBookshelf(String userId);
        void getCarefullyMore(String keywords, int page,int Size,String kindsId);

    }

    interface  View extends BaseContract.BaseView {
        void finishSyncBookshelf(List<CollBookBean> newList);
    }
}
