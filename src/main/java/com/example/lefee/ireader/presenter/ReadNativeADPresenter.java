/*
 * Sends three user-related ad requests: marking an item as no-ad, reporting an ad click that adds
 * time, and fetching the read-ad list. Each one is a JSON body with version, client source, user
 * id, an optional os block and an md5 of the parameters. Each method subscribes on the io
 * scheduler and observes on the main thread, and the subscription is handed to addDisposable. A
 * failure passes null to the same view callback that receives success results, so every view
 * callback here must accept a null bean.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ReadNativeADContract;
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
import org.reactivestreams.Subscription;

public class ReadNativeADPresenter extends RxPresenter<ReadNativeADContract.View> implements ReadNativeADContract.Presenter {
    private static final String TAG ="ReadNativeADContract" ;
    private Subscription mChapterSub;

    @Override
    public void sendNoAd(String userId, int id,boolean isNoAd) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("ver", "1.5.6");
            jsonParams.put("client_source", 4);
            jsonParams.put("id", id);
            jsonParams.put("userId", userId);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonParams.put("os", osParam);
            }
            // The md5 input is userId and id concatenated as text. For example, user "u1" with id
            // 7 hashes "u17".
            jsonParams.put("md5", MD5Utils.MD5Param(userId + id));
        } catch (JSONException e) {
            // Errors while building the JSON are only printed, and the partly filled body is still
            // sent.
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonParams.toString());
        addDisposable(RemoteRepository.getInstance().sendNoAd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noAdBean -> {

                    mView.finishNoAd(noAdBean,isNoAd);
                }, throwable -> {
                    // A failure reports null together with the same isNoAd flag, in place of a
                    // bean.
                    mView.finishNoAd(null,isNoAd);
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void sendclickADAddTime(String userId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("ver", "1.5.6");
            jsonParams.put("client_source", 4);
            jsonParams.put("userId", userId);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonParams.put("os", osParam);
            }
            // Here the md5 input is userId alone, because this request carries no id.
            jsonParams.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonParams.toString());
        addDisposable(RemoteRepository.getInstance().sendclickADAddTime(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noAdBean -> {
                    mView.finishclickADAddTime(noAdBean);
                }, throwable -> {
                    // Null tells the view that the click report failed. The throwable is only
                    // logged.
                    mView.finishclickADAddTime(null);
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void getReadAdListDate(String userId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("ver", "1.5.6");
            jsonParams.put("client_source", 4);
            jsonParams.put("userId", userId);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonParams.put("os", osParam);
            }
            // The parameters and signature are built the same way as in sendclickADAddTime; only
            // the repository endpoint differs.
            jsonParams.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonParams.toString());
        addDisposable(RemoteRepository.getInstance().getReadAdListDate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readAdListDateBean -> {
                    mView.finishReadAdListDate(readAdListDateBean);
                }, throwable -> {
                    // On failure the view receives null instead of the list bean, and the error is
                    // logged.
                    mView.finishReadAdListDate(null);
                    LogUtils.e(throwable);
                }));
    }

}
