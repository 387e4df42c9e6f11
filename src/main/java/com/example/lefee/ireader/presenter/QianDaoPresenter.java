/*
 * Posts two kinds of requests to the remote repository and hands the replies to the view on the
 * main thread. sendRewad calls sendReadReward with a user id and an item id signed together.
 * getQianDaodList calls getQianDao and includes type and date only alongside a non-empty user id.
 * Both bodies carry version, client source and an optional os block. sendRewad reports failure as
 * a null result, while getQianDaodList uses showError.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.QianDaoContract;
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

public class QianDaoPresenter extends RxPresenter<QianDaoContract.View> implements QianDaoContract.Presenter {

    @Override
    public void sendRewad(String userId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userId+id)
            String md5 = MD5Utils.MD5Param(userId + id);
            // The hash joins userId and id with no separator. For example "5" and "r3" give "5r3".
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendReadReward(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendRewad -> {
                    mView.finishSendRewarrd(sendRewad);
                }, e -> {
                    LogUtils.e(e);
                    // Failure is passed to the view as finishSendRewarrd(null), after the error is
                    // logged.
                    mView.finishSendRewarrd(null);
                })
        );
    }

    @Override
    public void getQianDaodList(String userId, String type,String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            // type and date are inside the non-empty check. With a null or empty userId, the body
            // holds only version, client source and os.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                String md5 = MD5Utils.MD5Param(userId);
                jsonObject.put("md5", md5);
                jsonObject.put("type",type);
                jsonObject.put("date",date);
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
        addDisposable(RemoteRepository.getInstance()
                .getQianDao(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qiandao -> {
                    mView.finishQianDaoList(qiandao);
                }, e -> {
                    // The error is logged and then showError is called; finishQianDaoList gets
                    // nothing on failure.
                    LogUtils.e(e);
                    mView.showError();
                })
        );
    }
}
