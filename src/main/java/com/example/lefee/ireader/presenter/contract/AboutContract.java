/*
 * Pairs a view that receives an AboutVersion through AboutResult with a presenter whose sendAbout
 * takes a device string and returns nothing.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface AboutContract {
    interface View extends BaseContract.BaseView {
        void AboutResult(AboutVersion aboutVersion);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendAbout(String device);
    }

}
