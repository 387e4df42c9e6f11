/*
 * Declares a view and presenter for paged book lists: refresh results come through finishRefresh,
 * further results through finishMore or showMoreError, and GetSubCategoryList yields a
 * BookSubCategoryBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookSubCategoryBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface BookStoreContract {
    interface View extends BaseContract.BaseView {
        void finishGetSubCategoryList(BookSubCategoryBean subCategory);

        void finishRefresh(List<CollBookBean> books);

        void showMoreError();

        void finishMore(List<CollBookBean> books);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void refreshBookListDetail(String gender, int type, int major, int sort,int page,String minor ,String deviceId);
        void GetSubCategoryList(String gender, int size);
        /**
         * Takes the same seven parameters in the same order as refreshBookListDetail, so a caller
         * can reuse its filters and change only page.
         */
        void moreBookListDetail(String gender,int type,int major,int sort,int page,String minor,String deviceId);
    }
}
