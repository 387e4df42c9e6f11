/*
 * Sends read-reward requests and loads the reward list for the reward view. Each method builds a
 * JSON body with ver, client_source, an optional os object and an md5 over user fields, then posts
 * it through RemoteRepository on the io scheduler and reports the result on the main thread.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ReadRewadContract;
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

public class ReadRewardPresenter extends RxPresenter<ReadRewadContract.View> implements ReadRewadContract.Presenter {
    @Override
    public void sendRewad(String userId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            jsonObject.put("md5", MD5Utils.MD5Param(userId + id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendReadReward(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.finishSendRewarrd(result);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.finishSendRewarrd(null);
                }));
    }

    @Override
    public void getRewadList(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                jsonObject.put("md5", MD5Utils.MD5Param(userId));
            }
            jsonObject.put("client_source", 4);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getReadRewardList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readRewardBeans -> {
                    mView.finishRewardList(readRewardBeans);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.showError();
                }));
    }
}
