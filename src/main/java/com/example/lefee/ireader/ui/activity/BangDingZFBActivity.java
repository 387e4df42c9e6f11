/*
 * Screen where the user enters a name and an account and submits them. initData picks the starting
 * values from saved state or intent extras, and initWidget then creates the progress dialog and
 * prefills both fields, so initData must run first. The button checks both fields, shows the
 * dialog and calls the presenter's SetMyAlyInfo with the stored user id. The reply arrives in
 * finishSetMyAlyInfo or showError, and each of them dismisses the dialog.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BdZFBSuccessMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.model.bean.packages.RechargePackage;
import com.example.lefee.ireader.presenter.TxPresenter;
import com.example.lefee.ireader.presenter.contract.TxContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

public class BangDingZFBActivity extends BaseMVPActivity<TxContract.Presenter> implements TxContract.View {

    @BindView(R.id.button_login)
    Button mButton_login;
    @BindView(R.id.edit_zfb_name)
    TextInputEditText mTextInputEditText_name;
    @BindView(R.id.edit_zfb_account)
    TextInputEditText mTextInputEditText_edit_zfb_account;

    /**
     * These hold the values received at start. Text typed into the fields is never written back
     * here, so onSaveInstanceState stores these values rather than the current edits.
     */
    private String name;
    private String account;
    /**
     * Created in initWidget by setUpAdapter. Every use checks for null first.
     */
    private CustomProgressDialog mCustomProgressDialog1;

    public static final int code_time = 60;

    private boolean isGengHuan = false;

    @Override
    protected void processLogic() {
        super.processLogic();
        // Posted with the same label as the end message in onDestroy, so listeners can pair
        // entering and leaving this screen.
        RxBus.getInstance().post(new MainEnterDataMessage("绑定支付宝"));
    }

    @Override
    protected void onDestroy() {
        // This also runs after finish, so a successful save still closes the pairing.
        RxBus.getInstance().post(new MainEndDataMessage("绑定支付宝"));
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state takes precedence over the intent. It defaults to an empty string, while a
        // missing extra gives null; initWidget's TextUtils.isEmpty check leaves the field blank in
        // both cases.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name", "");
            account = savedInstanceState.getString("account", "");
        } else {
            name = getIntent().getStringExtra("name");
            account = getIntent().getStringExtra("account");
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mButton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These locals shadow the fields of the same name, so the submitted values come
                // from the text boxes and the fields stay unchanged.
                String name = mTextInputEditText_name.getText().toString();
                String account = mTextInputEditText_edit_zfb_account.getText().toString();

                // Only an exactly empty string is rejected, so a value such as "  " passes and is
                // sent as typed. The name is checked first, so when both are empty only the name
                // prompt appears.
                if (name.equals("")) {
                    DialogUtils.show(BangDingZFBActivity.this,
                            "请输入姓名", null, null);
                    return;
                } else if (account.equals("")) {
                    DialogUtils.show(BangDingZFBActivity.this,
                            "请填写支付宝账号", null, null);
                    return;
                } else {

                    if (mCustomProgressDialog1 != null) {
                        mCustomProgressDialog1.show();
                    }

                    // The reply comes back through finishSetMyAlyInfo or showError, which dismiss
                    // the dialog shown above.
                    mPresenter.SetMyAlyInfo(PreferencesUtils.getUserId(BangDingZFBActivity.this), name, account);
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

        if (!TextUtils.isEmpty(name)) {
            mTextInputEditText_name.setText(name);
        }
        if (!TextUtils.isEmpty(account)) {
            mTextInputEditText_edit_zfb_account.setText(account);
        }
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("修改支付宝");
        return "修改支付宝";
    }

    /**
     * Launches the screen with the two extras that initData reads; passing null leaves that field
     * empty.
     */
    public static void startActivity(Context context, String name, String account) {
        Intent intent = new Intent(context, BangDingZFBActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", name);
        outState.putString("account", account);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_bangdingzfb;
    }

    @Override
    protected TxContract.Presenter bindPresenter() {
        return new TxPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void finishRechargeContentResult(RechargePackage rechargePackage, boolean isSuccess) {

    }

    /**
     * Failure path: it dismisses the dialog and shows the wangluoyichang string, the same message
     * finishSetMyAlyInfo shows when it receives null.
     */
    @Override
    public void showError() {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    public void Success(LoginBean info) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
    }

    @Override
    public void RechargeOrderResult(WxOrderData wxOrderData) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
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
    public void finishSetMyAlyInfo(LoginBean result) {

        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        // There are three outcomes. A null result is treated like a network failure. When ok is
        // true, it posts BdZFBSuccessMessage, shows the server message and finishes. When ok is
        // false, it shows the server message and keeps the screen open for another try.
        if (result != null) {
            if (result.ok) {
                RxBus.getInstance().post(new BdZFBSuccessMessage());
                ToastUtils.show(result.getMsg());
                finish();
            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

}
