package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookStoreBoyContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书城频道（男生 / 女生 / 名著 ...）：分类格子 + 热门榜单的书
 */
public class BookStoreBoyPresenter extends RxPresenter<BookStoreBoyContract.View> implements BookStoreBoyContract.Presenter {

    /**
     * 频道顶部轮播的书：取一个排行榜的书
     */
    @Override
    public void refreshBookListDetail(String userId, String rankingId, int start, int limit) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            object.put("ranking_id", rankingId);
            object.put("start", start);
            object.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(rankingId + start + limit));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .getRankingList(toBody(object))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                            mView.finishRefresh(books);
                            mView.complete();
                        },
                        e -> {
                            LogUtils.e(e);
                            mView.showError();
                        }));
    }

    /**
     * 频道的分类格子
     *
     * @param action 1 男生 / 2 女生 / 3 名著 / 4 漫画
     */
    @Override
    public void LoadBookClass(String userId, int action) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            object.put("type", action);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(String.valueOf(action)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .getBookStoreClass(toBody(object))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bookClass -> mView.finishLoadBookClass(bookClass),
                        e -> {
                            LogUtils.e(e);
                            mView.showError();
                        }));
    }

    private static RequestBody toBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
