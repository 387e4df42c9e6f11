/*
 * Declares a view and presenter in which refreshBookBrief takes the books as one String and
 * returns nothing, while the view receives a List of BillBookBean through finishRefresh.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface BillBookContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(List<BillBookBean> billBooks);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void refreshBookBrief(String books);
    }
}
