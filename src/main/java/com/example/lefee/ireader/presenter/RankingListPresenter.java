/*
 * Loads pages of a ranking list from the remote repository. Both methods build the same JSON body
 * with version, client source, user id, ranking id, start, limit, an optional os block and an md5,
 * and both call getRankingList. refreshBookListDetail reports through finishRefresh, or showError.
 * moreBookListDetail reports through finishMore, or showMoreError. Each calls complete after
 * delivering a successful page. Subscriptions are registered with addDisposable.
 */
package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.RanKingListContract;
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

public class RankingListPresenter extends RxPresenter<RanKingListContract.View> implements RanKingListContract.Presenter {

    @Override
    public void refreshBookListDetail(String userId, String ranking_id, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            // userId is put without an emptiness check. It goes into the body but not into the
            // hash.
            jsonObject.put("userId",userId);
            jsonObject.put("client_source", 4);
            jsonObject.put("ranking_id",ranking_id);
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(ranking_id+start+limit)
            String md5 = MD5Utils.MD5Param(ranking_id+ start + limit);
            // Only ranking_id, start and limit are hashed, by string concatenation. For example
            // ranking "r1", start 0 and limit 20 give "r1020".
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .getRankingList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rankingListData -> {
                    // The page is delivered before complete. On error only showError runs.
                    mView.finishRefresh(rankingListData);
                    mView.complete();
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                })
        );

    }

    @Override
    public void moreBookListDetail(String userId, String ranking_id, int start, int limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("ranking_id",ranking_id);
            jsonObject.put("userId",userId);
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                jsonObject.put("os", os);
            }
//            md5 = md5(ranking_id+start+limit)
            String md5 = MD5Utils.MD5Param(ranking_id+ start + limit);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json")
                , jsonObject.toString());
        addDisposable(RemoteRepository.getInstance()
                .getRankingList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreBookListData -> {
                    // Later pages go to finishMore and then complete. Their failures go to
                    // showMoreError, kept apart from the first-load error path.
                    mView.finishMore(moreBookListData);
                    mView.complete();
                }, e -> {
                    mView.showMoreError();
                    LogUtils.e(e);
                })
        );

    }
}
