/*
 * Pairs a view that gets a MeBean from finishSendComment with a presenter whose sendComment takes
 * a book id, a user id, the text and an int types value.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookCommentWriteContract {
    interface View extends BaseContract.BaseView {
        void finishSendComment(MeBean meBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendComment(String bookId, String userId, String content, int types);
    }
}
