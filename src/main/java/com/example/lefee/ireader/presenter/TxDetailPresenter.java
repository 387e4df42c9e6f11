/*
 * Fetches withdrawal-detail pages for the TxDetailContract view. Both methods post the same signed
 * JSON body to getTxDetailPackage through RemoteRepository on the io scheduler. They differ only
 * in which view callbacks receive the result, so the first page and later pages are handled
 * separately. The caller controls paging through start and limit.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.TxDetailContract;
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
 * 提现明细
 *
 */
public class TxDetailPresenter extends RxPresenter<TxDetailContract.View> implements TxDetailContract.Presenter {
    @Override
    public void getTxDetail(String userid, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            // The key is userID with a capital D; JSON keys are case-sensitive.
            object.put("userID",userid);
            object.put("start",start);
            object.put("limit",limit);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The signature concatenates userid, start and limit as text: userid "u1", start 20
            // and limit 10 give "u12010".
            object.put("md5", MD5Utils.MD5Param(userid+String.valueOf(start)+String.valueOf(limit)));
        } catch (JSONException e) {
            // A JSONException here is only printed; the request is still sent with the fields set
            // before it.
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getTxDetailPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list ->{
                    // The first-page result goes to TxDetailResult and then complete(); failure
                    // uses the general showError().
                    mView.TxDetailResult(list);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    /**
     * Builds exactly the body that getTxDetail builds, so the start passed here alone decides
     * which page comes back. Results go to finishMore and failures go to showMoreError().
     */
    @Override
    public void moreTxDetail(String userid, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("userID",userid);
            object.put("start",start);
            object.put("limit",limit);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            object.put("md5", MD5Utils.MD5Param(userid+String.valueOf(start)+String.valueOf(limit)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getTxDetailPackage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list ->{
                    mView.finishMore(list);
                    mView.complete();
                },e -> {
                    mView.showMoreError();
                    LogUtils.e(e);
                })
        );
    }
}
