/*
 * Handles the profile screen's server calls: WeChat login, account cancel, profile data, badge
 * setting, the fingerprint device list and the about/version check. Each sending method builds a
 * JSON body with the version string, client_source 4, its own fields, an optional os object and,
 * in most cases, an md5 field. It posts the body as application/json through RemoteRepository on
 * the io scheduler and delivers the outcome to mView on the main thread. Subscriptions go to
 * addDisposable, and the methods share no state besides mView.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MeContract;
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

public class MePresenter extends RxPresenter<MeContract.View> implements MeContract.Presenter {


    /**
     * @param code //用户的临时token
     */
    @Override
    public void WXLoginResult(String code, String userID) {
        // Same body as LoginPresenter.WXLoginResult, except that os comes from getOSParam instead
        // of getOSParamMAC.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("code", code);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(code);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendLoginWX(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((wxLoginBean) -> {
                    mView.WXLoginResult(wxLoginBean);
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void sendEndCancelAcnt(String userID) {
        // As in LoginPresenter, an empty or null userID drops both userId and md5. Here the view
        // callback receives only the response, with no isRegister flag.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
                jsonObject.put("md5", MD5Utils.MD5Param(userID));
            }

            jsonObject.put("client_source", 4);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendEndCancelAcnt(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((stringCodeBeanRespon) -> {
                    mView.finishEndCancelAcnt(stringCodeBeanRespon);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.showError();
                }));
    }

    @Override
    public void getMeData(String userID) {
        // userID is put as given, with no empty-string fallback, and md5 covers userID alone.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userID);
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
        addDisposable(RemoteRepository.getInstance().getMeData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((meBean -> {
                    // Success passes the bean to finishMeData and then calls complete(); failure
                    // calls showError before logging.
                    mView.finishMeData(meBean);
                    mView.complete();
                }), throwable -> {

                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void getShengYuReadTime(String userID) {
    }

    /**
     * 设置我的badgs
     *
     * @param userID
     * @param badgs
     */
    @Override
    public void SetMyBadgs(String userID, String badgs) {
        // md5 is taken over userID followed by badgs; userID "7" with badgs "x" hashes "7x". A
        // null badgs would add the text "null" through string concatenation.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userID);
            jsonObject.put("badgs", badgs);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(userID + badgs);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Both the result and any error are discarded, so the view receives no callback for this
        // call.
        addDisposable(RemoteRepository.getInstance().setMyBadgs(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((setMyBadgsBean -> {

                }), throwable -> {

                }));
    }

    /**
     * 获取绑定与未绑定的指纹
     *
     * @param userID
     */
    @Override
    public void getDeviceZhiWen(String userID) {
        // This body has no md5 field; only the version string, client_source, userId and os are
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userID);
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getDeviceZhiWen(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((zhiWenBindBean -> {
                    mView.finishDeviceZhiWen(zhiWenBindBean);
                }), throwable -> {
                    // On failure the view gets finishDeviceZhiWen(null), so null is the error
                    // signal for the fingerprint list.
                    mView.finishDeviceZhiWen(null);
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 发送关于界面的 数据
     */
    @Override
    public void sendAbout(String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("userId", userID);
            jsonObject.put("client_source", 4);
            JSONObject osParam = OSUtils.getOSParam(null);
            String md5Param = MD5Utils.MD5Param(userID);
            jsonObject.put("md5", md5Param);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The about screen uses the version-check endpoint. The result goes to AboutResult and
        // failures go to showError, with no complete() call on either path.
        addDisposable(RemoteRepository.getInstance().sendVersionCheck(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((sendVersionCheckResult) -> {
                    mView.AboutResult(sendVersionCheckResult);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.showError();
                }));
    }

}
