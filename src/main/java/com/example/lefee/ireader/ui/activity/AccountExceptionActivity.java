/*
 * A screen that can be left only by logging in again or by quitting the app. The hardware back key
 * cannot dismiss it, because dispatchKeyEvent consumes every back key event. The exit button
 * finishes the screen and posts AppExitMessage on the RxBus. The login button opens LoginActivity,
 * and this screen stays open until a CommnetRefreshMessage arrives on the bus and closes it. The
 * analytics agent is told of each resume and pause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.AppExitMessage;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountExceptionActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    @BindView(R.id.account_exception_login)
    Button mButton_account_exception_login;
    @BindView(R.id.account_exception_exit)
    Button mButton_account_exception_exit;

    @Override
    protected void processLogic() {
        super.processLogic();
        // The end message is posted at start-up as well as in onDestroy, so listeners receive the
        // same MainEndDataMessage twice during the screen's life.
        RxBus.getInstance().post(new MainEndDataMessage("账号过期"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("账号过期"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Finishes first, then asks the rest of the app to exit over the bus.
        mButton_account_exception_exit.setOnClickListener(v -> {
            finish();
            RxBus.getInstance().post(new AppExitMessage());
        });
        // This screen is not finished here; it closes later, when the bus delivers
        // CommnetRefreshMessage.
        mButton_account_exception_login.setOnClickListener(v -> LoginActivity.startActivity(this));

        // Any CommnetRefreshMessage closes the screen, whatever its content. Delivery moves to the
        // main thread before finish runs, and the subscription is registered through
        // addDisposable.
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEvent -> finish()));
    }

    private void setUpAdapter() {

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        this.setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        // The heading is the fixed R.string.guanyuledu resource, whatever led to this screen.
        return getResources().getString(R.string.guanyuledu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,AccountExceptionActivity.class));

    }

    @Override
    protected int getContentId(){
    return R.layout.activity_account_exception;
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    @Override
    public void AboutResult(AboutVersion aboutVersion) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截物理键盘返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause, under the class name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
