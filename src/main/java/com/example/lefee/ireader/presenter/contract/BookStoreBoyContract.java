/*
 * Declares a view and presenter for a book store screen: refreshBookListDetail takes gender,
 * major, state and page and yields a CollBookBean list, while LoadBookClass yields a
 * BookStorePackage.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface BookStoreBoyContract {
    interface View extends BaseContract.BaseView {

        void finishRefresh(List<CollBookBean> books);

        void finishLoadBookClass(BookStorePackage bookClass);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void refreshBookListDetail(String gender,String major ,int state, int page);

        /**
         * The device id comes first and the action code second, the reverse of LoadBannerUrl in
         * BookCarefullySelectContract.
         */
        void LoadBookClass(String  deviceId, int action);
    }

}
