/*
 * Sends four user-to-user requests (loading a user's profile data, sending a message, setting the
 * is_send_msg flag and reporting a user's image), each as a JSON body posted through
 * RemoteRepository. Every request carries version "1.5.6", client_source 4, an os block when one
 * is available and an md5 value built from the method's arguments. Work runs on the io scheduler
 * and results come back on the Android main thread, where each method calls its own finish
 * callback. Error paths differ: three pass null to their finish callback, while getUserData calls
 * showError instead.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.UserDataContract;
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

public class UserDataPresenter extends RxPresenter<UserDataContract.View> implements UserDataContract.Presenter {
    @Override
    public void getUserData(String userID,String userId) {
        JSONObject object = new JSONObject();
        // A JSONException is only printed; the body is still sent with the fields put so far.
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId",userID);
            object.put("myId",userId);
            JSONObject os=OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            // The userId field carries the first argument and myId the second; only the first
            // (userID) feeds the md5 value.
            object.put("md5",MD5Utils.MD5Param(userID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().getMeData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    mView.finishUserData(returnBean);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                }));
    }

    @Override
    public void sendMessage(String userIdTo, String userId, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userIdTo",userIdTo);
            object.put("userId",userId);
            object.put("content",content);
            JSONObject os=OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            // The md5 input joins userId, userIdTo and content in that order, e.g. "1", "2" and
            // "hi" give "12hi"; this order differs from the order the fields are put above.
            object.put("md5",MD5Utils.MD5Param(userId+userIdTo+content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().sendMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    mView.finishSendMessage(returnBean);
                    mView.complete();
                },e -> {
                    // A failed send is reported as finishSendMessage(null), so a null bean is the
                    // view's failure signal.
                    mView.finishSendMessage(null);
                    LogUtils.e(e);
                }));
    }

    @Override
    public void notSendMsg(String userId, String userIdTo, int isSendMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            // The userIdTo field takes the userId argument and the userId field takes the userIdTo
            // argument.
            object.put("userIdTo",userId);
            object.put("userId",userIdTo);
            object.put("is_send_msg",isSendMsg);
            JSONObject os=OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            // The md5 input is the userIdTo argument, the userId argument, then the flag, e.g.
            // userIdTo "9", userId "7" and isSendMsg 1 give "971".
            object.put("md5",MD5Utils.MD5Param(userIdTo+userId+isSendMsg));
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().notSendMsg(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    mView.finishNotSendMessage(returnBean);
                    mView.complete();
                },e -> {
                    mView.finishNotSendMessage(null);
                    LogUtils.e(e);
                }));
    }

    @Override
    public void reportUserImage(String userIdTo, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("userIdTo",userIdTo);
            object.put("userId",userId);
            JSONObject os=OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            // The md5 input is userId followed by userIdTo.
            object.put("md5",MD5Utils.MD5Param(userId+userIdTo));
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().reportUserImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    // Unlike the other three methods, this one never calls complete, on success or
                    // failure; a null passed to finishReportUserImage marks the error.
                    mView.finishReportUserImage(returnBean);
                },e -> {
                    mView.finishReportUserImage(null);
                    LogUtils.e(e);
                }));
    }
}
