package com.example.lefee.ireader.cartoon.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lefee.ireader.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 漫画模块界面基类：setContentView(getLayoutId()) → 绑定控件 → initPresenter → initView → initData
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    protected Activity activity;
    protected T mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected void initView() {
    }

    protected void initData() {
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
