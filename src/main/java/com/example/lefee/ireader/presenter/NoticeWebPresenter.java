/*
 * Performs three message actions against the remote repository. It toggles whether another user
 * may send messages, sends a text message to that user, and reports that notices of a given type
 * were read. Each method builds a JSON body with version, client source, the ids involved, an
 * optional os block and an md5 over a fixed concatenation of its fields. It posts the body on the
 * io scheduler and reports to the view on the main thread. The two message methods report failure
 * by passing null to their finish callback. sendReadNotice uses showError instead and checks mView
 * for null first.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.NoticeWebContract;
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

public class NoticeWebPresenter extends RxPresenter<NoticeWebContract.View> implements NoticeWebContract.Presenter {


    @Override
    public void notSendMsg(String selectId, String userId, int is_send_msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userIdTo", selectId);
            jsonObject.put("userId",userId);
            jsonObject.put("is_send_msg", is_send_msg);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userId+userIdto+is_send_msg)
            String md5 = MD5Utils.MD5Param(userId+selectId + is_send_msg);
            // The hash input starts with userId, then selectId, then the flag. For example "5",
            // "9" and 1 give "591". Changing this order changes the hash, even though JSON key
            // order does not matter.
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .notSendMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notSendMsgData -> {
                    // On success the view gets the data and then complete.
                    mView.finishNotSendMessage(notSendMsgData);
                    mView.complete();
                }, e -> {
                    // An error is reported by passing null to the same finishNotSendMessage, so
                    // the view must handle a null result. complete is not called on this path.
                    mView.finishNotSendMessage(null);
                    LogUtils.e(e);
                })
        );

    }

    @Override
    public void sendMessage(String selectId, String userId, String textMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userIdTo", selectId);
            jsonObject.put("userId",userId);
            jsonObject.put("content", textMsg);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userid+touserid+content)
            String md5 = MD5Utils.MD5Param(userId + selectId + textMsg);
            // The hash joins userId, selectId and the text in that order. For example "5", "9" and
            // "hi" give "59hi".
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendMessage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendMsgData -> {
                    mView.finishSendMessage(sendMsgData);
                    mView.complete();
                }, e -> {
                    // As in notSendMsg, failure is signalled by a null result and no complete.
                    mView.finishSendMessage(null);
                    LogUtils.e(e);
                })
        );

    }

    /**
     * type is sent as an int and appended to userId for the hash. For example "5" and 2 give "52".
     */
    @Override
    public void sendReadNotice(String userId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userId+type)
            String md5 = MD5Utils.MD5Param(userId + type);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendNoticeWeb(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoticeWebResult -> {
                    // Unlike the other two methods here, both callbacks check mView for null. If
                    // no view is attached when the reply arrives, the view calls are skipped, but
                    // the error is still logged.
                    if (mView!=null) {
                        mView.finishReadNotice(NoticeWebResult);
                        mView.complete();
                    }
                }, e -> {
                    if (mView!=null) {
                        mView.showError();
                    }
                    LogUtils.e(e);
                })
        );
    }
}
