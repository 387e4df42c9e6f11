/*
 * Fetches a description and submits a password setting for a user, both through the remote
 * repository. getDESC calls a repository method that takes no arguments. sendYoundPWD posts a JSON
 * body in which the password travels only as its MD5 hash. Results come back on the main thread.
 * sendYoundPWD reports failure by passing null to the same callback it uses for success.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.QSNContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QSNPresenter extends RxPresenter<QSNContract.View> implements QSNContract.Presenter {



    @Override
    public void getDESC() {
        JSONObject jsonObject = new JSONObject();
        // getQSNDES is called with no request body.
        addDisposable(RemoteRepository.getInstance()
                .getQSNDES()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qxdes -> {
                    // complete is called before finishDESC, so the view's completion handling runs
                    // before it receives the data.
                    mView.complete();
                    mView.finishDESC(qxdes);
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void sendYoundPWD(String userId, int type, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("userID", userId);
            jsonObject.put("type", type);
            // The plain password never goes into the body; only MD5Utils.MD5Param(password) is
            // sent.
            jsonObject.put("Password", MD5Utils.MD5Param(password));
            // The md5 key is computed from userId alone, so type and password do not enter it.
            jsonObject.put("md5", MD5Utils.MD5Param(userId));
            jsonObject.put("client_source", 4);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendYoundPWD(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendydResult -> {
                    mView.finishsendYoundPWD(sendydResult);
                }, e -> {
                    LogUtils.e(e);
                    // Failure reaches the view as finishsendYoundPWD(null), so the view tells
                    // success from failure with a null check.
                    mView.finishsendYoundPWD(null);
                })
        );
    }

}
