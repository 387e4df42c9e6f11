/*
 * Runnable that marks the BookDetailActivity it holds as collected, updates the mTvChase text and
 * announces the change through RxBus. It does nothing if the book is already marked.
 */
package com.example.lefee.ireader.ui.activity;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookDetailDelectMessage;

/**
 * 书籍收藏的辅助任务
 */

class BookDetailCollectRunnable implements Runnable{

    final BookDetailActivity bookDetailActivity;


    BookDetailCollectRunnable(BookDetailActivity bookDetailActivity) {
        this.bookDetailActivity = bookDetailActivity;
    }

    @Override
    public void run() {
        // The flag is set before the view check. When mTvChase is null, the book counts as
        // collected, but the label does not change and no message is posted.
        if(bookDetailActivity.isCollected == false) {
            bookDetailActivity.isCollected = true;
            if (bookDetailActivity.mTvChase != null) {

                bookDetailActivity.mTvChase.setText(bookDetailActivity.
                        getResources().
                        getString(R.string.nb_book_detail_chase_already_add));

                //> 将删除事件发送出去
                RxBus.getInstance().post(new BookDetailDelectMessage(false,bookDetailActivity.mBookId));
            }
        }
    }
}
