/*
 * Presents the service and privacy consent text with four clickable, colored agreement titles,
 * each of which opens AboutWebviewActivity, and reports the user's choice over RxBus. The
 * overridden base-class hooks set the screen up: getContentId supplies the layout, bindPresenter
 * an AboutVersionPresenter, initWidget the styled text and initClick the two buttons. Each button
 * finishes the screen and posts a SplashXieYiSuccesstMessage carrying its own code, 0 or 2, for
 * subscribers elsewhere. The back key is consumed in dispatchKeyEvent, so it cannot close the
 * screen. Page-time analytics run in onResume and onPause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashXieYiDialogActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    /**
     * These fields are filled by SplashXieYiDialogActivity_ViewBinding from the ids given here.
     */
    @BindView(R.id.account_exception_login)
    Button mButton_account_exception_login;
    @BindView(R.id.account_exception_exit)
    Button mButton_account_exception_exit;
    @BindView(R.id.splash_xieyi_content)
    TextView mTextView_splash_xieyi_content;


    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The exit button calls finish() before posting code 2, so subscribers get the message
        // after closing has already been requested.
        mButton_account_exception_exit.setOnClickListener(v -> {
            finish();
            RxBus.getInstance().post(new SplashXieYiSuccesstMessage(2));
        });
        // The accept button posts code 0. This code is the only thing that tells subscribers which
        // of the two outcomes happened.
        mButton_account_exception_login.setOnClickListener(v -> {
            finish();
            RxBus.getInstance().post(new SplashXieYiSuccesstMessage(0));
        });
    }

    /**
     * Builds the consent text and attaches click and color spans at fixed character offsets. The
     * offsets must match the literal exactly, so any edit to the opening sentence shifts every
     * range.
     */
    private void setUpAdapter() {

        //字符下标从0开始

        //《 用户服务协议 》
        //14 -24

        //《 隐私保护政策 》
        //24 -34

        //《 儿童个人信息保护规则 》
        //34 ~48

        //和《 青少年文明公约 》

        //49 ~ 60

        StringBuilder  stringBuilder = new StringBuilder("欢迎使用乐读文学，我们将通过《 用户服务协议 》《" +
                " 隐私保护政策 》《 儿童个人信息保护规则 》和《 青少年文明公约 》帮助您了解我们收集、" +
                "使用、存储和共享个人信息的情况以及您享有的相关权利。"+
                "\n1 .我们会申请电话权限（设备标识信息）用于统计和帐户安全风控，您有权拒绝或取消授权，取消后将不影响您使用我们提供的其他服务；"
                + "\n2 .我们会申请存储权限，用于向您提供导入书籍、缓存阅读书籍、用户上传头像功能，您有权拒绝或取消授权，取消后将不会影响您使用我们提供的其他服务；"
                + "\n3 .我们可能会申请相机权限，用于您在拍照上传用户头像，您有权拒绝或取消授权，取消后将不会影响您使用我们提供的其他服务；"
                + "\n4 .我们会采取业界先进的安全措施保护您的信息安全；"
                + "\n5 .未经您同意，我们不会从第三方获取、共享或向其提供您的信息；"
                + "\n6 .您可以访问、更正、删除您的个人信息及管理您的授权范围，我们也提供注销帐号的渠道。"
                + "\n如果您同意请点击“同意并继续”按钮以接受我们的服务。"
                + "\n*您可在APP内\"" + "我的-关于我们" + "\"页面随时查看《用户服务协议》、《隐私保护政策》详细条款");

        // Ranges are end-exclusive. Index 14 is the first 《 and index 23 its closing 》, so [14,24)
        // covers the whole bracketed title with its spaces. Index 48, the joining character before
        // the last title, sits in no span, which is why the last range starts at 49.
        final SpannableStringBuilder builder = new SpannableStringBuilder(stringBuilder.toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#1296db"));
        // Each range needs its own color span object, because setting an already attached span
        // again moves it rather than adding a second range.
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#1296db"));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#1296db"));
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(Color.parseColor("#1296db"));


        // Each ClickableSpan opens AboutWebviewActivity. The first two pass a string resource and
        // the last two pass a literal string.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户服务协议
                AboutWebviewActivity.startActivity(SplashXieYiDialogActivity.this, getResources().getString(R.string.yonghufuwu));
            }
        }, 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私保护政策
                AboutWebviewActivity.startActivity(SplashXieYiDialogActivity.this, getResources().getString(R.string.yinsibaohu));
            }
        }, 24, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //青少年文明公约
                AboutWebviewActivity.startActivity(SplashXieYiDialogActivity.this, "青少年文明公约");
            }
        }, 49, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans are added out of text order, fourth title before third. Order does not matter,
        // since each span has its own range.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //儿童个人信息保护规则
                AboutWebviewActivity.startActivity(SplashXieYiDialogActivity.this, "儿童个人信息保护规则");
            }
        }, 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color spans reuse the four click ranges exactly, so the highlighted text is the same
        // as the tappable text.
        builder.setSpan(redSpan, 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan1, 24, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan2, 49, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan3, 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //textView显示的是SpannableStringBuilder，不是StringBuilder
        mTextView_splash_xieyi_content.setText(builder);

        //设置点击事件
        mTextView_splash_xieyi_content.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The text is built while the widgets are set up; the spans only respond to taps because a
        // LinkMovementMethod is set at the end of setUpAdapter.
        setUpAdapter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    /**
     * Clears the action bar title and returns the about-screen string resource to the caller.
     */
    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.guanyuledu);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Launches the screen with a plain Intent and no extras, so only a Context is needed.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SplashXieYiDialogActivity.class));
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_splash_xieyi_dialog;
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }


    /**
     * Version results and completion are ignored on this screen; only showError reacts, with a
     * toast.
     */
    @Override
    public void AboutResult(AboutVersion mAboutVersion) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    /**
     * Not reached through the back key, because dispatchKeyEvent consumes KEYCODE_BACK before it
     * gets here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up back events are swallowed, so the activity's back handling
        // never sees them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Page timing for analytics starts here and ends in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
