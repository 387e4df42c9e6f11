/*
 * Base RxJava observer that runs every error through ExceptionEngine.handleException and hands the
 * resulting ApiException to the abstract onError(ApiException) that subclasses implement.
 */
package com.beldebex.k17reader_sdk.observer;

import com.beldebex.k17reader_sdk.exception.ApiException;
import com.beldebex.k17reader_sdk.exception.ExceptionEngine;

import io.reactivex.observers.DisposableObserver;

public abstract class MyObserver<T> extends DisposableObserver<T> {


    @Override
    public void onError(Throwable e) {
        ApiException apiException = ExceptionEngine.handleException(e);
        if (apiException instanceof ApiException) {
            onError(apiException);
        } else {
            // Reached only when handleException returns null, because instanceof is false for
            // null; that null is wrapped with code 123.
            onError(new ApiException(apiException, 123));
        }
    }

    protected abstract void onError(ApiException e);
}
