/*
 * Builds JSON request bodies for the login screen's account calls and sends each one through
 * RemoteRepository. These calls are the SMS code request, phone-code login, one-tap login,
 * fingerprint login, WeChat login, phone binding, phone change and account cancel. Each method
 * fills a JSONObject with a fixed version string, client_source 4, its own fields, an optional os
 * object and, in most methods, an md5 field over selected inputs. It then wraps the object as an
 * application/json RequestBody, subscribes on the io scheduler and delivers the result to the
 * matching mView callback on the Android main thread. Each subscription is handed to
 * addDisposable. The methods share no state besides mView and can be called in any order.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.LoginContract;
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

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {


    /**
     * 发送手机号 获取短信验证码
     *
     * @param sj
     */
    @Override
    public void SendValidateCode(String userID, String sj, int validateCodeType) {
        // Body for the SMS code request: userId, the phone under the lowercase key phone, and the
        // code type under type.
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request below is still built and sent with
        // whatever fields were put before the failure.
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("userId", userID);
            jsonObject.put("client_source", 4);
            jsonObject.put("phone", sj);
            jsonObject.put("type", validateCodeType);

            // os is optional: when getOSParam returns null, the key is left out instead of being
            // sent.
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }

            // The md5 input is the phone string followed by the int type as text; phone "555" with
            // type 1 hashes the text "5551".
            String md5Param = MD5Utils.MD5Param(sj + validateCodeType);
            jsonObject.put("md5", md5Param);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The network call runs on the io scheduler and its result is observed on the main thread,
        // so the mView callbacks run on the UI thread. A failure is logged and reported through
        // showError instead of a result.
        addDisposable(RemoteRepository.getInstance().sendValidateCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((validateCodeResultBean) -> {
                    mView.ValidateCodeResult(validateCodeResultBean);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.showError();
                }));

    }

    /**
     * 发送
     *
     * @param userID
     * @param isRegister
     */
    @Override
    public void sendEndCancelAcnt(String userID, boolean isRegister) {
        // Unlike the login calls, an empty or null userID leaves out both userId and md5 instead
        // of sending an empty userId.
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
                    // isRegister is never sent to the server; it is only handed back to the view
                    // together with the response.
                    mView.finishEndCancelAcnt(stringCodeBeanRespon, isRegister);
                }, throwable -> {
                    LogUtils.e(throwable);
                    mView.showError();
                }));
    }

    /**
     * 一键登录
     *
     * @param userID
     * @param AccessToken
     */
    @Override
    public void sendYiJianLogin(String userID, String AccessToken) {
        // One-tap login sends the AccessToken with no md5 field. A null or empty userID is sent as
        // an empty string, so the userId key is always present.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("AccessToken", AccessToken);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            // This method and the other login calls (fingerprint, phone-code, WeChat) use
            // getOSParamMAC, while the code-request, cancel, bind and change calls use getOSParam.
            JSONObject osParam = OSUtils.getOSParamMAC(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendYiJianLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginBean) -> {
                    // complete() follows only a successful result; on failure only showError runs,
                    // before the error is logged.
                    mView.finishYiJianLogin(loginBean);
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }

    /**
     * Fingerprint login: FingerPWD is the pbkdf2 string and the sha256 string joined by a fixed
     * literal separator, and md5 covers userID alone. Failures never reach showError; the view
     * receives finishZHIWenDenglu(null) instead, so that callback must accept null.
     */
    @Override
    public void sendZhiWenDenglu(String userID, String pbkdf2, String sha256) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("userId", userID);
            jsonObject.put("FingerPWD", pbkdf2 + "ldwx" + sha256);
            jsonObject.put("md5", MD5Utils.MD5Param(userID));
            jsonObject.put("client_source", 4);
            JSONObject osParam = OSUtils.getOSParamMAC(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        addDisposable(RemoteRepository.getInstance().sendZhiWenLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginBean -> {
                    mView.finishZHIWenDenglu(loginBean);
                }), throwable -> {
                    LogUtils.e(throwable);
                    mView.finishZHIWenDenglu(null);
                }));
    }

    /**
     * 手机号验证码登录
     *
     * @param sj               手机号
     * @param verificationCode 验证码
     * @param userID
     */

    @Override
    public void sendLogin(String sj, String verificationCode, String userID) {
        // Phone-code login uses the capitalised keys Phone and VerificationCode, unlike the
        // lowercase phone key in SendValidateCode. An empty userID is sent as "".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("Phone", sj);
            jsonObject.put("VerificationCode", verificationCode);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParamMAC(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            // The md5 input is the phone followed by the code; "555" and "1234" hash the text
            // "5551234".
            String md5Param = MD5Utils.MD5Param(sj + verificationCode);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginBean) -> {
                    mView.LoginResult(loginBean);
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));

    }

    /**
     * 绑定手机号
     *
     * @param sj
     * @param verificationCode
     * @param userID
     */
    @Override
    public void sendBangDingSJ(String sj, String verificationCode, String userID) {
        // Binding builds the same body as sendLogin, except that os comes from getOSParam; only
        // the endpoint and the view callback differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("Phone", sj);
            jsonObject.put("VerificationCode", verificationCode);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(sj + verificationCode);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendBangDingSJ(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginBean) -> {
                    mView.BangDingSJResult(loginBean);
                    mView.complete();
                }, throwable -> {
                    mView.showError();
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 更换手机号
     *
     * @param sj
     * @param verificationCode
     * @param userID
     */
    @Override
    public void sendGengHuanSJ(String sj, String verificationCode, String userID) {
        // Changing the phone sends the same body as sendBangDingSJ to a different endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("Phone", sj);
            jsonObject.put("VerificationCode", verificationCode);
            if (!TextUtils.isEmpty(userID)) {
                jsonObject.put("userId", userID);
            } else {
                jsonObject.put("userId", "");
            }
            JSONObject osParam = OSUtils.getOSParam(null);
            if (osParam != null) {
                jsonObject.put("os", osParam);
            }
            String md5Param = MD5Utils.MD5Param(sj + verificationCode);
            jsonObject.put("md5", md5Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendGengHuanSJ(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginBean) -> {
                    mView.GengHuanSJResult(loginBean);
                    mView.complete();
                }, throwable -> {
                    // On failure the view gets GengHuanSJResult(null) instead of showError, so
                    // that callback must handle null as the error case.
                    mView.GengHuanSJResult(null);
                    LogUtils.e(throwable);
                }));
    }

    /**
     * @param code //用户的临时token
     */
    @Override
    public void WXLoginResult(String code, String userID) {
        // WeChat login: the temporary code is sent as given and is also the only md5 input. An
        // empty userID is sent as an empty string.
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
            JSONObject osParam = OSUtils.getOSParamMAC(null);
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


}
