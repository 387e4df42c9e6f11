package com.example.lefee.ireader.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.DeleteResponseEvent;
import com.example.lefee.ireader.event.DeleteTaskEvent;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.ChapterInfoBean;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.utils.BookManager;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.RSAEncrypt;
import com.example.lefee.ireader.widget.page.TxtChapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 缓存整本书的服务：接收 RxBus 上的 DownloadTaskBean（ReadPresenter / BookShelfPresenter.createDownloadTask），
 * 逐章下载正文存到本地（BookRepository.saveChapterInfo），进度存入 download_task 表；
 * 接收 DeleteTaskEvent 移除任务，并以 DeleteResponseEvent 答复（正在下载的不能删）。
 * 下载页 bindService 取任务列表、监听进度、暂停/继续。
 */
public class DownloadService extends Service {
    private static final String APP_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjYFYoMbA0uW8by6+YIghxxsvibS9YW4yKVSulykAzZZwZ/+dNTkZ4inY7Pj08aksm6RCGKS6+WfvVQo/EdkcS5p2LY2/76qVzapyHsyQf/Pud6ATPKnwxNt/DaqjL35Z9K0NI/RF9x732RdIEOTKXppfRdzCa/1Ctm/5ZFilY8UmZsppkjDd3XkuPr3n3wVC8WFvqmdJ1N55prRlnaRaO+mIOXo3OsOzIxE5EdcE0TLT9OFZ3Wlbi3E0iI0v/ZsrWoL57YvLwo7BsARp7BansDCx8NZg6ObGQN/tNrE/nKqQTXeJjnFWXdLfhI7xivPPphkj5fNpiufIsIUEd7eXBwIDAQAB";

    private final List<DownloadTaskBean> mTaskList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private OnDownloadListener mListener;

    public interface OnDownloadListener {
        /** 任务列表或某个任务的进度、状态有变化（主线程） */
        void onDownloadChange();
    }

    public class DownloadBinder extends Binder {
        public List<DownloadTaskBean> getDownloadTaskList() {
            return mTaskList;
        }

        public void setOnDownloadListener(OnDownloadListener listener) {
            mListener = listener;
        }

        /** 下载中/等待中的暂停，其余的重新排队 */
        public void toggle(DownloadTaskBean task) {
            int status = task.getStatus();
            if (status == DownloadTaskBean.STATUS_LOADING || status == DownloadTaskBean.STATUS_WAIT) {
                setStatus(task, DownloadTaskBean.STATUS_PAUSE);
            } else if (status != DownloadTaskBean.STATUS_FINISH) {
                start(task);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (DownloadTaskBean task : BookRepository.getInstance().getDownloadTaskList()) {
            mTaskList.add(task);
            if (task.getStatus() == DownloadTaskBean.STATUS_LOADING || task.getStatus() == DownloadTaskBean.STATUS_WAIT) {
                start(task);
            }
        }
        mDisposable.add(RxBus.getInstance().toObservable(DownloadTaskBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addTask));
        mDisposable.add(RxBus.getInstance().toObservable(DeleteTaskEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deleteTask));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private DownloadTaskBean findTask(String bookId) {
        for (DownloadTaskBean task : mTaskList) {
            if (task.getBookId() != null && task.getBookId().equals(bookId)) {
                return task;
            }
        }
        return null;
    }

    private void addTask(DownloadTaskBean bean) {
        DownloadTaskBean task = findTask(bean.getBookId());
        if (task == null) {
            task = bean;
            mTaskList.add(task);
        } else {
            if (task.getStatus() == DownloadTaskBean.STATUS_LOADING || task.getStatus() == DownloadTaskBean.STATUS_WAIT) {
                return;
            }
            task.setBookChapters(bean.getBookChapters());
            task.setLastChapter(bean.getLastChapter());
        }
        start(task);
    }

    private void deleteTask(DeleteTaskEvent event) {
        DownloadTaskBean task = findTask(event.collBook.get_id());
        boolean isLoading = task != null && task.getStatus() == DownloadTaskBean.STATUS_LOADING;
        if (task != null && event.isRemoveDownload && !isLoading) {
            task.setStatus(DownloadTaskBean.STATUS_PAUSE);
            mTaskList.remove(task);
            BookRepository.getInstance().deleteDownloadTask(task.getBookId());
            notifyChange();
        }
        if (event.isRemoveAdapter) {
            RxBus.getInstance().post(new DeleteResponseEvent(!isLoading, event.collBook));
        }
    }

    private void start(DownloadTaskBean task) {
        setStatus(task, DownloadTaskBean.STATUS_WAIT);
        mExecutor.execute(() -> download(task));
    }

    private void setStatus(DownloadTaskBean task, int status) {
        task.setStatus(status);
        BookRepository.getInstance().saveDownloadTask(task);
        notifyChange();
    }

    private void notifyChange() {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onDownloadChange();
            }
        });
    }

    /** 在下载线程中逐章缓存；暂停或删除后停下 */
    private void download(DownloadTaskBean task) {
        if (task.getStatus() != DownloadTaskBean.STATUS_WAIT) return;
        setStatus(task, DownloadTaskBean.STATUS_LOADING);
        List<BookChapterBean> chapters = task.getBookChapters();
        String userId = PreferencesUtils.getUserId(this);
        int last = Math.min(task.getLastChapter(), chapters == null ? 0 : chapters.size());
        for (int i = task.getCurrentChapter(); i < last; i++) {
            if (task.getStatus() != DownloadTaskBean.STATUS_LOADING) return;
            BookChapterBean chapter = chapters.get(i);
            // 未购买的 VIP 章节（price > 0）不缓存
            if (chapter.getPrice() == 0 && !BookManager.isChapterCached(task.getBookId(), chapter.getTitle())) {
                try {
                    ChapterInfoBean info = RemoteRepository.getInstance()
                            .getChapterInfo(toTxtChapter(task.getBookId(), chapter), userId).blockingGet();
                    String content = RSAEncrypt.decryptionPublicData(info.getBody(),
                            RSAEncrypt.loadPublicKey(System.getProperty("ireader.rsa.pubkey", APP_PUBLIC_KEY)));
                    BookRepository.getInstance().saveChapterInfo(task.getBookId(), chapter.getTitle(), content);
                    task.setSize(task.getSize() + content.length());
                } catch (Exception e) {
                    LogUtils.e(e);
                    setStatus(task, DownloadTaskBean.STATUS_ERROR);
                    return;
                }
            }
            task.setCurrentChapter(i + 1);
            BookRepository.getInstance().saveDownloadTask(task);
            notifyChange();
        }
        setStatus(task, DownloadTaskBean.STATUS_FINISH);
    }

    private static TxtChapter toTxtChapter(String bookId, BookChapterBean bean) {
        TxtChapter chapter = new TxtChapter();
        chapter.setBookId(bookId);
        chapter.setLink(bean.getLink());
        chapter.setTitle(bean.getTitle());
        chapter.setChapter_id(bean.getChapter_id());
        return chapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.clear();
        for (DownloadTaskBean task : mTaskList) {
            if (task.getStatus() == DownloadTaskBean.STATUS_LOADING) {
                task.setStatus(DownloadTaskBean.STATUS_WAIT);
            }
        }
        mExecutor.shutdownNow();
    }
}
