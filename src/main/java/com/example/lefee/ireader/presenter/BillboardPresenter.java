/*
 * Loads the billboard package from LocalRepository first and only goes to the network when nothing
 * is stored. On a miss, the remote result is shown and also written back to local storage, so
 * later calls can take the cached branch.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.example.lefee.ireader.model.local.LocalRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BillboardContract;
import com.example.lefee.ireader.ui.base.RxPresenter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BillboardPresenter extends RxPresenter<BillboardContract.View> implements BillboardContract.Presenter {


    @Override
    public void loadBillboardList() {

        BillboardPackage billboardInfo = LocalRepository.getInstance().getBillboardPackage();

        // Not cached locally: fetch remotely and save the result in the background
        if (billboardInfo==null){

            // doOnSuccess runs after observeOn, so it runs on the main thread. The save is
            // therefore scheduled on a fresh io worker, and the view is updated without waiting
            // for the write.
            RemoteRepository.getInstance()
                    .getBillboardPackage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(billboardPackage -> Schedulers.io().createWorker().schedule(()-> LocalRepository.getInstance().saveBillboardPackage(billboardPackage)))
                    .subscribe(new SingleObserver<BillboardPackage>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // subscribe with a SingleObserver returns nothing, so the Disposable
                            // is registered here instead.
                            addDisposable(d);
                        }

                        @Override
                        public void onSuccess(BillboardPackage billboardPackage) {
                            mView.finishRefresh(billboardPackage);
                            mView.complete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only showError is called on failure; complete is skipped, unlike on
                            // the success path.
                            mView.showError();
                        }
                    });

        }else{
            // Cached path: the view is updated synchronously on the calling thread, with no
            // network request.
            mView.finishRefresh(billboardInfo);
            mView.complete();

        }

    }


}
