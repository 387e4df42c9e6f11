/*
 * Loads pages of the QuanZi list and records an action on a book-circle entry through the remote
 * repository. refreshComment and loadMoreComment both call getQuanZi, with different bodies and
 * different view callbacks. Refresh uses finishRefresh and complete, or showError. Load-more uses
 * finishLoadMore, or showMoreError. sendBookCircle posts to sendDataCount and tells the view
 * whether the type was 4. In both list methods, the user id and its md5 are added only when the id
 * is non-empty.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.QuanZiContract;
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

public class QuanZiPresenter extends RxPresenter<QuanZiContract.View> implements QuanZiContract.Presenter {


    @Override
    public void refreshComment(String userId, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            // isEmpty treats null and "" alike, so neither adds userId or md5.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                String md5 = MD5Utils.MD5Param(userId);
                jsonObject.put("md5", md5);
            }
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .getQuanZi(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuanZiData -> {
                    mView.finishRefresh(QuanZiData);
                    mView.complete();
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void loadMoreComment(String posit, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            // start and limit are put before this check, so they are present even without a user.
            if (!TextUtils.isEmpty(posit)) {
                jsonObject.put("userId", posit);
                jsonObject.put("md5", MD5Utils.MD5Param(posit));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .getQuanZi(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuanZiData -> mView.finishLoadMore(QuanZiData), e -> {
                    mView.showMoreError();
                    LogUtils.e(e);
                })
        );
    }

    @Override
    public void sendBookCircle(String bookCircleId, String userId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("_id", bookCircleId);
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(_id+userId+type)
            String md5 = MD5Utils.MD5Param(bookCircleId + userId + type);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendDataCount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookCircleData -> {
                    // The boolean passed to the view is true only when type is 4 and false for any
                    // other type.
                    if (type == 4){
                        mView.finishBookCircle(bookCircleData,true);
                    }else {
                        mView.finishBookCircle(bookCircleData,false);
                    }
                }, e -> {
                    LogUtils.e(e);
                    // On error the view receives null data with false, the same flag used for a
                    // successful non-4 type.
                    mView.finishBookCircle(null,false);
                })
        );


    }
}
