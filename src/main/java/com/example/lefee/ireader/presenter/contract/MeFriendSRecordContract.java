/*
 * One request and one callback: getMyHongBaoList takes a user id and returns nothing, so its list
 * arrives only through the View as MyFriendsRecordBean items.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface MeFriendSRecordContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getMyHongBaoList(String userId);
    }

    interface  View extends BaseContract.BaseView {
        void finishMyHongBaoListResult(List<MyFriendsRecordBean> myFriendsRecordBeans);
    }
}
