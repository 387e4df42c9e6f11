/*
 * Asks the remote repository for a user's new messages and passes the reply to the view. The
 * request always carries the version, client source and, when OSUtils returns one, the os block.
 * The user id and its md5 are added only for a non-empty id. The reply or a logged error is
 * delivered on the main thread.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.NoticeContract;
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

public class NoticePresenter extends RxPresenter<NoticeContract.View> implements NoticeContract.Presenter {


    @Override
    public void getGetNewMsg(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            // TextUtils.isEmpty is true for both null and "". A call without a user therefore
            // sends neither userId nor md5, instead of hashing an empty value.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                String md5 = MD5Utils.MD5Param(userId);
                jsonObject.put("md5", md5);
            }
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
        // A failure is logged first and then reported through showError; no result reaches
        // finishGetNewMsg.
        addDisposable(RemoteRepository.getInstance()
                .GetNewMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetNewsMsg -> {
                    mView.finishGetNewMsg(GetNewsMsg);
                }, e -> {
                    LogUtils.e(e);
                    mView.showError();
                })
        );
    }

}
