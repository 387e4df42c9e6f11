package com.example.lefee.ireader.cartoon.base.presenter;

import android.app.Activity;

/**
 * 漫画模块 Presenter 基类：持有所在界面与 View
 */
public class BasePresenter<T> {

    protected Activity mActivity;
    protected T mView;

    public BasePresenter(Activity activity, T view) {
        mActivity = activity;
        mView = view;
    }

    public Activity getContext() {
        return mActivity;
    }
}
