/*
 * Presenter for the comic details screen. loadData shows a hard-coded sample book on the view.
 * goComic with a position opens CartoonJumpReadActivity with only the comic id. goDetails only
 * reacts to a null link. getHistoryRead reads stored history through HistoryModel in the same way
 * as CartoonJumpReadPresenter, setting the view's chapter or showing an error toast.
 */
package com.example.lefee.ireader.cartoon.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lefee.ireader.cartoon.base.presenter.BasePresenter;
import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.HistoryBean;
import com.example.lefee.ireader.cartoon.contract.DetailsContract;
import com.example.lefee.ireader.cartoon.model.db.HistoryModel;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DetailsPresenter extends BasePresenter<DetailsContract.IView> implements DetailsContract.IPresenter {

    /**
     * Built in the constructor from the hosting activity; it serves history lookups for this
     * screen.
     */
    private HistoryModel historyModel;

    public DetailsPresenter(AppCompatActivity activity, DetailsContract.IView detailsFragment) {
        super(activity,detailsFragment);
        historyModel = new HistoryModel(activity);
    }
    @Override
    public void loadData() {
        String href = mActivity.getIntent().getStringExtra("href");

        //测试
        BookBean bean = new BookBean();
        bean.setAuthor("林间画手");
        bean.setChapter("21话");
        bean.setChapter_id(21419);
        bean.setData_src("https://image.zymkcdn.com/file/cover/000/001/052.jpg-300x400");
        bean.setDesc("《龙珠高维时空篇》是根据日本漫画家鸟山明《龙珠》改编的同人漫画续集，由林间画手所画，希望大家喜欢。");
        bean.setIft("217万");
        bean.setStar("8.6");
        bean.setTitle("龙珠高维时空篇");
        bean.setUpdate_time(1491029935873L);
        bean.setId(2776);
        // The view always gets the same sample book, whatever the intent holds.
        mView.setBook(bean);
    }

    @Override
    public void goComic(int comic_id) {

    }

    @Override
    public void isFavor(long id) {

    }

    /**
     * chapter_id and yeshu_index only appear in the log. The started activity gets just the comic
     * id, so it has to find the reading position itself.
     */
    @Override
    public void goComic(int comic_id, long chapter_id, int yeshu_index) {
        LogUtils.e(" comic_id == " + comic_id + "  chapter_id == " + chapter_id);

        Intent intent = new Intent(getContext(),CartoonJumpReadActivity.class);
        // The id is sent as a string under "bookid": 2776 becomes "2776".
        intent.putExtra("bookid", String.valueOf(comic_id));
        getContext().startActivity(intent);
    }
    /**
     * Only a null href gives feedback, a toast; a non-null href leads to no action.
     */
    @Override
    public void goDetails(String href) {
        if (href == null){
            mView.showToast("空值");
        }
    }
    /**
     * Forwards the stored history's chapter to the view. Errors become a toast with the exception
     * message, and the subscription is not tracked for cancellation.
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

    @Override
    public void addFavor(BookBean bookBean) {

    }


}
