/*
 * Shows a consent dialog that repeats the privacy-policy requirement, with four tappable document
 * titles that each open AboutWebviewActivity, and two buttons that report the user's choice over
 * RxBus. initWidget builds the styled text, initClick wires the buttons, and dispatchKeyEvent
 * swallows the back key, so the screen can only be left through one of the buttons. Declining
 * finishes the screen and posts AppExitMessage. Agreeing finishes it and posts
 * SplashXieYiSuccesstMessage(0), leaving subscribers to decide what happens next.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.AppExitMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashXieYiDialogTwoActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View{

    @BindView(R.id.account_exception_login)
    Button mButton_account_exception_login;

    @BindView(R.id.account_exception_exit)
    Button mButton_account_exception_exit;

    @BindView(R.id.splash_xieyi_content)
    TextView mTextView_splash_xieyi_content;

    @Override
    protected int getContentId() {
        return R.layout.activity_splash_xieyi_two_dialog;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Decline path: since the back key is swallowed, this button and the agree button are the
        // only ways out of the dialog.
        mButton_account_exception_exit.setOnClickListener(view -> {
            finish();
            RxBus.getInstance().post(new AppExitMessage());
        });

        mButton_account_exception_login.setOnClickListener(view -> {
            finish();
            // The argument 0 is passed as is; its meaning lies with the subscribers of
            // SplashXieYiSuccesstMessage.
            RxBus.getInstance().post(new SplashXieYiSuccesstMessage(0));
        });
    }

    /**
     * Attaches click and colour spans at fixed character offsets into the literal below. Any edit
     * to that sentence means recomputing every start and end index, or the links will cover the
     * wrong characters.
     */
    private void setUpAdapter() {
        SpannableStringBuilder builder = new SpannableStringBuilder("您需要同意本隐私保护政策，才能继续使用乐读文学。\n\n如您不同意,很遗憾我们无法为您继续提供服务。\n\n您可通过阅读完整的《 用户服务协议 》《 隐私保护政策 》《 儿童个人信息保护规则 》和《 青少年文明公约 》来了解详细信息。");
        // The first two spans pass string resources to AboutWebviewActivity, while the last two
        // pass a title literal directly.
        ClickableSpan clickableSpan1  = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AboutWebviewActivity.startActivity(SplashXieYiDialogTwoActivity.this, getResources().getString(R.string.yonghufuwu));
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from joining the link range.
        builder.setSpan(clickableSpan1,59,69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2  = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AboutWebviewActivity.startActivity(SplashXieYiDialogTwoActivity.this, getResources().getString(R.string.yinsibaohu));
            }
        };
        builder.setSpan(clickableSpan2,69,79,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan3  = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AboutWebviewActivity.startActivity(SplashXieYiDialogTwoActivity.this, "青少年文明公约");
            }
        };
        // The span on 94–105 opens the youth convention and the one on 79–93 (set next) opens the
        // children's rules, so the spans are not added in text order.
        builder.setSpan(clickableSpan3,94,105,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan4  = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AboutWebviewActivity.startActivity(SplashXieYiDialogTwoActivity.this, "儿童个人信息保护规则");
            }
        };
        builder.setSpan(clickableSpan4,79,93,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each clickable range gets the same #1296db colour over exactly the same offsets. Colour
        // and tap area stay aligned only if both sets of numbers are changed together.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db"))
                ,59,69,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db"))
                ,69,79,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db"))
                ,94,105,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db"))
                ,79,93,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView_splash_xieyi_content.setText(builder);
        // LinkMovementMethod routes touches on the TextView to its ClickableSpans; without it, the
        // coloured titles would not respond to taps.
        mTextView_splash_xieyi_content.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // setUpAdapter dereferences mTextView_splash_xieyi_content, so the view must already be
        // bound when initWidget runs.
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Clears the action bar title, then returns the string resource for the base class to use.
        getSupportActionBar().setTitle("");
        return  getResources().getString(R.string.guanyuledu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SplashXieYiDialogTwoActivity.class));
    }

    /**
     * The presenter is bound to satisfy BaseMVPActivity; among its view callbacks, only showError
     * produces visible output here.
     */
    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }

    @Override
    public void AboutResult(AboutVersion bean) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, both down and up, so onBackPressed is never reached from
        // the hardware key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking keyed by the class name; onPageStart here pairs with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
