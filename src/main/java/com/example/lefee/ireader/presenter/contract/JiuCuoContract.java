/*
 * Pairs a view receiving a LoginBean from finishJiuCuo with a presenter whose sendJiuCuo takes six
 * Strings.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface JiuCuoContract {
    interface View extends BaseContract.BaseView {
        void finishJiuCuo(LoginBean register);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * All six parameters are Strings, so the compiler cannot catch swapped arguments; the
         * order book id, chapter, type, content, phone, user id must be kept exactly.
         */
        void sendJiuCuo( String bookid,
                         String chapter,
                         String type,
                         String content,
                         String phone,
                         String userId);

    }

}
