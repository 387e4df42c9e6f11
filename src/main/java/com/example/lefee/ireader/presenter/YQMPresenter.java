/*
 * Submits a share code together with the user id to the sendYaoQingMa endpoint on the io
 * scheduler, and passes the reply to the view's finshSharecode on the main thread, with null
 * standing for failure.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.YQMContract;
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

public class YQMPresenter extends RxPresenter<YQMContract.View> implements YQMContract.Presenter {
    @Override
    public void sendSharecode(String userId, String code) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("code",code);
            // An empty or null userId is sent as an empty string, so the userId field is always
            // present in the body.
            if (!TextUtils.isEmpty(userId)){
                object.put("userId",userId);
            }else {
                object.put("userId","");
            }
            JSONObject os=OSUtils.getOSParam(null);
            if (os!=null){
                object.put("os",os);
            }
            // The md5 uses the raw userId argument, not the value put above, joined with code,
            // e.g. "12" and "AB" give "12AB".
            object.put("md5",MD5Utils.MD5Param(userId+code));
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().sendYaoQingMa(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    // complete is called only on success; failure is signalled by a null bean.
                    mView.finshSharecode(returnBean);
                    mView.complete();
                },e -> {
                    mView.finshSharecode(null);
                    LogUtils.e(e);
                }));
    }
}
