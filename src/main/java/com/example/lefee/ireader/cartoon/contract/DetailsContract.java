package com.example.lefee.ireader.cartoon.contract;

import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;

/**
 * 漫画详情页
 */
public interface DetailsContract {

    interface IView {
        void setBook(BookBean bean);

        void setHistory(ChapterBean chapterBean);

        void showToast(String msg);
    }

    interface IPresenter {
        void loadData();

        void goComic(int comic_id);

        void goComic(int comic_id, long chapter_id, int yeshu_index);

        void isFavor(long id);

        void goDetails(String href);

        void getHistoryRead(long bookid);

        void addFavor(BookBean bookBean);
    }
}
