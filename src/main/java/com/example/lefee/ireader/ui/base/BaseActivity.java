package com.example.lefee.ireader.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity 基类：setContentViewZhiQian → 布局 → initData → 绑定 → Toolbar → initWidget → initClick → processLogic
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable mDisposable;
    protected Toolbar mToolbar;
    private Unbinder unbinder;

    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    /** 在 setContentView 之前调用（全屏、无标题等窗口设置） */
    public void setContentViewZhiQian() {
    }

    @LayoutRes
    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化 Toolbar
     *
     * @return 显示在 Toolbar 中间的标题
     */
    protected String setUpToolbar(Toolbar toolbar) {
        return null;
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewZhiQian();
        setContentView(getContentId());
        initData(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initWidget();
        initClick();
        processLogic();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            supportActionBar(mToolbar);
            String title = setUpToolbar(mToolbar);
            TextView titleView = mToolbar.findViewById(R.id.toolbar_title);
            if (titleView != null && title != null) {
                titleView.setText(title);
            }
        }
    }

    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener((v) -> finish());
        return actionBar;
    }

    /** 隐藏软键盘 */
    protected void hideInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
