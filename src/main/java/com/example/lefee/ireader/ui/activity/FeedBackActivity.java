/*
 * Feedback screen that collects the message and phone text, shows a progress dialog and passes
 * both, with the stored user id, to the presenter. The presenter answers through showError or
 * FeedBackResult, and both close the dialog. On success FeedBackResult also closes the screen. An
 * enter message is posted on the RxBus in processLogic and a matching end message in onDestroy,
 * both labelled with R.string.yijianfankui. Umeng page tracking is started in onResume and ended
 * in onPause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.FeedBackPresenter;
import com.example.lefee.ireader.presenter.contract.FeedBackContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * The three view fields are filled and later cleared by FeedBackActivity_ViewBinding, so they are
 * only usable while bound.
 */
public class FeedBackActivity extends BaseMVPActivity<FeedBackContract.Presenter> implements FeedBackContract.View {
    @BindView(R.id.btn_feedback)
    Button mButton_btn_feedback;
    @BindView(R.id.feedback_edittext)
    EditText mEditText;

    @BindView(R.id.feedback_edittext_phone)
    EditText mEditText_feedback_edittext_phone;

    /**
     * Created on the first non-empty submission and reused after that, so it stays null until
     * then; both result callbacks check for null before dismissing it.
     */
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Uses the same label as the end message in onDestroy, so listeners can pair the two
        // messages for this screen.
        RxBus.getInstance().post(new MainEnterDataMessage(getResources().getString(R.string.yijianfankui)));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, while getResources is still used to build the label.
        RxBus.getInstance().post(new MainEndDataMessage(getResources().getString(R.string.yijianfankui)));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mButton_btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected here; text made only of spaces is sent
                // as it is.
                String content=mEditText.getText().toString();
                if (content.equals("")){
                    // Empty content never reaches the presenter; a dialog asks for content
                    // instead.
                    DialogUtils.show(FeedBackActivity.this,getResources().getString(R.string.qingfankuineir),null,null);
                }else {
                    if (mCustomProgressDialog==null){
                        mCustomProgressDialog=CustomProgressDialog.getCustomProgressDialog(FeedBackActivity.this);
                    }
                    // The dialog stays up until the presenter calls showError or FeedBackResult.
                    mCustomProgressDialog.show();
                    String phone=mEditText_feedback_edittext_phone.getText().toString();
                    // The phone text is not checked and may be empty.
                    mPresenter.sendFeedBack(PreferencesUtils.getUserId(FeedBackActivity.this),content,phone);
                }

            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
}

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The action bar title and the returned string come from the same resource.
        getSupportActionBar().setTitle(getResources().getString(R.string.yijianfankui));
        return getResources().getString(R.string.yijianfankui);
    }

    private void setUpAdapter() {




    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,FeedBackActivity.class));
    }


    @Override
    protected FeedBackContract.Presenter bindPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // This is the failure path, so the dialog is dismissed and a generic
        // R.string.wangluoyichang toast is shown in place of a server message.
        if (mCustomProgressDialog!=null){
            mCustomProgressDialog.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }


    @Override
    public void FeedBackResult(RegisterBean result) {

        // The server's message is always shown, but the screen closes only when ok is true, so
        // after a rejected submission the typed text stays for a retry.
        if (mCustomProgressDialog!=null){
            mCustomProgressDialog.dismiss();
        }

        ToastUtils.show(result.getMsg());
        if(result.ok){
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume, under the same class-name key.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

}
