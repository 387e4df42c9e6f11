/*
 * Drives the search and ranking-list screens for the SearchContract view: hot words, keyword
 * suggestions, book results, a usage-count report and paged ranking lists. Every method builds a
 * JSONObject with fixed client fields, the caller's values and an os block when OSUtils returns
 * one, posts it as application/json through RemoteRepository and hands the subscription to
 * addDisposable. The three search calls are routed through RxUtils.toSimpleSingle, while the
 * others set the io and main-thread schedulers explicitly. Each method reports to its own view
 * callback, so refresh and load-more failures stay separate.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.SearchContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends RxPresenter<SearchContract.View>
        implements SearchContract.Presenter {
    /**
     * This is the only request here with no md5 field. Errors are only logged, so the view is
     * never told that a hot-word load failed.
     */
    @Override
    public void searchHotWord(String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("userId",userId);
            object.put("ver","1.5.6");
            object.put("client_source",4);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getHotWords(requestBody)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(list ->
                        mView.finishHotWords(list),e -> LogUtils.e(e))
        );
    }

    @Override
    public void searchKeyWord(String userId,String query) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("query",query);
            object.put("userId",userId);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // Only the query is signed, not userId: query "abc" gives the digest input "abc".
            object.put("md5",MD5Utils.MD5Param(query));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getKeyWords(requestBody)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(list ->
                        mView.finishKeyWords(list),e -> {
                            // Failure is logged and then reported through showError(); neither
                            // path calls complete().
                            LogUtils.e(e);
                            mView.showError();
                        })
        );
    }

    /**
     * Same shape as searchKeyWord plus a type field fixed at 0, and signed over the query alone.
     * Failure calls errorBooks() after logging.
     */
    @Override
    public void searchBook(String userId, String query) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("query",query);
            object.put("userId",userId);
            object.put("type",0);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            object.put("md5",MD5Utils.MD5Param(query));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getSearchBooks(requestBody)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(list ->
                        mView.finishBooks(list),e -> {
                            LogUtils.e(e);
                            mView.errorBooks();
                        })
        );
    }

    /**
     * Fire-and-forget report: the success handler is empty and errors are only logged, so nothing
     * reaches the view either way.
     */
    @Override
    public void sendDataCount(String _id, String userid, int type) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("_id",_id);
            object.put("userId",userid);
            object.put("type",type);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // The concatenation order is _id, userid, then type: "b1" + "u2" + 3 gives "b1u23".
            object.put("md5", MD5Utils.MD5Param(_id+userid+type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .sendDataCount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                },e -> {
                    LogUtils.e(e);
                })
        );
    }

    /**
     * Loads the first page of a ranking list. booklistId is sent as ranking_id, and the response
     * goes to finishRefresh and then complete().
     */
    @Override
    public void refreshBookListDetail(String userId, String booklistId, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("userId",userId);
            object.put("client_source",4);
            object.put("ranking_id",booklistId);
            object.put("start",start);
            // start and limit are JSON numbers in the body but enter the signature as decimal
            // text.
            object.put("limit",limit);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            // userId is sent but not signed: booklistId "r9", start 0 and limit 20 produce
            // "r9020".
            object.put("md5",MD5Utils.MD5Param(booklistId+String.valueOf(start)+String.valueOf(limit)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getRankingList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                        mView.finishRefresh(list);
                        mView.complete();
                    }, e ->{
                        // On failure the view receives finishRefreshError with a null argument,
                        // and complete() is not called.
                        mView.finishRefreshError(null);
                        LogUtils.e(e);
                })
        );
    }

    /**
     * Sends the same request as refreshBookListDetail, for later pages: the caller advances start.
     * Results go to finishMore and failures go to showMoreError().
     */
    @Override
    public void moreBookListDetail(String userId, String booklistId, int start, int limit) {
        JSONObject object=new JSONObject();
        try {
            object.put("ver","1.5.6");
            object.put("client_source",4);
            object.put("ranking_id",booklistId);
            object.put("userId",userId);
            object.put("start",start);
            object.put("limit",limit);
            JSONObject os = OSUtils.getOSParam(null);
            if(os!=null){
                object.put("os",os);
            }
            object.put("md5",MD5Utils.MD5Param(booklistId+String.valueOf(start)+String.valueOf(limit)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),object.toString());
        addDisposable(RemoteRepository.getInstance()
                .getRankingList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mView.finishMore(list);
                    mView.complete();
                }, e ->{
                    mView.showMoreError();
                    LogUtils.e(e);
                })
        );
    }
}
