/*
 * Sends a user's profile changes to the remote repository and reports the reply to the view. The
 * single method builds a JSON body with version, client source, user id, image, name, sex, the
 * bookshelf flag, an optional os block and an md5 over part of those fields. It posts the body on
 * the io scheduler and delivers the result or the error on the Android main thread. The
 * subscription is handed to addDisposable from RxPresenter.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MyDataSetContract;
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

public class MyDataSetPresenter extends RxPresenter<MyDataSetContract.View> implements MyDataSetContract.Presenter {


    @Override
    public void setMyInfo(String user_idstr, String user_img, String nick_name, String sex_str, int isCheckBookShelef) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId",user_idstr);
            jsonObject.put("image", user_img);
            jsonObject.put("name", nick_name);
            jsonObject.put("sex", sex_str);
            jsonObject.put("is_check_bookshellf", isCheckBookShelef);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(user_idstr+nick_name+sex_str)
            String md5 = MD5Utils.MD5Param(user_idstr+ nick_name + sex_str);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        // subscribeOn runs the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread so the view can be touched.
        addDisposable(RemoteRepository.getInstance()
                .setMyDataInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setMyInfoData -> {
                    mView.finishSetMyInfo(setMyInfoData);
                }, e -> {
                    LogUtils.e(e);
                    mView.showError();
                })
        );

    }

}
