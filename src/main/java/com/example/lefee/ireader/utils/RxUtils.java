package com.example.lefee.ireader.utils;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 工具
 */
public class RxUtils {

    /** io 线程执行，主线程回调；用法 .compose(RxUtils::toSimpleSingle) */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 合并 详情 + 热门评论 + 评论 三个请求 */
    public static <T, R> Single<DetailBean<T, R>> toCommentDetail(Single<T> detailSingle,
                                                                  Single<List<R>> bestCommentsSingle,
                                                                  Single<List<R>> commentsSingle) {
        return Single.zip(detailSingle, bestCommentsSingle, commentsSingle, DetailBean::new);
    }

    public static class DetailBean<T, R> {
        private final T detail;
        private final List<R> bestComments;
        private final List<R> comments;

        public DetailBean(T detail, List<R> bestComments, List<R> comments) {
            this.detail = detail;
            this.bestComments = bestComments;
            this.comments = comments;
        }

        public T getDetail() {
            return detail;
        }

        public List<R> getBestComments() {
            return bestComments;
        }

        public List<R> getComments() {
            return comments;
        }
    }
}
