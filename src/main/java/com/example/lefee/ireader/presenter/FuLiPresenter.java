/*
 * Sends four reward-related requests: a read reward, the reward data for a user, and two code
 * submissions (sendWXbangding and sendSharecode). Each method follows the same path. It fills the
 * fixed ver and client_source fields plus its own fields, attaches the optional OS object, and
 * adds an md5 field computed over some of those fields. It then wraps the JSON as an
 * application/json OkHttp body, runs the repository call on an IO thread and hands the result to
 * the view on the main thread. The methods are independent and share nothing but mView and the
 * subscriptions passed to addDisposable.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.FuLiContract;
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

public class FuLiPresenter extends RxPresenter<FuLiContract.View> implements FuLiContract.Presenter {

    @Override
    public void sendRewad(String userId, String id) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("userId", userId);
            data.put("id", id);
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            // OSUtils.getOSParam may return null; in that case the os key is simply not sent.
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(userId+id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .sendReadReward(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    mView.finishSendRewarrd(regsiter);
                }, e -> {
                    LogUtils.e(e);
                    mView.finishSendRewarrd(null);
                })
        );
    }

    @Override
    public void getFuLi(String userId) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("userId", userId);
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .getFuLi(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    // Unlike sendRewad, errors go to showError() rather than to a null result.
                    mView.finishFuL(regsiter);
                    mView.complete();
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void sendWXbangding(String code, String userId) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("code", code);
            // A null or empty userId is sent as "", so the userId key is present in the JSON on
            // both branches.
            if(!TextUtils.isEmpty(userId))
                data.put("userId", userId);
            else
                data.put("userId", "");
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(code+userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .senBDWX(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    mView.WXLoginResult(regsiter);
                    mView.complete();
                }, e -> {
                    // Errors pass null to WXLoginResult and skip complete(), so the view receives
                    // one WXLoginResult call on either path.
                    mView.WXLoginResult(null);
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void sendSharecode(String userId, String code) {
        JSONObject data = new JSONObject();
        try {
            data.put("ver", "1.5.6");
            data.put("client_source", 4);
            data.put("code", code);
            if(!TextUtils.isEmpty(userId))
                data.put("userId", userId);
            else
                data.put("userId", "");
            //添加OS参数
            JSONObject osJsonObj = OSUtils.getOSParam(null);
            if (osJsonObj != null)
                data.put("os", osJsonObj);
            //添加MD5
            data.put("md5", MD5Utils.MD5Param(userId + code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        addDisposable(RemoteRepository.getInstance()
                .sendYaoQingMa(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regsiter -> {
                    mView.finshSharecode(regsiter);
                    mView.complete();
                }, e -> {
                    // This follows the same null-on-error convention as sendWXbangding; only
                    // success is followed by complete().
                    mView.finshSharecode(null);
                    LogUtils.e(e);
                })
        );
    }

}
