/*
 * Declares the view and presenter for one comment's detail page: refreshed and further pages
 * arrive as CommentsPackage, showMoreError reports a failed further page, and reply requests come
 * back as MeBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.packages.CommentsPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface BookDetailCommentDetailsContract {
    interface View extends BaseContract.BaseView {

        void finishRefresh(CommentsPackage book);

        void finishLoadMore(CommentsPackage book);

        void showMoreError();

        void finishReplyContent(MeBean meBean);

        void finishReplyBookReviews(MeBean meBean);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * refreshComment takes version before page while loadMoreComment takes page before
         * version, so these two ints are easy to swap between the calls.
         */
        void refreshComment(String bookId, String bookCommentId, String userId, int version, int page);

        void loadMoreComment(String bookCommentId,String userId,String docomments, int page, int version);

        void sendReplyBookHuiFu(String reviewId, String userId, String four ,String content);

        /**
         * Both sendReplyBookReviews overloads share reviewId, userId and commentId; this one adds
         * content, page and size, the other only an int types, so the argument list decides which
         * is called.
         */
        void sendReplyBookReviews(String reviewId, String userId, String commentId, String content,int page,int size);

        void sendReplyBookReviews(String reviewId, String userId, String commentId,int types);

    }


}
