/*
 * Links a view that receives a BillboardPackage through finishRefresh with a presenter whose
 * loadBillboardList takes no arguments and returns nothing.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BillboardContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(BillboardPackage book);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void loadBillboardList();
    }
}
