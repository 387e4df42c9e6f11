/*
 * Loads pages of a user's wallet detail from the remote repository. Both methods build the same
 * JSON body with version, client source, user id, paging window, an optional os block and an md5,
 * and both call getMyWalletDetial. They differ only in which view callbacks get the outcome. The
 * first load goes to MyWalletDetailResult and complete, or to showError. A later page goes to
 * finishMore and complete, or to showMoreError. This lets the view treat first-load and load-more
 * failures apart. Each subscription is registered with addDisposable.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.MyWalletDetailContract;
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

public class MyWalletDetailPresenter extends RxPresenter<MyWalletDetailContract.View> implements MyWalletDetailContract.Presenter {

    @Override
    public void getMyWalletDetail(String userId, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userID", userId);
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userId+start+limit)
            String md5 = MD5Utils.MD5Param(userId+start+limit);
            // The hashed string is built by string concatenation of id, start and limit. So userId
            // "7", start 0 and limit 20 hash as "7020".
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        // Both callbacks run on the main thread, while the request itself runs on an io thread.
        addDisposable(RemoteRepository.getInstance()
                .getMyWalletDetial(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyWalletDetailResult -> {
                    // The data is handed over before complete, so the view already holds the page
                    // when its completion handling runs.
                    mView.MyWalletDetailResult(MyWalletDetailResult);
                    mView.complete();
                }, e -> {
                    // On failure only showError runs; complete is not called.
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    /**
     * The body is built exactly as in getMyWalletDetail. Any change to its keys or to the md5
     * input has to be made in both methods.
     */
    @Override
    public void moreMyWalletDetail(String userId, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userID", userId);
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(userId+start+limit)
            String md5 = MD5Utils.MD5Param(userId+start+limit);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .getMyWalletDetial(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreWalletData -> {
                    // Later pages go to finishMore, and their failures to showMoreError rather
                    // than showError.
                    mView.finishMore(moreWalletData);
                    mView.complete();
                }, e -> {
                    mView.showMoreError();
                    LogUtils.e(e);
                })
        );

    }
}
