/*
 * Submits an error report for a chapter of a book, carrying an error list, a mobile number and
 * free text, then tells the view the outcome. The JSON body is built on the calling thread and
 * sent on an IO thread. finishJiuCuo then receives either the response or null on the main thread.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.JiuCuoContract;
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

public class JiuCuoPresenter extends RxPresenter<JiuCuoContract.View> implements JiuCuoContract.Presenter {

    @Override
    public void sendJiuCuo(String userId, String bId, String chapterId, String error, String mobile, String content) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("_id", bId);
            data.put("chapter_id", chapterId);
            // A null or empty userId is sent as "", so the userId key is present on both branches.
            if(!TextUtils.isEmpty(userId))
                data.put("userId", userId);
            else
                data.put("userId", "");
            data.put("error_list", error);
            // With org.json, putting a null value removes the key, so a null mobile or content is
            // left out of the body.
            data.put("mobile", mobile);
            data.put("content", content);
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(userId + bId + chapterId));
        } catch (JSONException e) {
            // A JSONException here is only printed; the request is still sent with the fields
            // added up to that point.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .sendJiuCuo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    mView.finishJiuCuo(regsiter);
                    mView.complete();
                }, e -> {
                    // finishJiuCuo is called once on either path, with null on failure; only
                    // success is followed by complete().
                    mView.finishJiuCuo(null);
                    LogUtils.e(e);
                })
        );
    }

}
