/*
 * Every Presenter method here takes string ids or codes and returns void, so any result can reach
 * the screen only through the View callbacks, each of which takes a single model bean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface MeContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getMeData(String userId);
        void getShengYuReadTime(String userId);
        void SetMyBadgs(String userId,String Badges);
        void sendAbout(String userId);
        void sendEndCancelAcnt(String userId);
        void getDeviceZhiWen(String DeviceId);
        /**
         * WXLoginResult appears in both interfaces with different parameters, two strings here and
         * a LoginBean in View, so a class implementing both ends up with two overloads that must
         * be kept apart.
         */
        void WXLoginResult(String code,String state);
    }

    interface  View extends BaseContract.BaseView {
        void finishMeData(MeBean meBean);
        void AboutResult(AboutVersion about);
        void finishEndCancelAcnt(LoginBean login);
        void finishDeviceZhiWen(ZhiWenBindBean zhiwen);
        void WXLoginResult(LoginBean login);
    }
}
