/*
 * Loads a review's detail page for the ReviewDetailContract view. A refresh fetches the review,
 * its best comments and one page of comments together, while later pages are fetched alone.
 * Requests go through RemoteRepository on the io scheduler, and results arrive on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ReviewDetailContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReviewDetailPresenter extends RxPresenter<ReviewDetailContract.View> implements ReviewDetailContract.Presenter {

    @Override
    public void refreshReviewDetail(String commentId, int start, int limit) {
        // RxUtils.toCommentDetail combines the three repository calls into one stream. Its bean
        // carries the detail, the best comments and the comments page, which finishRefresh
        // receives together.
        addDisposable(RxUtils.toCommentDetail(RemoteRepository.getInstance().getReviewDetail(commentId),
                RemoteRepository.getInstance().getBestComments(commentId),
                RemoteRepository.getInstance().getDetailBookComments(commentId, start, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->{
                    mView.finishRefresh(bean.getDetail(), bean.getBestComments(),
                            bean.getComments());
                    mView.complete();
                }, e ->{
                    mView.showError();
                    LogUtils.e(e);
                }));
    }

    @Override
    public void loadComment(String comment, int start, int limit) {
        // Paging call: start and limit go straight to the repository. Success does not call
        // complete(), and failure goes to showLoadError() rather than showError().
        addDisposable(RemoteRepository.getInstance().getDetailBookComments(comment, start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mView.finishLoad(list),e -> {
                    mView.showLoadError();
                    LogUtils.e(e);
                }));
    }

}
