/*
 * Presenter that opens the comic reader and looks up stored reading history. Both goComic
 * overloads start ComicReadActivity with the comic id and bookshelf entry as extras; the longer
 * one also adds chapter and page position. Both turn off the transition animation, which needs the
 * context to be an Activity. getHistoryRead asks HistoryModel for a book's history and passes its
 * chapter to the view, or shows an error toast.
 */
package com.example.lefee.ireader.cartoon.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.lefee.ireader.cartoon.base.presenter.BasePresenter;
import com.example.lefee.ireader.cartoon.bean.HistoryBean;
import com.example.lefee.ireader.cartoon.contract.CartoonJumpReadContract;
import com.example.lefee.ireader.cartoon.model.db.HistoryModel;
import com.example.lefee.ireader.cartoon.view.activity.ComicReadActivity;
import com.example.lefee.ireader.model.bean.CollBookBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CartoonJumpReadPresenter extends BasePresenter<CartoonJumpReadContract.IView> implements CartoonJumpReadContract.IPresenter {

    /**
     * Created in the constructor from the same Activity, so it is ready before any history lookup.
     */
    private HistoryModel historyModel;

    public CartoonJumpReadPresenter(Activity context, CartoonJumpReadContract.IView mView) {
        super(context, mView);
        historyModel = new HistoryModel(context);
    }

    /**
     * Passes the exact position: chapter_id as a long and yeshu_index as an int, along with the
     * comic id and bookshelf entry.
     */
    @Override
    public void goComic(int comic_id, long chapter_id, int yeshu_index, CollBookBean bookshelf) {
        Log.e("jump  "," comic_id == " + comic_id + "  chapter_id == " + chapter_id);
        Intent intent = new Intent(getContext(),ComicReadActivity.class);
        intent.putExtra("comic_id", comic_id);
        intent.putExtra("yeshu_index", yeshu_index);
        intent.putExtra("chapter_id", chapter_id);
        intent.putExtra("extra_coll_book", bookshelf);
        getContext().startActivity(intent);
        ((Activity)getContext()).overridePendingTransition(0, 0);
    }
    /**
     * Leaves out the chapter and page extras and sends only the comic id and bookshelf entry.
     */
    @Override
    public void goComic(int comic_id, CollBookBean bookshelf) {
        Intent intent = new Intent(getContext(),ComicReadActivity.class);
        intent.putExtra("comic_id", comic_id);
        intent.putExtra("extra_coll_book", bookshelf);
        getContext().startActivity(intent);
        ((Activity)getContext()).overridePendingTransition(0, 0);
    }

    /**
     * The Disposable from onSubscribe is not kept, so this lookup cannot be cancelled from here.
     * Each emitted history updates the view's chapter.
     */
    @Override
    public void getHistoryRead(long bookid) {
        historyModel.load(bookid, new Observer<HistoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HistoryBean historyBean) {
               mView.setHistory(historyBean.getChapter());
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast("Error:"+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
