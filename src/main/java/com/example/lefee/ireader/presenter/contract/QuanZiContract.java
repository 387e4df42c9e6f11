/*
 * Declares refresh and load-more of comments, both keyed by UserId, Type and BookId, plus posting
 * content to a bookId.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.packages.QuanZiPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface QuanZiContract {
    interface  Presenter extends BaseContract.BasePresenter<View> {
        void refreshComment(String UserId, int Type,int BookId);
        void loadMoreComment(String UserId, int Type,int BookId);
        void sendBookCircle(String userId, String content, int bookId);
    }

    /**
     * Refresh and load-more get separate callbacks with the same QuanZiPackage type, and a failed
     * load-more has its own showMoreError, which carries no details.
     */
    interface  View extends BaseContract.BaseView {
        void finishRefresh(QuanZiPackage quanZiPackage);
        void finishLoadMore(QuanZiPackage quanZiPackage);
        void showMoreError();
        void finishBookCircle(MeBean meBean, boolean isMore);
    }
}
