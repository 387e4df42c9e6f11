/*
 * Screen for entering an invitation code. The button checks that the field is not empty, shows a
 * progress dialog and sends the code, with the stored user id, to YQMPresenter. The presenter
 * reports back through finshSharecode or showError, and both dismiss the dialog. A successful
 * reply shows the server message, posts ReadJiangLIEvent on RxBus and closes the screen, while a
 * refused code leaves it open.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.presenter.YQMPresenter;
import com.example.lefee.ireader.presenter.contract.YQMContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

public class YQMActivity extends BaseMVPActivity<YQMContract.Presenter> implements YQMContract.View {

    @BindView(R.id.button_login)
    Button mButton_login;
    @BindView(R.id.edit_zfb_name)
    TextInputEditText mTextInputEditText_name;

    public static final int code_time = 60;

    private boolean isGengHuan = false;

    /**
     * Created in initWidget via setUpAdapter; the null checks before show and dismiss cover any
     * call made before it exists.
     */
    private CustomProgressDialog mCustomProgressDialog1;

    @Override
    protected int getContentId() {
        return R.layout.activity_yqm;
    }
    protected void processLogic() {
        super.processLogic();
        // Posts an enter message with the page title; onDestroy posts the matching end message
        // with the same text.
        RxBus.getInstance().post(new MainEnterDataMessage("填写邀请码"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("填写邀请码"));
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    protected void initClick() {
        super.initClick();

        mButton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name=mTextInputEditText_name.getText().toString();

                // Only an exactly empty field is rejected; a code of spaces passes and is sent as
                // typed.
                if(name.equals(""))
                {
                    DialogUtils.showEnsure(YQMActivity.this, "请填写邀请码", null);
                }
                else
                {
                    if (mCustomProgressDialog1 != null) {
                        mCustomProgressDialog1.show();
                    }
                    // The dialog stays on until the presenter calls finshSharecode or showError,
                    // each of which dismisses it.
                    mPresenter.sendSharecode(PreferencesUtils.getUserId(YQMActivity.this),name);
                }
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
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("填写邀请码");
        return "填写邀请码";
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, YQMActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected YQMContract.Presenter bindPresenter() {
        return new YQMPresenter();
    }

    /**
     * Network or request failure: the dialog is closed and a generic network error toast is shown;
     * the screen stays open so the user can try again.
     */
    @Override
    public void showError() {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    /**
     * Only dismisses the progress dialog; nothing else is shown or changed here.
     */
    public void Success(LoginBean loginBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
    }


    @Override
    public void complete() {

    }

    /**
     * Result of sendSharecode. A null bean is treated as a network error; a bean with ok set shows
     * its message, tells RxBus subscribers through ReadJiangLIEvent that the reward state may have
     * changed, and finishes; otherwise only its message is shown.
     */
    @Override
    public void finshSharecode(LoginBean loginBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        if(loginBean==null)
        {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            return;
        }
        if(loginBean.ok) {
            ToastUtils.show(loginBean.getMsg());
            RxBus.getInstance().post(new ReadJiangLIEvent());
            finish();
        }
        else {
            ToastUtils.show(loginBean.getMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page and session timing start here and are closed in onPause.
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
