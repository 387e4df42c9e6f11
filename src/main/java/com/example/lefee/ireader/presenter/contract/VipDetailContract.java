/*
 * Declares paged loading of BuyVipDetailBean rows with caller-supplied page and Size. The View
 * separates the result list, a further list via finishMore, and a showMoreError that carries no
 * details.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BuyVipDetailBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface VipDetailContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getVipDetail(String userId, int page,int Size);
        void moreVipDetail(String userId, int page,int Size);
    }

    interface  View extends BaseContract.BaseView {
        void VipDetailResult(List<BuyVipDetailBean> buyVipDetailBeans);
        void finishMore(List<BuyVipDetailBean> buyVipDetailBeans);
        void showMoreError();
    }
}
