/*
 * Sends a user's feedback text to the remote repository as a JSON body and reports the outcome to
 * the view. sendFeedBack builds the payload on the calling thread. It then posts it on an RxJava
 * IO thread and delivers the result or the error back on the Android main thread.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.FeedBackContract;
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

public class    FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    @Override
    public void sendFeedBack(String userId, String feed, String con) {
        //参数
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("userID", userId);
            data.put("content", feed);
            // TextUtils.isEmpty is true for both null and "", so the ContactInformation key is
            // left out entirely rather than sent blank.
            if(!TextUtils.isEmpty(con)){
                data.put("ContactInformation", con);
            }
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(userId + feed));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .sendFeedBack(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    mView.FeedBackResult(regsiter);
                    mView.complete();
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }
}
