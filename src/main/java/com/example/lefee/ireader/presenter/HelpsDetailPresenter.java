/*
 * Loads a detail screen backed by three remote reads, then pages further comments.
 * refreshHelpsDetail passes the detail, best-comment and paged-comment requests to
 * RxUtils.toCommentDetail and hands the three parts of the emitted result to the view in one
 * finishRefresh call. loadComment fetches only another page of comments for the given id. Both run
 * their requests on IO threads and call the view on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.HelpsDetailContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HelpsDetailPresenter extends RxPresenter<HelpsDetailContract.View> implements HelpsDetailContract.Presenter{


    @Override
    public void refreshHelpsDetail(String bookId, int start, int limit) {
        // Only the third request uses start and limit; the detail and best-comment reads depend on
        // bookId alone.
        addDisposable(
                RxUtils.toCommentDetail(
                        RemoteRepository.getInstance().getHelpsDetail(bookId),
                        RemoteRepository.getInstance().getBestComments(bookId),
                        RemoteRepository.getInstance().getDetailBookComments(bookId, start,limit)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commentDetail -> {
                            //刷新
                            mView.finishRefresh(commentDetail.getDetail(),
                                    commentDetail.getBestComments(),
                                    commentDetail.getComments()
                            );
                            // complete() follows finishRefresh only on success; a failure calls
                            // showError() instead.
                            mView.complete();
                        }, e -> {
                            mView.showError();
                            LogUtils.e(e);
                        })
        );
    }

    @Override
    public void loadComment(String helpId, int start, int limit) {
        // This skips the detail and best-comment reads and returns just the requested comment
        // page.
        addDisposable(
                RemoteRepository.getInstance().getDetailBookComments(helpId, start, limit)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commentDetail -> {
                            mView.finishLoad(commentDetail);
                        }, e -> {
                            // Errors here go to showLoadError instead of showError, so a failed
                            // page load is reported separately from a failed refresh.
                            mView.showLoadError();
                            LogUtils.e(e);
                        })
        );
    }

}
