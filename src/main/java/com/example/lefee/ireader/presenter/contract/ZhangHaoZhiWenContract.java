/*
 * Declares binding a DeviceId and fingerprint string to a userId, and sendCancelZhiWen by userId
 * alone. Both View callbacks take a ZhiWenBindBean, the same type MeContract uses for
 * finishDeviceZhiWen.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface ZhangHaoZhiWenContract {
    interface Presenter extends BaseContract.BasePresenter<View>{

        void sendBangDingZhiWen(String userId, String DeviceId,String fingerprint);
        void sendCancelZhiWen(String userId);

    }

    interface View extends BaseContract.BaseView{

        void finishBangDingZhiWen(ZhiWenBindBean zhiWenBindBean);
        void finishCancelZhiWen(ZhiWenBindBean zhiWenBindBean);
    }
}
