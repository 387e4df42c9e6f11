package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookDetailContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 书籍详情：详情、同类推荐、作者作品、热评、目录、加入书架、阅读时长上报
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    @Override
    public void refreshBookDetail(String bookId, String userId, boolean isReload) {
        addDisposable(RemoteRepository.getInstance()
                .getBookDetail(body(bookId, userId, null))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                    mView.finishRefresh(bean);
                    mView.complete();
                    if (!isReload && !TextUtils.isEmpty(bean.getAuthor())) {
                        loadAuthorBooks(bean.getAuthor(), userId);
                    }
                }, e -> {
                    mView.showError();
                    LogUtils.e(e);
                }));
        refreshHotComment(bookId, userId);
        refreshCategory(bookId, userId);
        if (!isReload) {
            addDisposable(RemoteRepository.getInstance()
                    .getRecommendBooks(body(bookId, userId, null))
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(beans -> mView.finishRecommendBookList(beans),
                            e -> {
                                mView.finishRecommendBookList(null);
                                LogUtils.e(e);
                            }));
        }
    }

    private void refreshHotComment(String bookId, String userId) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("start", 0);
            extra.put("limit", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .getAllComments(body(bookId, userId, extra))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(pkg -> mView.finishHotComment(pkg.getReviews()),
                        e -> {
                            mView.finishHotComment(null);
                            LogUtils.e(e);
                        }));
    }

    private void refreshCategory(String bookId, String userId) {
        addDisposable(RemoteRepository.getInstance()
                .getBookChapters(bookId, userId)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(beans -> mView.finishCategory(beans),
                        e -> LogUtils.e(e)));
    }

    //作者的其他作品
    private void loadAuthorBooks(String author, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("query", author);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .getSearchBooks(RequestBody.create(MediaType.parse("application/json"), object.toString()))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> mView.finishBooks(books),
                        e -> {
                            mView.finishBooks(null);
                            LogUtils.e(e);
                        }));
    }

    @Override
    public void addToBookShelf(CollBookBean collBookBean, String userId) {
        mView.waitToBookShelf();
        addDisposable(RemoteRepository.getInstance()
                .getBookChapters(collBookBean.get_id(), userId)
                .map(beans -> {
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getId() == null) {
                            beans.get(i).setId(MD5Utils.strToMd5By16(collBookBean.get_id() + beans.get(i).getChapter_id()));
                        }
                    }
                    //目录与书一起存入书架
                    collBookBean.setBookChapters(beans);
                    BookRepository.getInstance().saveCollBook(collBookBean);
                    return beans;
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(beans -> {
                    mView.succeedToBookShelf();
                    if (!TextUtils.isEmpty(userId)) {
                        sendDataCount(collBookBean.get_id(), userId, 1);
                    }
                }, e -> {
                    mView.errorToBookShelf();
                    LogUtils.e(e);
                }));
    }

    private void sendDataCount(String bookId, String userId, int type) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .sendDataCount(body(bookId, userId, extra))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                }, e -> LogUtils.e(e)));
    }

    @Override
    public void sedReadTime(String userId, ArrayList<ReadTime> readTimes, int allDuration, boolean isManual) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            JSONArray list = new JSONArray();
            for (ReadTime t : readTimes) {
                list.put(new JSONObject().put("duration", t.getDuration()).put("time", t.getTime()));
            }
            object.put("read_list", list);
            object.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .sendReadTime(RequestBody.create(MediaType.parse("application/json"), object.toString()))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(pkg -> {
                    if (pkg.ok) {
                        mView.finishReadTime(pkg.getAll_duration(), isManual);
                    } else {
                        mView.finishReadTimeError(isManual, readTimes);
                    }
                }, e -> {
                    mView.finishReadTimeError(isManual, readTimes);
                    LogUtils.e(e);
                }));
    }

    @Override
    public void sendReplyBookReviews(String bookId, String userId, String tid, int like) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("tid", tid);
            extra.put("like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .sendReplyBookReviews(body(bookId, userId, extra))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> mView.finishReplyBookReviews(bean),
                        e -> {
                            mView.finishReplyBookReviews(null);
                            LogUtils.e(e);
                        }));
    }

    private RequestBody body(String bookId, String userId, JSONObject extra) {
        JSONObject object = extra != null ? extra : new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("_id", bookId);
            object.put("userId", userId);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null)
                object.put("os", os);
            object.put("md5", MD5Utils.MD5Param(bookId + userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
