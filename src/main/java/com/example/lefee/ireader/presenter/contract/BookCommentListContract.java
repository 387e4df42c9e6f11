/*
 * Declares the view and presenter for a book's comment list: comments arrive as HotCommentPackage
 * on refresh or load, book details as BookDetailBean, and posting or replying returns a MeBean;
 * every request returns void, so results reach the screen only through these View callbacks.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.packages.HotCommentPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookCommentListContract {
    interface View extends BaseContract.BaseView {

        /**
         * finishRefresh is overloaded, so the argument type, HotCommentPackage or BookDetailBean,
         * decides which callback runs, and an implementation must provide both.
         */
        void finishRefresh(HotCommentPackage book);

        void finishLoad(HotCommentPackage comments);

        void finishRefresh(BookDetailBean bookDetail);

        void showLoadError();

        void showMoreError();

        void finishBookCircle(MeBean meBean,boolean isAdd);

        void finishReplyBookReviews(MeBean meBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Page and size are plain ints with no bounds declared, so any range checking belongs to
         * the implementation.
         */
        void refreshComment ( String bookId, String userId, int page, int size);

        void refreshBookDetail(String bookId,String version);

        void loadMoreComment(String bookId,String userId, int page, int pageSize, String type);

        void sendBookCircle(String bookId, String content, int size);

        void sendReplyBookReviews(String reviewId, String userId, String commentId, int types);
    }
}
