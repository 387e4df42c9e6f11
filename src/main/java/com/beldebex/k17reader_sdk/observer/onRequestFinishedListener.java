/*
 * MyObserver adapter with empty error and completion handlers, so subclasses need only supply
 * onNext.
 */
package com.beldebex.k17reader_sdk.observer;

import com.beldebex.k17reader_sdk.exception.ApiException;

public abstract class onRequestFinishedListener<T> extends MyObserver<T> {

    @Override
    protected void onError(ApiException e) {

    }

    @Override
    public void onComplete() {

    }


}
