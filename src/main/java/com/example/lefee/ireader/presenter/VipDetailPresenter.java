/*
 * Loads a user's VIP detail data in pages. Both methods build the same JSON body (version,
 * client_source 4, userID, start, limit, an optional os block and an md5 value) and post it to the
 * same getVipDetailPackage endpoint on the io scheduler, with results delivered on the main
 * thread. They differ only in the view callbacks: getVipDetail reports through VipDetailResult and
 * showError, while moreVipDetail reports through finishMore and showMoreError.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.VipDetailContract;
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

public class VipDetailPresenter extends RxPresenter<VipDetailContract.View> implements VipDetailContract.Presenter {
    @Override
    public void getVipDetail(String userId, int startPos, int limit) {
        JSONObject obj = new JSONObject();

        // A JSONException is only printed; the request still goes out with whatever fields were
        // set.
        try {
            obj.put("ver","1.5.6");
            obj.put("client_source",4);
            obj.put("userID",userId);
            obj.put("start",startPos);
            obj.put("limit",limit);
            //调用os
            JSONObject intent = OSUtils.getOSParam(null);
            if (intent != null){
                obj.put("os",intent);
            }
            // The md5 input is userId, start and limit concatenated as text, e.g. "5", 0 and 20
            // give "5020".
            obj.put("md5",MD5Utils.MD5Param(userId+ String.valueOf(startPos)+ String.valueOf(limit)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),obj.toString());
        addDisposable(RemoteRepository.getInstance().getVipDetailPackage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    mView.VipDetailResult(returnBean);
                    mView.complete();
                },e -> {
                    // The error path calls showError but not complete.
                    mView.showError();
                    LogUtils.e(e);
                }));
    }

    @Override
    public void moreVipDetail(String userId, int page, int limit) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("ver","1.5.6");
            obj.put("client_source",4);
            obj.put("userID",userId);
            // page is sent unchanged under the same start key that getVipDetail uses for startPos,
            // so the caller chooses what value start holds.
            obj.put("start",page);
            obj.put("limit",limit);
            //调用os
            JSONObject intent = OSUtils.getOSParam(null);
            if (intent != null){
                obj.put("os",intent);
            }
            obj.put("md5",MD5Utils.MD5Param(userId+ String.valueOf(page)+ String.valueOf(limit)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),obj.toString());
        addDisposable(RemoteRepository.getInstance().getVipDetailPackage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnBean -> {
                    mView.finishMore(returnBean);
                    mView.complete();
                },e -> {
                    // As in getVipDetail, failure skips complete and only signals showMoreError.
                    mView.showMoreError();
                    LogUtils.e(e);
                }));
    }
}
