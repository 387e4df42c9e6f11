/*
 * Declares three actions that each take the acting userId. notSendMsg and sendMessage address a
 * TargetID, and sendReadNotice takes an int RecordID; the View callbacks take a MeBean, a MeBean
 * and a LoginBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface NoticeWebContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void notSendMsg(String userId, String TargetID, int type);
        void sendMessage(String userId, String TargetID, String message);
        void sendReadNotice(String userId, int RecordID);
    }

    interface  View extends BaseContract.BaseView {
        void finishNotSendMessage(MeBean meBean);
        void finishSendMessage(MeBean meBean);
        void finishReadNotice(LoginBean loginBean);
    }
}
