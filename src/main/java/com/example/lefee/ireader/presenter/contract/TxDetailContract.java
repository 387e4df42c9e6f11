/*
 * Declares paged loading with caller-supplied page and Size. The View gets a result list and a
 * further list of TxDetailBean through separate callbacks, and showMoreError carries no details.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.TxDetailBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface TxDetailContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getTxDetail(String userId, int page,int Size);
        void moreTxDetail(String userId, int page,int Size);
    }

    interface  View extends BaseContract.BaseView {
        void TxDetailResult(List<TxDetailBean> texiandetailBeans);
        void finishMore(List<TxDetailBean> texiandetailBeans);
        void showMoreError();
    }
}
