/*
 * Declares paged loading of wallet detail rows, with both Presenter methods taking the same
 * userId, page and Size parameters.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MyWalletDetailBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface MyWalletDetailContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        /**
         * The caller supplies page and Size on every call, because nothing in this contract keeps
         * the current page.
         */
        void getMyWalletDetail(String userId, int page,int Size);
        void moreMyWalletDetail(String userId, int page,int Size);
    }

    /**
     * finishMore and MyWalletDetailResult take the same list type, while showMoreError carries no
     * details.
     */
    interface  View extends BaseContract.BaseView {
        void MyWalletDetailResult(List<MyWalletDetailBean> myWalletDetailBean);
        void finishMore(List<MyWalletDetailBean> myWalletDetailBean);
        void showMoreError();
    }
}
