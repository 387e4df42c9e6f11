/*
 * Runs an account-cancel screen that loads its description text from
 * ZhangHaoZhuXiaoContract.Presenter and sends a cancel request when the button is tapped.
 * processLogic starts the description request while RefreshLayout shows loading; finishDESC fills
 * the text view, showError switches the layout to its error state, and reloading from there asks
 * again. The button shows a progress dialog and sends the stored user id; finishSendCancelAccount
 * dismisses it and, on success, posts ZhangHaoZhuXiaoSuccessMessage, which ZhangHaoAnQuanActivity
 * also listens for to close itself, before finishing.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ZhangHaoZhuXiaoSuccessMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.presenter.ZhangHaoZhuXiaoPresenter;
import com.example.lefee.ireader.presenter.contract.ZhangHaoZhuXiaoContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class ZhangHaoZhuXiaonActivity extends BaseMVPActivity<ZhangHaoZhuXiaoContract.Presenter> implements ZhangHaoZhuXiaoContract.View {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.zhanghaozhuxiao_tv)
    TextView mTextView_zhanghaozhuxiao_tv;
    @BindView(R.id.zhanghaozhuxiao_bt)
    Button mButton_zhanghaozhuxiao_bt;
    /**
     * Created in setUpAdapter during initWidget; the button shows it, and showError or
     * finishSendCancelAccount dismisses it.
     */
    private CustomProgressDialog mCustomProgressDialog1;

    @Override
    protected void processLogic() {
        super.processLogic();
        mPresenter.getDESC();
        mRefreshLayout.showLoading();
        // Paired with MainEndDataMessage carrying the same text in onDestroy.
        RxBus.getInstance().post(new MainEnterDataMessage("账号注销"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("账号注销"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mButton_zhanghaozhuxiao_bt.setOnClickListener(v -> {
            if (mCustomProgressDialog1 != null) {
                mCustomProgressDialog1.show();
            }
            // The user id comes from getUserId here, not from a raw USER_ID lookup.
            String userId = PreferencesUtils.getUserId(this);
            mPresenter.sendCancelAccount(userId);

        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Shows loading again before repeating the same request processLogic made.
                mRefreshLayout.showLoading();
                mPresenter.getDESC();
            }
        });
    }

    private void setUpAdapter() {
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.zhuxiaozhanghao));
        return getResources().getString(R.string.zhuxiaozhanghao);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ZhangHaoZhuXiaonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_zhanghaozhuxiao;
    }

    @Override
    protected ZhangHaoZhuXiaoContract.Presenter bindPresenter() {
        return new ZhangHaoZhuXiaoPresenter();
    }


    @Override
    public void showError() {
        // Ends the refresh, shows the error view and dismisses the dialog, so a failed cancel
        // request does not leave it on screen.
        mRefreshLayout.showFinish();
        mRefreshLayout.showError();
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
    }

    @Override
    public void complete() {
        // Only ends the refresh state; the text is filled in finishDESC.
        mRefreshLayout.showFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finishDESC(ZhangHaoZhuXiaoDescBean bean) {
        // A null bean leaves the text view unchanged.
        if (bean != null) {
            mTextView_zhanghaozhuxiao_tv.setText(bean.getContent());
        }
    }

    @Override
    public void finishSendCancelAccount(LoginBean bean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        // A null bean and a bean with ok false both get the network-error toast; only success
        // toasts the confirmation text through setTextLangage, posts the event and finishes.
        if (bean != null && bean.ok) {
            ToastUtils.show(StringUtils.setTextLangage("申请账号注销操作已完成"));
            RxBus.getInstance().post(new ZhangHaoZhuXiaoSuccessMessage());
            finish();
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }
}
