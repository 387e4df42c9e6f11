/*
 * Posts a rated book comment and reports the server's reply to the view. sendComment puts the book
 * id, user, text, rating and optional os data in a JSON body, then adds an md5 field over those
 * values. It sends the body through RemoteRepository.sendComment on the io scheduler, with
 * callbacks on the main thread.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookCommentWriteContract;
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

public class BookCommentWritePresenter extends RxPresenter<BookCommentWriteContract.View> implements BookCommentWriteContract.Presenter {
    @Override
    public void sendComment(String bookId, String UserId, String content, int anInt) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("_id",bookId);
            object.put("userId",UserId);
            object.put("content",content);
            object.put("rating",anInt);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input joins bookId, UserId, content and the rating as text: "b1", "u2",
            // "nice" and 5 give MD5Param("b1u2nice5").
            object.put("md5",MD5Utils.MD5Param(bookId+UserId+content+String.valueOf(anInt)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Success calls finishSendComment and then complete; failure calls showError and logs,
        // without complete.
        addDisposable(RemoteRepository.getInstance().sendComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {mView.finishSendComment(bean);
                mView.complete();
                },
                        throwable -> {mView.showError();LogUtils.e(throwable);}));
    }
}
