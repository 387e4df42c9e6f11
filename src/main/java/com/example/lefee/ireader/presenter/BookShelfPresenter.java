package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.model.bean.BookCaseRecBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookShelfContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 书架：本地书架、书籍更新、云端同步、推荐书籍、轮播图、滚动公告/弹窗、字体列表、阅读时长上报、统计
 */
public class BookShelfPresenter extends RxPresenter<BookShelfContract.View> implements BookShelfContract.Presenter {

    /** 数据库中的书架（不含占位条目） */
    private static List<CollBookBean> shelfBooks() {
        List<CollBookBean> books = new ArrayList<>();
        for (CollBookBean bean : BookRepository.getInstance().getCollBooks()) {
            if (!bean.getIsFooter()) books.add(bean);
        }
        return books;
    }

    @Override
    public void refreshCollBooks() {
        addDisposable(Single.fromCallable(BookShelfPresenter::shelfBooks)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                    mView.finishRefresh(books, false);
                    mView.complete();
                    onShelfRead();
                }, e -> {
                    LogUtils.e(e);
                    mView.showError();
                    mView.complete();
                    onShelfRead();
                }));
    }

    /** 书架推荐的回答要等书架从数据库读出后再交给界面：自动阅读打开的是书架上的第一本书 */
    private boolean isShelfRead;
    /** 书架读出前到的回答（其 bean 可为 null：请求失败） */
    private Runnable mPendingRec;

    private void onShelfRead() {
        isShelfRead = true;
        if (mPendingRec != null) {
            mPendingRec.run();
            mPendingRec = null;
        }
    }

    private void deliverBookCaseRec(BookCaseRecBean bean) {
        mPendingRec = () -> mView.finishBookCaseRec(bean);
        if (isShelfRead) onShelfRead();
    }

    @Override
    public void createDownloadTask(CollBookBean collBookBean) {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(collBookBean.getTitle());
        task.setBookId(collBookBean.get_id());
        task.setBookChapters(collBookBean.getBookChapters());
        task.setLastChapter(collBookBean.getBookChapters().size());
        RxBus.getInstance().post(task);
    }

    /** 取书架上网络书籍的最新信息，有新章节的标为更新 */
    @Override
    public void updateCollBooks(String userId, List<CollBookBean> collBookBeans) {
        StringBuilder ids = new StringBuilder();
        for (CollBookBean bean : collBookBeans) {
            if (bean.getIsFooter() || bean.isLocal()) continue;
            if (ids.length() > 0) ids.append(",");
            ids.append(bean.get_id());
        }
        if (ids.length() == 0) {
            mView.finishUpdate();
            mView.complete();
            return;
        }
        addDisposable(RemoteRepository.getInstance()
                .updateCollBooks(body(userId, userId, "ids", ids.toString()))
                .map(remotes -> {
                    Map<String, CollBookBean> shelf = new HashMap<>();
                    for (CollBookBean bean : shelfBooks()) shelf.put(bean.get_id(), bean);
                    List<CollBookBean> changed = new ArrayList<>();
                    for (CollBookBean remote : remotes) {
                        CollBookBean local = shelf.get(remote.get_id());
                        if (local == null) continue;
                        if (remote.getUpdated() != null && !remote.getUpdated().equals(local.getUpdated())) {
                            local.setUpdate(true);
                            local.setUpdated(remote.getUpdated());
                        }
                        if (remote.getLastChapter() != null) local.setLastChapter(remote.getLastChapter());
                        if (remote.getCover() != null) local.setCover(remote.getCover());
                        changed.add(local);
                    }
                    BookRepository.getInstance().saveCollBooks(changed);
                    return changed;
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(beans -> {
                    mView.finishUpdate();
                    mView.complete();
                }, e -> {
                    LogUtils.e(e);
                    mView.showErrorTip(e.toString());
                    mView.complete();
                }));
    }

    /** 按性别推荐的书（精选第一栏）放进书架 */
    @Override
    public void loadRecommendBooks(String gender, String userId) {
        addDisposable(RemoteRepository.getInstance()
                .getCarefullyMore(body(1 + userId, userId, "type", 1, "articleId", 1, "Gender", gender))
                .doOnSuccess(books -> BookRepository.getInstance().saveCollBooks(books))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                    mView.finishRefresh(books, true);
                    mView.complete();
                }, e -> {
                    LogUtils.e(e);
                    mView.showErrorTip("推荐异常");
                    mView.complete();
                }));
    }

    @Override
    public void getSyncBookshelf(String userId) {
        addDisposable(RemoteRepository.getInstance()
                .getSyncBookother(body(userId, userId))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(books -> {
                    mView.finishSyncBookshelf(books);
                    mView.complete();
                }, e -> {
                    LogUtils.e(e);
                    mView.finishSyncBookshelfError();
                    mView.complete();
                }));
    }

    @Override
    public void sendDataCount(String bookId, String userId, int type) {
        addDisposable(RemoteRepository.getInstance()
                .sendDataCount(body(bookId + userId + type, userId, "_id", bookId, "type", type))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                }, LogUtils::e));
    }

    @Override
    public void sedReadTime(String userId, ArrayList<ReadTime> readTimes, int allDuration, boolean isManual) {
        JSONArray list = new JSONArray();
        try {
            if (readTimes != null) {
                for (ReadTime t : readTimes) {
                    list.put(new JSONObject().put("duration", t.getDuration()).put("time", t.getTime()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(RemoteRepository.getInstance()
                .sendReadTime(body(userId, userId, "read_list", list, "all_duration", allDuration))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(pkg -> {
                    if (pkg.ok) {
                        mView.finishReadTime(pkg.getAll_duration(), isManual);
                    } else {
                        mView.finishReadTimeError(isManual, readTimes);
                    }
                }, e -> {
                    LogUtils.e(e);
                    mView.finishReadTimeError(isManual, readTimes);
                }));
    }

    @Override
    public void getFont(String userId) {
        addDisposable(RemoteRepository.getInstance()
                .getFont(body(userId, userId))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(pkg -> mView.finishFont(pkg), LogUtils::e));
    }

    @Override
    public void getBookCaseRec(String userId, int qsnMode) {
        addDisposable(RemoteRepository.getInstance()
                .getBookCaseRec(body(userId, userId, "qsn_mode", qsnMode))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(this::deliverBookCaseRec, e -> {
                    LogUtils.e(e);
                    deliverBookCaseRec(null);
                }));
    }

    @Override
    public void LoadBannerUrl(int type, String userId) {
        addDisposable(RemoteRepository.getInstance()
                .getCarefullyBanner(body(type + userId, userId, "type", type))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(pkg -> {
                    mView.finishLoadBannerUrl(pkg);
                    mView.complete();
                }, e -> {
                    LogUtils.e(e);
                    mView.complete();
                }));
    }

    /** 请求体：公共参数 + 键值对，md5 由 md5Source 算出 */
    private static RequestBody body(String md5Source, String userId, Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("userId", userId);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(md5Source));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
