/*
 * Drives the book comment list: loading and paging comments, posting counts and likes, and loading
 * book detail. Each method builds a JSON body with an md5 field over the joined request values and
 * posts it through RemoteRepository on the io scheduler. Results reach the view on the main
 * thread. refreshComment and loadMoreComment share the getAllComments endpoint and differ in the
 * tid field and in their view callbacks. refreshBookDetail stores bookId and userID in fields that
 * getParam reads, so the fields must be set before getParam runs.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookCommentListContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCommentListPresenter extends RxPresenter<BookCommentListContract.View> implements BookCommentListContract.Presenter {


    @Override
    public void sendBookCircle(String bookCircleId, String UserId, int type) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source",4);
            object.put("_id",bookCircleId);
            object.put("userId",UserId);
            object.put("type",type);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input is the three values joined as text: bookCircleId "c1", UserId "u2" and
            // type 3 give MD5Param("c1u23").
            object.put("md5",MD5Utils.MD5Param(bookCircleId+UserId+type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(
                RemoteRepository.getInstance().sendDataCount(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            // The view's flag is true only when the request type was 4; every
                            // other type passes false, even on success.
                            if (type==4) {
                                mView.finishBookCircle(integer, true);
                            }else{
                                mView.finishBookCircle(integer, false);

                            }
                },
                        throwable -> {LogUtils.e(throwable);
                // A failure reaches the view as a null result with false, so finishBookCircle has
                // to accept null.
                mView.finishBookCircle(null,false);
                        }));
    }

    @Override
    public void refreshComment(String bookId, String userId,int start,int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("start",start);
            object.put("limit",limit);
            object.put("_id",bookId);
            object.put("userId",userId);
            JSONObject os= OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input joins bookId, userId, start and limit: "b1", "u2", 0 and 20 give
            // MD5Param("b1u2020").
            object.put("md5",MD5Utils.MD5Param(bookId+userId+String.valueOf(start)+String.valueOf(limit)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
       RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Success calls finishRefresh without complete; failure calls showError and logs.
        addDisposable(RemoteRepository.getInstance().getAllComments(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packages -> {mView.finishRefresh(packages);
                },
                        throwable -> {mView.showError();LogUtils.e(throwable);}));

    }



    @Override
    public void loadMoreComment(String bookId, String userId, int start, int limit, String tid) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("start",start);
            object.put("limit",limit);
            object.put("_id",bookId);
            object.put("userId",userId);
            object.put("tid",tid);
            JSONObject os= OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            // The md5 input is the same as in refreshComment with tid appended at the end,
            // matching the extra tid field in the body.
            object.put("md5",MD5Utils.MD5Param(bookId+userId+String.valueOf(start)+String.valueOf(limit)+tid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // This uses the same endpoint as refreshComment. Results go to finishLoad followed by
        // complete, and failures go to showMoreError, so the view can tell a paging failure from a
        // refresh failure.
        addDisposable(RemoteRepository.getInstance().getAllComments(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packages -> {mView.finishLoad(packages);
                    mView.complete();},
                        throwable -> {mView.showMoreError();LogUtils.e(throwable);}));
    }

    @Override
    public void sendReplyBookReviews(String bookReviewId, String UserId, String big, int anInt) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("_id",bookReviewId);
            object.put("userId",UserId);
            object.put("tid",big);
            object.put("like",anInt);
            // No os field is added in this request. The md5 input is id, user, tid and the like
            // value, in that order.
            object.put("md5",MD5Utils.MD5Param(bookReviewId+UserId+big+String.valueOf(anInt)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());
        // Errors are only logged, and the view gets no callback on failure.
        addDisposable(RemoteRepository.getInstance().sendReplyBookReviews(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(bean -> mView.finishReplyBookReviews(bean),
                        throwable -> LogUtils.e(throwable)));
    }

    /**
     * These hold the last values passed to refreshBookDetail for getParam to read; both are null
     * until the first call.
     */
    private String bookId;
    private String userID;

    /**
     * Builds the book-detail body from the stored fields. The user goes under the key "userID",
     * and md5 is computed over bookId+userID.
     */
    public RequestBody getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("_id", bookId);
            object.put("userID", userID);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null)
                object.put("os",os);
            object.put("md5", MD5Utils.MD5Param(bookId+userID));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(MediaType.parse("application/json"),
                object.toString());
    }



    @Override
    public void refreshBookDetail(String bookId,String userID) {
        // The fields are assigned before getParam is called because getParam reads them instead of
        // taking arguments.
        this.bookId = bookId;
        this.userID = userID;
        RemoteRepository.getInstance()
                .getBookDetail(getParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe with a SingleObserver returns void, so the Disposable is
                        // registered here instead.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BookDetailBean bookDetail) {
                        mView.finishRefresh(bookDetail);
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failure only calls showError; complete runs only on success.
                        mView.showError();
                    }
                });
    }


}
