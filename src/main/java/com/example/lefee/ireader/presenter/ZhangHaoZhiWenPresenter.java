/*
 * Sends two account requests through RemoteRepository: fingerUnBind for a user id, and
 * SendBangDingZhiWen, which also carries a FingerPWD value built from gid and deviceid. Each
 * builds a JSON body with version, client_source 4, userId, an optional os block and an md5 of the
 * user id alone. It posts the body on the io scheduler and delivers the reply on the main thread
 * to the matching finish callback, with null marking failure.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ZhangHaoZhiWenContract;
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

public class ZhangHaoZhiWenPresenter extends RxPresenter<ZhangHaoZhiWenContract.View> implements ZhangHaoZhiWenContract.Presenter {
    @Override
    public void sendCancelZhiWen(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId",userId);
            JSONObject os= OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            object.put("md5",MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().fingerUnBind(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    // Success also calls complete; the error path passes null and skips complete.
                    mView.finishCancelZhiWen(returnBean);
                    mView.complete();
                },e -> {
                    mView.finishCancelZhiWen(null);
                    LogUtils.e(e);
                }));
    }

    @Override
    public void sendBangDingZhiWen(String userId,String gid,String deviceid) {

        JSONObject object = new JSONObject();
        try {

            // gid and deviceid must be non-null, since lastIndexOf is called on them. When a
            // string contains a newline, its last character is dropped, so "abc\n" becomes "abc".
            if (gid.lastIndexOf("\n") != -1){
                gid = gid.substring(0,gid.length()-1);
            }

            if (deviceid.lastIndexOf("\n") != -1){
                deviceid = deviceid.substring(0,deviceid.length()-1);
            }
            object.put("ver", "1.5.6");
            object.put("userId",userId);
            // FingerPWD joins gid, the literal "ldwx" and deviceid, e.g. "g1" and "d2" give
            // "g1ldwxd2". An empty gid sends an empty string whatever deviceid holds.
            object.put("FingerPWD", TextUtils.isEmpty(gid) ? "":gid+"ldwx"+deviceid);
            // The md5 covers only userId, not the FingerPWD value.
            object.put("md5",MD5Utils.MD5Param(userId));
            object.put("client_source", 4);
            JSONObject os= OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().SendBangDingZhiWen(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    // Neither path calls complete here; a null bean tells the view the bind
                    // request failed.
                    mView.finishBangDingZhiWen(returnBean);
                },e -> {
                    LogUtils.e(e);
                    mView.finishBangDingZhiWen(null);
                }));
    }


}
