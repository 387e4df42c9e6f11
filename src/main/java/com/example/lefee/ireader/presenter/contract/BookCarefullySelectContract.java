/*
 * Declares a view and presenter where the presenter offers two LoadBannerUrl overloads and the
 * view receives a CarefullyNewPackage, a bare update signal or an error message string.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookCarefullySelectContract {
    interface View extends BaseContract.BaseView {
        void finishUpdate();

        void finishLoadBannerUrl(CarefullyNewPackage carefullyNew);

        void showErrorTip(String msg);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * The overloads differ only in arity: this one takes an action code and a device id, the
         * other an action code, a user id and one more string, so the argument count selects which
         * runs.
         */
        void LoadBannerUrl(int action, String deviceId);
        void LoadBannerUrl(int action, String userId, String parm);
    }

}
