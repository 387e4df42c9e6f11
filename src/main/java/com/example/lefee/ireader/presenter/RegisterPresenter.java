/*
 * Sends registration, password-reset and verification-code requests for the RegisterContract view.
 * Each method builds a JSONObject with fixed client fields, the form values, an os block when
 * OSUtils returns one and an md5 signature. It posts the object as application/json through
 * RemoteRepository on the io scheduler and reports back on the main thread. Register and reset
 * build identical bodies and differ only in the endpoint and the view callback.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.RegisterContract;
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
 * 注册
 *
 */
public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter {
    @Override
    public void sendRegister(String mobile, String password, String confrimpwd, String validatecode) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("Phone",mobile);
            // The raw password never goes into the body: both password fields are replaced by
            // their MD5Utils.strToMd5By32 form before sending.
            object.put("Password",MD5Utils.strToMd5By32(password));
            object.put("ConfirmPassword",MD5Utils.strToMd5By32(confrimpwd));
            object.put("Verificationcode",validatecode);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The signature input joins the phone, both hashed passwords and the code in that
            // order. The hashes are recomputed here and give the same values placed in the body
            // above.
            object.put("md5", MD5Utils.MD5Param(mobile+MD5Utils.strToMd5By32(password)+MD5Utils.strToMd5By32(confrimpwd)+validatecode));
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the request is still sent with the fields
            // added so far.
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendRegister(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.RegisterResult(bean);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    /**
     * Builds the same body and signature as sendRegister but posts them to the reset-password
     * endpoint; success goes to ResetPasswordResult and then complete().
     */
    @Override
    public void sendResetPassword(String mobile, String password, String confrimpwd, String validatecode) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("Phone",mobile);
            object.put("Password",MD5Utils.strToMd5By32(password));
            object.put("ConfirmPassword",MD5Utils.strToMd5By32(confrimpwd));
            object.put("Verificationcode",validatecode);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            object.put("md5", MD5Utils.MD5Param(mobile+MD5Utils.strToMd5By32(password)+MD5Utils.strToMd5By32(confrimpwd)+validatecode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendResetPassword(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.ResetPasswordResult(bean);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    /**
     * Requests a verification code for phone, and type is sent and signed as given. Unlike the
     * other two methods, success does not call complete(), and on failure the error is logged
     * before showError().
     */
    @Override
    public void SendValidateCode(String phone,int type) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("phone",phone);
            object.put("type",type);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // phone + type concatenates as text: phone "555" with type 1 signs "5551".
            object.put("md5", MD5Utils.MD5Param(phone+type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendValidateCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.ValidateCodeResult(bean);
                },e -> {
                    LogUtils.e(e);
                    mView.showError();
                })
        );
    }
}
