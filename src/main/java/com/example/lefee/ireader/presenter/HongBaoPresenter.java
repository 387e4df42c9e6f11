/*
 * Issues four remote calls for a user, and all of them send the same JSON body: ver, userId,
 * client_source, an optional os object and an md5 field computed from userId alone. The methods
 * differ only in the repository endpoint (GetLotteryLog, GetMyLotteryLog, AddLotteryLog,
 * DrawLottery) and in which view callback receives the result. Requests run on RxJava IO threads
 * and results return on the Android main thread. On failure each method logs the error and passes
 * null to the same callback, so the view must treat null as failure; none of them call complete()
 * or showError().
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.HongBaoContract;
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

public class HongBaoPresenter extends RxPresenter<HongBaoContract.View> implements HongBaoContract.Presenter {

    @Override
    public void getHongBaoList(String userId) {
        JSONObject object = new JSONObject();
        // If a put throws JSONException, the stack trace is printed and the request still goes out
        // with the fields added before the failure.
        try {
            object.put("ver", "1.5.6");
            object.put("userId", userId);
            object.put("client_source", 4);
            JSONObject jsonObject = OSUtils.getOSParam(null);
            // OSUtils.getOSParam can return null, in which case the os key is simply not sent.
            if (jsonObject != null){
                object.put("os", jsonObject);
            }

            // 添加MD5
            String md5Str = MD5Utils.MD5Param(userId);
            object.put("md5", md5Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp encodes the String as UTF-8 because the media type names no charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        addDisposable(RemoteRepository.getInstance()
                .GetLotteryLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerBean -> {
                    // The GetLotteryLog response goes to finishHongBaoListResult unchanged.
                    mView.finishHongBaoListResult(registerBean);
                }, e -> {
                    LogUtils.e(e);
                    mView.finishHongBaoListResult(null);
                })
        );
    }

    @Override
    public void getMyHongBaoList(String userId) {
        // This body is identical to the one in getHongBaoList; only the endpoint GetMyLotteryLog
        // and the callback differ.
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("userId", userId);
            object.put("client_source", 4);
            JSONObject jsonObject = OSUtils.getOSParam(null);
            if (jsonObject != null){
                object.put("os", jsonObject);
            }

            // 添加MD5
            String md5Str = MD5Utils.MD5Param(userId);
            object.put("md5", md5Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        addDisposable(RemoteRepository.getInstance()
                .GetMyLotteryLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerBean -> {
                    // On both success and failure finishMyHongBaoListResult is called exactly
                    // once, with null on failure.
                    mView.finishMyHongBaoListResult(registerBean);
                }, e -> {
                    LogUtils.e(e);
                    mView.finishMyHongBaoListResult(null);
                })
        );
    }

    @Override
    public void AddLotteryLog(String userId) {
        // This is the same body again, sent to the AddLotteryLog endpoint.
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("userId", userId);
            object.put("client_source", 4);
            JSONObject jsonObject = OSUtils.getOSParam(null);
            if (jsonObject != null){
                object.put("os", jsonObject);
            }

            // 添加MD5
            String md5Str = MD5Utils.MD5Param(userId);
            object.put("md5", md5Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        addDisposable(RemoteRepository.getInstance()
                .AddLotteryLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerBean -> {
                    // The AddLotteryLog response goes to finishAddLotteryLog; a failure sends null
                    // to the same callback.
                    mView.finishAddLotteryLog(registerBean);
                }, e -> {
                    LogUtils.e(e);
                    mView.finishAddLotteryLog(null);
                })
        );

    }

    @Override
    public void chouHongBao(String userId) {
        // This is the same body again, sent to DrawLottery; the draw is not retried, so a failed
        // draw yields one null callback.
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("userId", userId);
            object.put("client_source", 4);
            JSONObject jsonObject = OSUtils.getOSParam(null);
            if (jsonObject != null){
                object.put("os", jsonObject);
            }

            // 添加MD5
            String md5Str = MD5Utils.MD5Param(userId);
            object.put("md5", md5Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        addDisposable(RemoteRepository.getInstance()
                .DrawLottery(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerBean -> {
                    // finishChouHongBao receives the DrawLottery response as is.
                    mView.finishChouHongBao(registerBean);
                }, e -> {
                    LogUtils.e(e);
                    mView.finishChouHongBao(null);
                })
        );
    }

}
