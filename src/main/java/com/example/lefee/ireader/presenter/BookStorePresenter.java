package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookStoreContract;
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
 * 书库分类列表：筛选项（子分类、连载状态、VIP）和按筛选分页的书
 */
public class BookStorePresenter extends RxPresenter<BookStoreContract.View> implements BookStoreContract.Presenter {

    @Override
    public void GetSubCategoryList(String userId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            object.put("type", type);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(String.valueOf(type)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .getSubCategoryList(toBody(object))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> mView.finishGetSubCategoryList(bean),
                        e -> {
                            LogUtils.e(e);
                            mView.showError();
                        }));
    }

    /**
     * @param type     分类 id
     * @param start    起始位置
     * @param limit    条数
     * @param category 子分类
     * @param serials  连载状态
     * @param vip      VIP
     */
    @Override
    public void refreshBookListDetail(String userId, int type, int start, int limit, int category, String serials, String vip) {
        addDisposable(RemoteRepository.getInstance()
                .getBookStoreList(listBody(userId, type, start, limit, category, serials, vip))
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

    @Override
    public void moreBookListDetail(String userId, int type, int start, int limit, int category, String serials, String vip) {
        addDisposable(RemoteRepository.getInstance()
                .getBookStoreList(listBody(userId, type, start, limit, category, serials, vip))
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

    private RequestBody listBody(String userId, int type, int start, int limit, int category, String serials, String vip) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            object.put("type", type);
            object.put("minor", category);
            object.put("serial", serials);
            object.put("vip", vip);
            object.put("start", start);
            object.put("limit", limit);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(type + String.valueOf(start) + limit));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toBody(object);
    }

    private static RequestBody toBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
