/*
 * Serves the comment detail screen: loading and paging replies to a comment, posting a text reply,
 * and posting a helpful vote. Each method builds a JSON body with an md5 field over its key values
 * in a fixed order and sends it through RemoteRepository on the io scheduler, with view callbacks
 * on the main thread. Refresh and load-more share the getAllChildComments endpoint and body
 * layout. Text replies and votes share the sendReplyBookReviews endpoint and differ in sending
 * content or helpful.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookDetailCommentDetailsContract;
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

public class BookDetailCommentDetailsPresenter extends RxPresenter<BookDetailCommentDetailsContract.View> implements BookDetailCommentDetailsContract.Presenter {
    @Override
    public void refreshComment(String userId, String id, String tid, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("start",start);
            object.put("limit",limit);
            object.put("_id",id);
            object.put("tid",tid);
            object.put("userId",userId);
            // isDesc is fixed at 1 in both refreshComment and loadMoreComment, so every page is
            // requested with the same flag.
            object.put("isDesc",1);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input order is id, userId, start, limit, tid, which is not the body's key
            // order: "r1", "u2", 0, 10 and "t3" give MD5Param("r1u2010t3").
            object.put("md5",MD5Utils.MD5Param(id+userId+String.valueOf(start)+String.valueOf(limit)+tid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Success calls finishRefresh and then complete; failure calls showError and logs.
        addDisposable(RemoteRepository.getInstance().getAllChildComments(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(packages -> { mView.finishRefresh(packages);
        mView.complete();
        },throwable -> {
            mView.showError();
            LogUtils.e(throwable);
        }));
    }

    @Override
    public void loadMoreComment(String userId, String bookReviewId, String big, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("start",start);
            object.put("limit",limit);
            object.put("_id",bookReviewId);
            object.put("tid",big);
            object.put("userId",userId);
            object.put("isDesc",1);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            object.put("md5",MD5Utils.MD5Param(bookReviewId+userId+String.valueOf(start)+String.valueOf(limit)+big));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Same endpoint and body as refreshComment; only the callbacks differ, using
        // finishLoadMore and showMoreError.
        addDisposable(RemoteRepository.getInstance().getAllChildComments(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(packages -> {mView.finishLoadMore(packages);
        mView.complete();
        },throwable -> {
            mView.showMoreError();
            LogUtils.e(throwable);
        }));
    }

    @Override
    public void sendReplyBookHuiFu(String bookReviewId, String userId, String big, String content) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("_id",bookReviewId);
            object.put("userId",userId);
            object.put("tid",big);
            object.put("content",content);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input is bookReviewId+userId+big+content, so the reply text is part of the
            // hash input.
            object.put("md5",MD5Utils.MD5Param(bookReviewId+userId+big+content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // A text reply goes to the same sendReplyBookReviews endpoint as a vote, with content in
        // place of helpful. On failure the view receives finishReplyContent(null) without
        // complete, so null marks a failed reply.
        addDisposable(RemoteRepository.getInstance().sendReplyBookReviews(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> { mView.finishReplyContent(s);
        mView.complete();
        },throwable -> { mView.finishReplyContent(null);
        LogUtils.e(throwable);}));

    }

    @Override
    public void sendReplyBookReviews(String bookReviewId, String userId, String big, String content, int anInt, int anInt1) {

    }

    @Override
    public void sendReplyBookReviews(String bookReviewId, String userId, String big, int anInt) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("_id",bookReviewId);
            object.put("userId",userId);
            object.put("tid",big);
            // The vote value is sent under the key helpful.
            object.put("helpful",anInt);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input joins bookReviewId, userId, big and the vote: "r1", "u2", "t3" and 1
            // give MD5Param("r1u2t31").
            object.put("md5",MD5Utils.MD5Param(bookReviewId+userId+big+String.valueOf(anInt)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Success calls finishReplyBookReviews and then complete; failure calls showError and
        // logs.
        addDisposable(RemoteRepository.getInstance().sendReplyBookReviews(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(bean -> {mView.finishReplyBookReviews(bean);
        mView.complete();
        },throwable -> {mView.showError();LogUtils.e(throwable);}));
    }
}
