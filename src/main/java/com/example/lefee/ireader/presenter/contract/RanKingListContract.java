/*
 * Declares refresh and load-more of a book list. Both take UserID, Cat, Type and Size but no page
 * number, so any page position has to be kept outside these calls; results arrive as lists of
 * CollBookBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface  RanKingListContract{
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void refreshBookListDetail(String UserID, String Cat,int Type,int Size);
        void moreBookListDetail(String UserID, String Cat,int Type,int Size);
    }

    interface  View extends BaseContract.BaseView {
        void finishRefresh(List<CollBookBean> collBookBeans);
        void finishMore(List<CollBookBean> collBookBeans);
        void showMoreError();
    }
}
