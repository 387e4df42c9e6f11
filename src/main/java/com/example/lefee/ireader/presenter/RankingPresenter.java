/*
 * Builds a JSON request with the user id, an optional os block, a fixed version and client source,
 * posts it as an application/json body through the remote repository, and hands the ranking result
 * or an error to the view on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.RanKingContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.OSUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingPresenter extends RxPresenter<RanKingContract.View> implements RanKingContract.Presenter {
    @Override
    public void getRanking(String userId) {
        JSONObject jsonParams = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // added before the failure.
        try {
            JSONObject osParam = OSUtils.getOSParam(null);
            jsonParams.put("userId", userId);
            // When getOSParam returns null the os key is left out entirely.
            if (osParam != null) {
                jsonParams.put("os", osParam);
            }
            jsonParams.put("ver", "1.5.6");
            jsonParams.put("client_source", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonParams.toString());
        addDisposable(RemoteRepository.getInstance().getRankingClass(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beanList -> {
                    mView.finishRanking(beanList);
                    // complete() runs only after a successful result; the error path calls
                    // showError alone.
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }
}
