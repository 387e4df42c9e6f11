/*
 * Pairs a presenter that refreshes a book list by its String id with a view receiving a
 * BookListDetailBean through finishRefresh.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookListDetailBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookListDetailContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(BookListDetailBean book);
    }
    interface Presenter extends BaseContract.BasePresenter<View> {
        void refreshBookListDetail(String id);
    }
}
