package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.ArrayList;
import java.util.List;

public interface BookDetailContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(BookDetailBean bean);

        void finishRecommendBookList(List<BookListBean> bookListBeans);

        //作者的其他作品
        void finishBooks(List<SearchBookPackage.BooksBean> booksBeans);

        void finishHotComment(List<HotCommentBean> hotCommentBeans);

        void finishCategory(List<BookChapterBean> bookChapterBeans);

        void finishReadTime(int duration, boolean isManual);

        void finishReadTimeError(boolean isManual, ArrayList<ReadTime> readTimes);

        void waitToBookShelf();

        void errorToBookShelf();

        void succeedToBookShelf();

        void finishBookCircle(MeBean meBean, boolean isAdd);

        void finishReplyBookReviews(MeBean meBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * @param isReload 只刷新详情、热评与目录（写评论、登录之后）
         */
        void refreshBookDetail(String bookId, String userId, boolean isReload);

        void addToBookShelf(CollBookBean collBookBean, String userId);

        void sedReadTime(String userId, ArrayList<ReadTime> readTimes, int allDuration, boolean isManual);

        //热评点赞
        void sendReplyBookReviews(String bookId, String userId, String tid, int like);
    }
}
