/*
 * Declares a profile fetch taking both userId and TargetUserId, two messaging actions shaped like
 * those in NoticeWebContract, and an image report. reportUserImage takes only TargetId and the
 * image, with no acting user id. Every View callback takes a MeBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface UserDataContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void getUserData(String userId, String TargetUserId);
        void notSendMsg(String userId, String TargetID, int type);
        void sendMessage(String userId, String TargetID, String message);
        void reportUserImage(String TargetId, String image);
    }

    interface  View extends BaseContract.BaseView {
        void finishUserData(MeBean meBean);
        void finishNotSendMessage(MeBean meBean);
        void finishSendMessage(MeBean meBean);
        void finishReportUserImage(MeBean meBean);
    }
}
