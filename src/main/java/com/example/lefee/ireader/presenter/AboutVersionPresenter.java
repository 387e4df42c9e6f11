/*
 * Posts a version-check request for a user and hands the server's reply to the view. sendAbout
 * builds a JSON body and sends it through RemoteRepository.sendVersionCheck on the io scheduler.
 * The result or the error reaches the view on the Android main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.OSUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutVersionPresenter extends RxPresenter<AboutContract.View> implements AboutContract.Presenter {


    @Override
    public void sendAbout(String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("userId",userId);
            object.put("client_source",4);
            // The os object is attached only when OSUtils.getOSParam returns non-null; otherwise
            // the key is left out of the body.
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
        } catch (JSONException e) {
            // A JSONException is only printed here, and the request still goes out with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // The Disposable is passed to addDisposable. An error is logged and becomes showError
        // instead of an AboutResult call.
        addDisposable(RemoteRepository.getInstance()
                .sendVersionCheck(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> mView.AboutResult(version),throwable -> {LogUtils.e(throwable);
                mView.showError();
                }));
    }
}
