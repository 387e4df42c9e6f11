package com.example.lefee.ireader.ui.base;

/**
 * MVP 的基础约定
 */
public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

        void showError();

        void complete();
    }
}
