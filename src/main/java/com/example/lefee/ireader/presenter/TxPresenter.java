/*
 * Handles the withdrawal screen for the TxContract view: loading its content, saving alyname and
 * alycode, and submitting a cash-out. Each method posts a signed JSON body through
 * RemoteRepository on the io scheduler and calls back on the main thread. Two of the three methods
 * report failure by calling their normal result callback with null instead of showError(), so the
 * view must treat a null argument as failure.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.TxContract;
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
 * 提现
 *
 */
public class TxPresenter extends RxPresenter<TxContract.View> implements TxContract.Presenter {
    /**
     * Posts to getTxContent. isRefresh is not sent to the server; it is handed back unchanged to
     * finishRechargeContentResult along with the response.
     */
    @Override
    public void getRechargeContent(String userid,boolean isRefresh) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            // This request uses the key userId while the other two use userID; JSON keys are
            // case-sensitive.
            object.put("userId",userid);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The signature covers the user id alone.
            object.put("md5", MD5Utils.MD5Param(userid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getTxContent(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rp ->{
                    mView.finishRechargeContentResult(rp,isRefresh);
                    mView.complete();
                },e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void SetMyAlyInfo(String userid, String alyname, String alycode) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("userID",userid);
            object.put("alyname",alyname);
            object.put("alycode",alycode);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The signature input is userid, alyname and alycode joined without separators: "u1" +
            // "ab" + "cd" gives "u1abcd".
            object.put("md5", MD5Utils.MD5Param(userid+alyname+alycode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .SetMyAlyInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->{
                    mView.finishSetMyAlyInfo(bean);
                    mView.complete();
                },e -> {
                    // On failure the view gets finishSetMyAlyInfo(null), and complete() is not
                    // called.
                    mView.finishSetMyAlyInfo(null);
                    LogUtils.e(e);
                })
        );
    }

    /**
     * Posts to sendCashout with the egold and cash amounts. The view receives the response through
     * RechargeOrderResult, or null on failure.
     */
    @Override
    public void sendRechargeOrder(String userid, int egold, int cash) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("userID",userid);
            object.put("egold",egold);
            object.put("cash",cash);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // Because userid is a String, + concatenates: "u1" with egold 100 and cash 5 signs
            // "u11005".
            object.put("md5", MD5Utils.MD5Param(userid+egold+cash));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendCashout(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.RechargeOrderResult(data);
                    mView.complete();
                },e -> {
                    mView.RechargeOrderResult(null);
                    LogUtils.e(e);
                })
        );
    }
}
