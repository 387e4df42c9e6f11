/*
 * Declares a view and presenter where refreshSortBean takes no arguments and the view receives a
 * BookSortPackage and a BookSubSortPackage together in a single finishRefresh call.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.packages.BookSortPackage;
import com.example.lefee.ireader.model.bean.packages.BookSubSortPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookSortContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(BookSortPackage sort, BookSubSortPackage subSort);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void refreshSortBean();
    }
}
