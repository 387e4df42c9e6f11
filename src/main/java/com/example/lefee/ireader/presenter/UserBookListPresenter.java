/*
 * Builds JSON requests for a user's bookshelf and for a second list keyed by type, articleId and
 * Gender, posts them through RemoteRepository, and hands the returned CollBookBean list to the
 * view. Both methods fill the same common fields (version "1.5.6", client_source 4, an optional os
 * block and an md5 value) before wrapping the JSON in an application/json body. Both report
 * through finishSyncBookshelf and end with complete, on success and on failure alike.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.UserBookListContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBookListPresenter extends RxPresenter<UserBookListContract.View> implements UserBookListContract.Presenter {
    @Override
    public void getSyncBookshelf(final String userId) {
        JSONObject obj = new JSONObject();

        // A JSONException is only printed; the request below is still built and sent with whatever
        // fields were put before the failure.
        try {
            obj.put("ver","1.5.6");
            obj.put("client_source",4);
            obj.put("userID",userId);
            //调用os
            JSONObject intent = OSUtils.getOSParam(null);
            // The os block is optional: when getOSParam returns null the field is left out rather
            // than sent as null.
            if (intent != null){
                obj.put("os",intent);
            }
            // The md5 field is MD5Param applied to the user id alone.
            obj.put("md5",MD5Utils.MD5Param(userId));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),obj.toString());

        // The subscription is handed to addDisposable so the base presenter holds it; the view
        // gets complete after either the list or the error, so any loading state ends in both
        // cases.
        addDisposable(RemoteRepository.getInstance().getSyncBookother(body)
                .doOnSuccess(new Consumer<List<CollBookBean>>() {
                    @Override
                    public void accept(List<CollBookBean> bookBeans) throws Exception {

                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                    mView.finishSyncBookshelf(books);
                    mView.complete();
                },throwable -> {
                    LogUtils.e(throwable.getMessage());
                    mView.showError();
                    mView.complete();
                }));
    }

    @Override
    public void getCarefullyMore(String userId, int type, int articleId, String Gender) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("ver","1.5.6");
            obj.put("client_source",4);
            obj.put("userID",userId);
            obj.put("type",type);
            obj.put("articleId",articleId);
            obj.put("Gender",Gender);
            //调用os
            JSONObject intent = OSUtils.getOSParam(null);
            if (intent != null){
                obj.put("os",intent);
            }
            // The md5 input is type followed by userId as one string, e.g. type 2 and userId "88"
            // give "288".
            obj.put("md5",MD5Utils.MD5Param(type+userId));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),obj.toString());

        addDisposable(RemoteRepository.getInstance().getCarefullyMore(body)
                .doOnSuccess(new Consumer<List<CollBookBean>>() {
                    @Override
                    public void accept(List<CollBookBean> bookBeans) throws Exception {

                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                    // Results share the finishSyncBookshelf callback with getSyncBookshelf, so the
                    // view handles both lists through one method.
                    mView.finishSyncBookshelf(books);
                    mView.complete();
                },throwable -> {
                    LogUtils.e(throwable.getMessage());
                    mView.showError();
                    mView.complete();
                }));
    }
}
