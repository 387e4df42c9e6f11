/*
 * Fetches the billboard book list for a given type and shows it. refreshBookBrief requests
 * RemoteRepository.getBillBooks on the io scheduler, then calls finishRefresh and complete on the
 * main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BillBookContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BillBookPresenter extends RxPresenter<BillBookContract.View> implements BillBookContract.Presenter {
    private static final String TAG = "BillBookPresenter";

    @Override
    public void refreshBookBrief(String type) {
        // On failure the view gets showError and the error is logged, but complete is not called.
        addDisposable(RemoteRepository.getInstance()
                .getBillBooks(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(books -> {mView.finishRefresh(books);
                mView.complete();
                    },
                        throwable -> {mView.showError();LogUtils.e(throwable);}));
    }
}
