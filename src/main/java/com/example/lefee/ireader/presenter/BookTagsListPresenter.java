package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookTagsListContract;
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
 * 标签下的书（分页）
 */
public class BookTagsListPresenter extends RxPresenter<BookTagsListContract.View> implements BookTagsListContract.Presenter {

    @Override
    public void refreshBookListDetail(String userId, String tag, int start, int limit) {
        addDisposable(RemoteRepository.getInstance()
                .getBookStoreList(body(userId, tag, start, limit))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                            mView.complete();
                            mView.finishRefresh(books.isEmpty() ? null : books);   // 没有书：空页面
                        },
                        e -> {
                            LogUtils.e(e);
                            mView.showError();
                        }));
    }

    @Override
    public void moreBookListDetail(String userId, String tag, int start, int limit) {
        addDisposable(RemoteRepository.getInstance()
                .getBookStoreList(body(userId, tag, start, limit))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                            mView.finishMore(books);
                            mView.complete();
                        },
                        e -> {
                            LogUtils.e(e);
                            mView.showMoreError();
                        }));
    }

    private RequestBody body(String userId, String tag, int start, int limit) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            object.put("tag", tag);
            object.put("start", start);
            object.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(tag + start + limit));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
