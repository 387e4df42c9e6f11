/*
 * Loads the VIP purchase options and places a recharge order. Both calls build a JSON body with
 * the version string, client_source 4, their own fields, an optional os object and an md5 over the
 * concatenated field values. Each posts the body through RemoteRepository on the io scheduler and
 * delivers the result to mView on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MeVipBuyContract;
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

public class MeVipBuyPresenter extends RxPresenter<MeVipBuyContract.View> implements MeVipBuyContract.Presenter {
    @Override
    public void getVipBuyList(String userIDs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            // PayType is fixed at 0 here, and the md5 input appends the matching "0" to the id;
            // userIDs "u1" hashes the text "u10".
            jsonObject.put("PayType", 0);
            jsonObject.put("userId", userIDs);

            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(userIDs + "0");
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getVipBuyList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((meVipBuyBeans -> {
                    mView.finishVipBuyList(meVipBuyBeans);
                    mView.complete();
                }), throwable -> {
                    // On failure the view first gets finishVipBuyList(null) and then showError, so
                    // the list callback must accept null.
                    mView.finishVipBuyList(null);
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 发送订单
     *
     * @param userID
     * @param ActivityID
     * @param PayType
     */
    @Override
    public void sendRechargeOrder(String userID, int ActivityID, int PayType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            // The id goes under the key userID (capital D), not the userId key that getVipBuyList
            // uses.
            jsonObject.put("userID", userID);
            jsonObject.put("ActivityID", ActivityID);
            jsonObject.put("PayType", PayType);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            // userID is a String, so the two ints are appended as text; "u1" with ActivityID 3 and
            // PayType 2 hashes "u132".
            String md5Param = MD5Utils.MD5Param(userID + ActivityID + PayType);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendRechargeOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((wxOrderData) -> {
                    mView.RechargeOrderResult(wxOrderData);
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }


}
