/*
 * Declares ad-related requests: an ad-off setting, a fetch of ad list data by UserId, and a
 * time-add request keyed only by ADMediaId with no user id. The View has one callback for each of
 * the three bean types.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.ClickAdAddTimeBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.ReadAdListDateBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface ReadNativeADContract extends BaseContract {

  interface  View extends BaseContract.BaseView {
    void finishNoAd(NoAdBean noAdBean, boolean IsNoAd);
    void finishReadAdListDate(ReadAdListDateBean readAdListDateBean);
    void finishclickADAddTime(ClickAdAddTimeBean clickAdAddTimeBean);
  }

  interface Presenter extends BaseContract.BasePresenter<View> {

    /**
     * Unlike ReadContract.sendNoAd, this variant takes no vipId.
     */
    void sendNoAd(String userId, int readAdClose, boolean noAdFlag);

    void getReadAdListDate(String UserId);

    void sendclickADAddTime(String ADMediaId);


  }
}
