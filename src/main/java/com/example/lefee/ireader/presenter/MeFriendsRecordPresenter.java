/*
 * Fetches the user's invitation reward list. It builds a JSON body with the version string,
 * client_source 4, userId, an optional os object and an md5 over userID. The body is posted
 * through RemoteRepository.GetMyInvtRwdInfo on the io scheduler, and the result goes to the view
 * on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MeFriendSRecordContract;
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

public class MeFriendsRecordPresenter extends RxPresenter<MeFriendSRecordContract.View> implements MeFriendSRecordContract.Presenter {
    @Override
    public void getMyHongBaoList(String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            // userID is put as given, without the empty-string fallback that LoginPresenter and
            // MainPresenter use.
            jsonObject.put("userId", userID);

            jsonObject.put("client_source", 4);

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
        addDisposable(RemoteRepository.getInstance().GetMyInvtRwdInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((myHongBaoBeans) -> {
                    mView.finishMyHongBaoListResult(myHongBaoBeans);
                }, throwable -> {
                    // Errors are logged and then reported as finishMyHongBaoListResult(null)
                    // rather than through a separate error callback, so the view must treat null
                    // as failure.
                    LogUtils.e(throwable);
                    mView.finishMyHongBaoListResult(null);
                }));
    }


}
