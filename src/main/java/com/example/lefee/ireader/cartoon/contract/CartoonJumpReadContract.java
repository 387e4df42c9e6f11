package com.example.lefee.ireader.cartoon.contract;

import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.model.bean.CollBookBean;

/**
 * 打开漫画：查阅读记录后跳到阅读页
 */
public interface CartoonJumpReadContract {

    interface IView {
        /** 阅读记录里的章节（含读到的页），没有记录时为 null */
        void setHistory(ChapterBean chapterBean);

        void showToast(String msg);
    }

    interface IPresenter {
        void goComic(int comic_id, long chapter_id, int yeshu_index, CollBookBean bookshelf);

        void goComic(int comic_id, CollBookBean bookshelf);

        void getHistoryRead(long bookid);
    }
}
