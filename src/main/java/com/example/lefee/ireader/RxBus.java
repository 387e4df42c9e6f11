package com.example.lefee.ireader;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发送事件，toObservable 按类型接收
 */
public class RxBus {
    private static volatile RxBus sInstance;
    private final Subject<Object> mEventBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mEventBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mEventBus.ofType(type);
    }
}
