/*
 * Drives the reading screen. It loads a book's chapter list either from the K17 SDK directory or
 * from RemoteRepository, then fetches chapter bodies, decrypts them where needed, stores them
 * through BookRepository, and reports progress to the view. loadChapter and loadChapter_17k share
 * mChapterSub, and each call cancels the previous pipeline's Subscription before it starts. The
 * remaining network methods each build a JSON body (ver, client_source, method fields, an optional
 * os object and an md5 over some of the fields), post it through RemoteRepository on the io
 * scheduler, and hand the result to the view on the Android main thread. createDownloadTask makes
 * no request and posts a task on RxBus instead.
 */
package com.example.lefee.ireader.presenter;

import android.text.TextUtils;

import com.beldebex.k17reader_sdk.K17ContentProvider;
import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.ChapterDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;
import com.beldebex.k17reader_sdk.exception.ApiException;
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.ChapterInfoBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.ReadContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.BookManager;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.RSAEncrypt;
import com.example.lefee.ireader.utils.RxUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.page.TxtChapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.PublicKey;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {
    private static final String TAG = "ReadPresenter";
    /**
     * Subscription of the latest loadChapter stream. It is set in onSubscribe and cancelled at the
     * start of the next loadChapter or loadChapter_17k call, so an older batch stops delivering
     * chapters once a new one begins.
     */
    private Subscription mChapterSub;

    @Override
    public void loadCategory(String bookId, boolean isVip, String userId, boolean isK17, String directoryId) {
        if (isK17) {
            // A fresh list for each call, filled only inside the SDK callback.
            List<BookChapterBean> bookChapterBeans = new ArrayList<>();
            K17ContentProvider.getInstance().getDirectory(directoryId, new onRequestFinishedListener<BaseBean<List<VolumeDTO>>>() {
                @Override
                public void onNext(BaseBean<List<VolumeDTO>> response) {
                    List<VolumeDTO> dtolist = response.content;
                    // Flattens the volumes in their given order. For example, volume A with 3
                    // chapters followed by volume B with 2 chapters gives 5 beans, A's first.
                    for (VolumeDTO volumeDTO : dtolist) {
                        List<ChapterDTO> chapterDTOS = volumeDTO.chapterList;
                        for (ChapterDTO chapterDTO : chapterDTOS) {
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            // chapterId is a boxed number, and intValue narrows it to the int the
                            // bean stores.
                            bookChapterBean.setChapter_id(chapterDTO.chapterId.intValue());
                            bookChapterBean.setTitle(chapterDTO.chapterName);
                            // The link is the chapter name here, so the MD5 id below is derived
                            // from the name. Two chapters with the same name get the same id.
                            bookChapterBean.setLink(chapterDTO.chapterName);
                            bookChapterBean.setId(MD5Utils.strToMd5By16(bookChapterBean.getLink()));
                            bookChapterBean.setBookId(bookId);
                            bookChapterBeans.add(bookChapterBean);
                        }
                    }
                    if (null != mView) {
                        mView.finshCategory(bookChapterBeans, isVip);
                    }
                }
                @Override
                protected void onError(ApiException e) {
                    super.onError(e);
                    if (null != mView) {
                        mView.errorChapter(false);
                    }
                }
            });
        } else {
            addDisposable(RemoteRepository.getInstance()
                    .getBookChapters(bookId, userId)
                    .doOnSuccess(new Consumer<List<BookChapterBean>>() {
                        @Override
                        public void accept(List<BookChapterBean> list) throws Exception {
                            for (BookChapterBean bookChapterBean : list) {
                                bookChapterBean.setId(MD5Utils.strToMd5By16(bookChapterBean.getLink()));
                                bookChapterBean.setBookId(bookId);
                            }
                        }
                    })
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(bookChapterBeanList -> {
                        if (null != mView) {
                            mView.finshCategory(bookChapterBeanList, isVip);
                        }
                    }, throwable -> {
                        LogUtils.e(throwable);
                        mView.errorChapter(false);
                    }));
        }
    }

    @Override
    public void loadChapter(String bookId, List<TxtChapter> bookChapters, boolean isVip, String userID) {
        int size = bookChapters.size();
        // Stops delivery from the previous batch, so its later chapters are neither saved nor
        // reported.
        if (null != mChapterSub) {
            mChapterSub.cancel();
        }

        // 将要下载章节，批量加入到队列中。
        List<Single<ChapterInfoBean>> chapterInfoBeans = new ArrayList<>(bookChapters.size());
        // Kept in the same order as chapterInfoBeans. The subscriber polls one title per emitted
        // bean to learn which chapter that bean belongs to.
        Deque<String> titles = new ArrayDeque<>(bookChapters.size());
        for (int i = 0; i < size; i++) {
            TxtChapter bookChapter = bookChapters.get(i);
            if (isVip) {
                chapterInfoBeans.add(RemoteRepository.getInstance().getVipChapterInfo(bookChapter, userID));
                titles.add(bookChapter.getTitle());
            } else {
                // Cached ordinary chapters are not requested. If chapter 0 is already cached, the
                // view is told at once that it can render. For chapters [0 cached, 1, 2],
                // finishChapter fires immediately and two requests are queued.
                if (!BookManager.isChapterCached(bookId, bookChapter.getTitle())) {
                    chapterInfoBeans.add(RemoteRepository.getInstance().getChapterInfo(bookChapter, userID));
                    titles.add(bookChapter.getTitle());
                } else {
                    if (i == 0) {
                        mView.finishChapter();
                    }
                }
            }
        }
        // concat subscribes to each Single only after the previous one succeeds, so beans arrive
        // in request order and line up with titles. The first failure ends the whole stream.
        Single.concat(chapterInfoBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterInfoBean>() {
                    // 当前接收的章节对应的标题，与请求顺序一致
                    String title = titles.poll();

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once. The Subscription is kept so the next load
                        // can cancel this one.
                        s.request(Integer.MAX_VALUE);

                        mChapterSub = s;
                    }

                    @Override
                    public void onNext(ChapterInfoBean bean) {
                        // For ordinary chapters the body is decrypted with the RSA public key, and
                        // a non-empty result is saved under the title matched to this bean.
                        if (!isVip) {//解密普通章节
                            try {
                                PublicKey publicKey = RSAEncrypt.loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjYFYoMbA0uW8by6+YIghxxsvibS9YW4yKVSulykAzZZwZ/+dNTkZ4inY7Pj08aksm6RCGKS6+WfvVQo/EdkcS5p2LY2/76qVzapyHsyQf/Pud6ATPKnwxNt/DaqjL35Z9K0NI/RF9x732RdIEOTKXppfRdzCa/1Ctm/5ZFilY8UmZsppkjDd3XkuPr3n3wVC8WFvqmdJ1N55prRlnaRaO+mIOXo3OsOzIxE5EdcE0TLT9OFZ3Wlbi3E0iI0v/ZsrWoL57YvLwo7BsARp7BansDCx8NZg6ObGQN/tNrE/nKqQTXeJjnFWXdLfhI7xivPPphkj5fNpiufIsIUEd7eXBwIDAQAB");
                                String chapterContent = RSAEncrypt.decryptionPublicData(bean.getBody(), publicKey);
                                if (!TextUtils.isEmpty(chapterContent)) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, title, chapterContent);
                                } else {
                                    LogUtils.e("章节内容 == null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("解密发生异常，134");
                            }
                        } else {
                            // A VIP bean with isVip 1 has its body decrypted and saved. The
                            // chapter list is then reloaded through the remote path (isK17 false),
                            // and the view is refreshed with the returned le_money. Any other
                            // value only toasts the server message.
                            if (bean.getIsVip() == 1) {
                                //解密vip章节
                                try {
                                    PublicKey publicKey = RSAEncrypt.loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjYFYoMbA0uW8by6+YIghxxsvibS9YW4yKVSulykAzZZwZ/+dNTkZ4inY7Pj08aksm6RCGKS6+WfvVQo/EdkcS5p2LY2/76qVzapyHsyQf/Pud6ATPKnwxNt/DaqjL35Z9K0NI/RF9x732RdIEOTKXppfRdzCa/1Ctm/5ZFilY8UmZsppkjDd3XkuPr3n3wVC8WFvqmdJ1N55prRlnaRaO+mIOXo3OsOzIxE5EdcE0TLT9OFZ3Wlbi3E0iI0v/ZsrWoL57YvLwo7BsARp7BansDCx8NZg6ObGQN/tNrE/nKqQTXeJjnFWXdLfhI7xivPPphkj5fNpiufIsIUEd7eXBwIDAQAB");
                                    String chapterContent = RSAEncrypt.decryptionPublicData(bean.getBody(), publicKey);
                                    if (!TextUtils.isEmpty(chapterContent)) {
                                        BookRepository.getInstance().saveChapterInfo(bookId, title, chapterContent);
                                    } else {
                                        LogUtils.e("vip章节内容 == null");
                                    }
                                    loadCategory(bookId, true, userID, false, "");
                                    mView.vipSuccessRefreshView(bean.getLe_money());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.e("解密发生异常，151");
                                }
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }
                        // Runs for every bean, whether or not decryption or saving worked, so the
                        // view is told once per delivered chapter.
                        if (null != mView) mView.finishChapter();

                        // Moves to the next chapter's title. Because of this, title still names
                        // the failed chapter when onError runs.
                        title = titles.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // title holds the chapter whose request failed. A failure on the list's
                        // first chapter shows the general error state.
                        if (bookChapters.get(0).getTitle().equals(title)) {
                            // 第一章加载失败时才显示加载失败的界面。
                            if (null != mView)
                                mView.errorChapter(false);
                        }
                        // In VIP mode, a failure on any chapter also reports errorChapter(true).
                        if (isVip) {
                            if (null != mView)
                                mView.errorChapter(true);
                        }
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadChapter_17k(String bookId, List<TxtChapter> bookChapters_17k, boolean isVip, String userID, String bookSourceId) {
        int size = bookChapters_17k.size();
        LogUtils.e("wzc加载章节17k " + bookChapters_17k.size());
        // Cancels a loadChapter stream. The SDK requests started below are not tracked by
        // mChapterSub.
        if (null != mChapterSub) {
            mChapterSub.cancel();
        }
        for (int i = 0; i < size; i++) {
            TxtChapter bookChapter = bookChapters_17k.get(i);
            if (!isVip) {
                if (!BookManager.isChapterCached(bookId, bookChapter.getTitle())) {
                    // Effectively final copy of the loop index for use inside the callback.
                    int finalChapterIndex = i;
                    K17ContentProvider.getInstance().getChapterContent(bookSourceId, String.valueOf(bookChapter.getChapter_id()), new onRequestFinishedListener<BaseBean<ChapterContentDTO>>() {
                        @Override
                        public void onNext(BaseBean<ChapterContentDTO> response) {
                            ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                            chapterInfoBean.setBody(response.content.chapterContent);
                            chapterInfoBean.setTitle(response.content.chapterName);
                            LogUtils.e("加载章节 sss  " + response.content.chapterName);
                            if (!isVip) {
                                //普通章节
                                try {
                                    String chapterContent = chapterInfoBean.getBody();
                                    if (!TextUtils.isEmpty(chapterContent)) {
                                        // Saved under the chapter name returned by the server. The
                                        // cache check above uses the local TxtChapter title
                                        // instead.
                                        BookRepository.getInstance().saveChapterInfo(bookId, chapterInfoBean.getTitle(), chapterContent);
                                    } else {
                                        // An empty body for the first chapter shows the error
                                        // state. finishChapter below still follows it.
                                        if (finalChapterIndex == 0 && null != mView)
                                            mView.errorChapter(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Later chapters are saved silently. Only the first one unblocks the
                            // view.
                            if (finalChapterIndex == 0 && null != mView) mView.finishChapter();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // Errors on chapters after the first are ignored apart from the
                            // superclass handling.
                            if (finalChapterIndex == 0 && null != mView)
                                mView.errorChapter(false);
                        }
                    });
                } else {
                    // A cached first chapter can be shown without waiting for any request.
                    if (i == 0) {
                        mView.finishChapter();
                    }
                }
            }
        }
    }

    @Override
    public void getMeData(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            // The os object is optional and is left out of the body when getOSParam returns null.
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            // The md5 is computed from userId alone.
            jsonObject.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the body still goes out with whatever fields were added before the
        // exception.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getMeData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meBean -> {
                    mView.meDataResult(meBean);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void createDownloadTask(CollBookBean collBookBean) {
        DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
        downloadTaskBean.setTaskName(collBookBean.getTitle());
        downloadTaskBean.setBookId(collBookBean.get_id());
        downloadTaskBean.setBookChapters(collBookBean.getBookChapters());
        downloadTaskBean.setLastChapter(collBookBean.getBookChapters().size());
        LogUtils.e("000000000000");
        RxBus.getInstance().post(downloadTaskBean);
    }

    @Override
    public void sendDataCount(String bookId, String userId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("_id", bookId);
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            // type is concatenated as text. For bookId "b1", userId "u1" and type 2, the md5 input
            // is "b1u12".
            jsonObject.put("md5", MD5Utils.MD5Param(bookId + userId + type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendDataCount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configBean -> {
                }, throwable -> {
                    LogUtils.e(throwable);
                }));

    }

    @Override
    public void sendNoAd(String userId, int id, boolean isNoAd, int isYoung) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("isYoung", isYoung);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            // isYoung is sent but is not part of the md5 input.
            jsonObject.put("md5", MD5Utils.MD5Param(userId + id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendNoAd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noAdBean -> {
                    mView.finishNoAd(noAdBean, isNoAd);
                }, throwable -> {
                    mView.finishNoAd(null, isNoAd);
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void sendReadVideoType(String userId, String bookId, int direct, int random) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            jsonObject.put("bookId", bookId);
            jsonObject.put("type", direct);
            jsonObject.put("random", random);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            jsonObject.put("md5", MD5Utils.MD5Param(userId + bookId + direct));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendReadVideoType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBaseResponse -> {
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void getReadNativeVideoKey(String userId, String bookId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("_id", bookId);
            jsonObject.put("userId", userId);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            jsonObject.put("md5", MD5Utils.MD5Param(bookId + userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getReadNativeVideoKey(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readNativeVideoListBeans -> {
                    mView.finishReadNativeVideoKey(readNativeVideoListBeans);
                }, throwable -> {
                    mView.finishReadNativeVideoKey(null);
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void sendReadChapter(String bookId, String nextChapterId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("_id", bookId);
            jsonObject.put("chapter_id", nextChapterId);
            jsonObject.put("userId", userId);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            // The md5 input order (userId, bookId, chapter id) differs from the order in which the
            // fields are added to the body.
            jsonObject.put("md5", MD5Utils.MD5Param(userId + bookId + nextChapterId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getReadChapter(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBaseResponse -> {
                    mView.finishReadChapter();
                }, throwable -> {
                    mView.finishReadChapter();
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void sendUserReadSetting(String userId, int nightModel, int fontSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("pageModel", nightModel);
            jsonObject.put("textSize", fontSize);
            jsonObject.put("userId", userId);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            jsonObject.put("md5", MD5Utils.MD5Param(userId + nightModel + fontSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().sendUserReadSetting(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBaseResponse -> {
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    @Override
    public void getShengYuReadTime(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", "1.5.6");
            jsonObject.put("client_source", 4);
            jsonObject.put("userId", userId);
            JSONObject osJSONObject = OSUtils.getOSParam(null);
            if (null != osJSONObject) {
                jsonObject.put("os", osJSONObject);
            }
            jsonObject.put("md5", MD5Utils.MD5Param(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(RemoteRepository.getInstance().getShengYuReadTime(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shengYuTimeBean -> {
                    mView.finishShengYuReadTime(shengYuTimeBean);
                }, throwable -> {
                    mView.finishShengYuReadTime(null);
                    LogUtils.e(throwable);
                }));
    }

}
