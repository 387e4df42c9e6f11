/*
 * Requests banner data and passes it to the view. LoadBannerUrl builds a JSON body whose md5 field
 * is computed from type and, when present, userId. The two-argument overload forwards an empty
 * gender, so the Gender key is left out. The request goes through
 * RemoteRepository.getCarefullyBanner and RxUtils.toSimpleSingle, and both the success path and
 * the error path end with complete.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCarefullyPresenter extends RxPresenter<BookCarefullySelectContract.View> implements BookCarefullySelectContract.Presenter {
    private static final String TAG = "BookCarefullyPresenter";

    @Override
    public void LoadBannerUrl(int type, String userId, String gender) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("type",type);
            // Gender is sent only for a non-empty value, so calls through the two-argument
            // overload never include it.
            if(!TextUtils.isEmpty(gender)) {
                object.put("Gender", gender);
            }
            // The md5 input is type followed by userId, but only when userId is non-empty. Type 2
            // with userId "abc" gives MD5Param("2abc"). An empty or null userId gives
            // MD5Param("2") and no userId key.
            if(!TextUtils.isEmpty(userId)) {
                object.put("userId", userId);
                object.put("md5", MD5Utils.MD5Param(type + userId));
            }
            else object.put("md5", MD5Utils.MD5Param(type+""));
            object.put("client_source",4);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
        } catch (JSONException e) {
            // A JSONException is only printed, and the body is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());

                addDisposable(RemoteRepository.getInstance()
                        .getCarefullyBanner(body)
                        .doOnSuccess(new Consumer<CarefullyNewPackage>() {
                            @Override
                            public void accept(CarefullyNewPackage carefullyNewPackage) throws Exception {

                            }
                        })
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(new Consumer<CarefullyNewPackage>() {
                            @Override
                            public void accept(CarefullyNewPackage carefullyNewPackage) throws Exception {
                                mView.finishLoadBannerUrl(carefullyNewPackage);
                                mView.complete();

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error's toString text is shown as the tip, and complete is
                                // called here too, so the view ends its loading either way.
                                mView.showErrorTip(throwable.toString());
                                mView.complete();


                            }
                        })
                );

    }

    @Override
    public void LoadBannerUrl(int type, String userId) {
        // The empty gender string makes the three-argument version skip the Gender key.
        LoadBannerUrl(type,userId,"");
    }


}
