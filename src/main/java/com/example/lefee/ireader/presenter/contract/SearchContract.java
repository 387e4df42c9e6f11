package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface SearchContract {

    interface View extends BaseContract.BaseView {
        void finishHotWords(List<String> hotWords);

        void finishKeyWords(List<String> keyWords);

        void finishBooks(List<SearchBookPackage.BooksBean> books);

        void errorBooks();

        //热搜榜
        void finishRefresh(List<CollBookBean> books);

        void finishRefreshError(List<CollBookBean> books);

        void finishMore(List<CollBookBean> books);

        void showMoreError();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void searchHotWord(String userId);

        void searchKeyWord(String userId, String query);

        void searchBook(String userId, String query);

        void sendDataCount(String _id, String userId, int type);

        void refreshBookListDetail(String userId, String rankingId, int start, int limit);

        void moreBookListDetail(String userId, String rankingId, int start, int limit);
    }
}
