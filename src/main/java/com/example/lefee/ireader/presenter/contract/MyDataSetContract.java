/*
 * Declares one profile update: setMyInfo sends picture url, name, description and an int sex in a
 * single call, and the View receives a MeBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface MyDataSetContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void setMyInfo(String userId, String picUrl, String name, String description, int sex);
    }

    interface  View extends BaseContract.BaseView {
        void finishSetMyInfo(MeBean mydataBean);
    }
}
