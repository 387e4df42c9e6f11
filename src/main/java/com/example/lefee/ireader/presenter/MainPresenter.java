/*
 * Sends page entry and exit events to the server, using one body layout for both calls. The body
 * holds the version string, client_source 4, page_name, userId (an empty string when missing), an
 * optional os object and an md5 over userID alone. Each call runs on the io scheduler and is
 * observed on the main thread. Success only calls mView.complete(); failure is only logged, so the
 * view gets no callback on error.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MainContract;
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

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * 进入页面
     *
     * @param userID
     * @param page_name
     */
    @Override
    public void sendEnterPage(String userID, String page_name) {
        // When userID is empty, userId is sent as "", but md5 is still computed from the userID
        // argument itself rather than from that empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("page_name", page_name);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(userID);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The response bean is not read; success only signals complete(), and errors go to the log
        // without reaching the view.
        addDisposable(RemoteRepository.getInstance().sendEnterPage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((publicAuthBean -> {
                    mView.complete();
                }), throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 离开页面
     *
     * @param userID
     * @param page_name
     */
    @Override
    public void sendEndPage(String userID, String page_name) {
        // Builds the same body as sendEnterPage; only the endpoint differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("page_name", page_name);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(userID);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendEndPage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((publicAuthBean -> {
                    mView.complete();
                }), throwable -> {
                    LogUtils.e(throwable);
                }));
    }


}
