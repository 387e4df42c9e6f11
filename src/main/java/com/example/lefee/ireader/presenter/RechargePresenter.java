/*
 * Builds signed JSON requests for recharge content and recharge orders, sends them through
 * RemoteRepository on the io scheduler, and delivers results to the RechargeContract view on the
 * Android main thread. Both methods fill a JSONObject with fixed client fields, the caller's ids,
 * an os block when OSUtils supplies one and an md5 field, then wrap it as an application/json
 * body. Success calls a result method and then complete(); failure calls showError() and logs the
 * error.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.RechargeContract;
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

/**
 * 充值
 *
 */
public class RechargePresenter extends RxPresenter<RechargeContract.View> implements RechargeContract.Presenter {

    @Override
    public void getRechargeContent(String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("PayType",0);
            object.put("userId",userId);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The signature covers only userId followed by the PayType value as text: for userId
            // "42" the digest input is "420". A null userId becomes "null0" through string
            // concatenation.
            object.put("md5", MD5Utils.MD5Param(userId+"0"));
        } catch (JSONException e) {
            // If any put throws, only the stack trace is printed, and the request below is still
            // built from whatever fields were set before the failure.
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getRechargeContent(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rp ->{
                    mView.RechargeContentResult(rp.getRechargeContent());
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void sendRechargeOrder(String userId, int activityId) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            // This request uses the key userID while getRechargeContent uses userId; JSON keys are
            // case-sensitive, so these are two distinct fields.
            object.put("userID",userId);
            object.put("ActivityID",activityId);
            object.put("PayType",0);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // Because userId is a String, + concatenates rather than adds: userId "42" with
            // activityId 7 signs "4270".
            object.put("md5", MD5Utils.MD5Param(userId+activityId+"0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendRechargeOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.RechargeOrderResult(data);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );

    }
}
