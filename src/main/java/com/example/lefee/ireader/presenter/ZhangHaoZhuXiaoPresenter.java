/*
 * Fetches an account cancellation description and sends the account cancellation request, both
 * through RemoteRepository on the io scheduler, with results handled on the main thread. getDESC
 * sends no request body. sendCancelAccount posts a JSON body with version, client_source 4, an
 * optional os block and, when a user id is given, userId and its md5.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ZhangHaoZhuXiaoContract;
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

public class ZhangHaoZhuXiaoPresenter extends RxPresenter<ZhangHaoZhuXiaoContract.View> implements ZhangHaoZhuXiaoContract.Presenter {
    @Override
    public void getDESC() {
        JSONObject object=new JSONObject();
        addDisposable(RemoteRepository.getInstance().getZhangHaoZhuXiaoDES()
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    // complete is called before finishDESC here; the error path calls only
                    // showError.
                    mView.complete();
                    mView.finishDESC(returnBean);
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                }));
    }

    @Override
    public void sendCancelAccount(String userId) {
        JSONObject object=new JSONObject();
        try{
            object.put("ver", "1.5.6");
            // With an empty or null userId, neither userId nor md5 is put, so the body carries
            // only version, client_source and os.
            if (!TextUtils.isEmpty(userId)){
                object.put("userId",userId);
                object.put("md5",MD5Utils.MD5Param(userId));
            }
            object.put("client_source",4);
            JSONObject json=OSUtils.getOSParam(null);
            if (json!=null){
                object.put("os",json);
            }
        }catch (JSONException e){
            // A JSONException is only printed; the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().sendCancelAccount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(returnBean -> {
            // Success goes to finishSendCancelAccount with no complete call; failure calls
            // showError.
            mView.finishSendCancelAccount(returnBean);
        },e -> {
            LogUtils.e(e);
            mView.showError();
        }));
    }
}
