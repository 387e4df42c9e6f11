package com.example.lefee.ireader.cartoon.contract;

import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.bean.ComicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读页（数据由 ComicModel 回调）
 */
public interface ComicContract {

    interface IView {
        /** 漫画信息、章节、相关推荐与逐页图片 */
        void showData(BookBean book, ArrayList<ChapterBean> chapters, List<BookBean> relations, List<ComicBean> comics);

        void showLoadFail(String msg);

        /** 购买 VIP 章节的结果，le_money 为购买后的乐豆余额 */
        void finishVipContent(boolean success, String msg, String chapter_id, int le_money);

        void showToast(String msg);
    }
}
