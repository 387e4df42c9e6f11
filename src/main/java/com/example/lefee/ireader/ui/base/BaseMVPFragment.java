package com.example.lefee.ireader.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 的 Fragment 基类：initData → 绑定 → initWidget → initClick → processLogic
 */
public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends Fragment {

    public T mPresenter;
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getContentId();

    protected abstract T bindPresenter();

    protected void addDisposable(Disposable d) {
        mDisposable.add(d);
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        initData(savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mDisposable.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
