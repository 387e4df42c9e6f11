/*
 * Shows the notice page with four rows, each with a tip button that marks unread items, and opens
 * a web page for the row the user picks. At start, on a reload request and on each NoticeMessage
 * from RxBus, it reads the stored user id and asks the presenter for new messages, showing the
 * loading state of mRefreshLayout while it waits. The presenter answers through finishGetNewMsg or
 * showError. A successful answer stores four beans whose URLs the row clicks use later, so a click
 * before any answer does nothing. Entry and exit are announced on RxBus with a pair of messages
 * that carry the same label.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.NoticeMessage;
import com.example.lefee.ireader.model.bean.NoticeBean;
import com.example.lefee.ireader.model.bean.NoticeCommentBean;
import com.example.lefee.ireader.model.bean.NoticeFeedback;
import com.example.lefee.ireader.model.bean.NoticeSiXinBean;
import com.example.lefee.ireader.model.bean.NoticeSystem;
import com.example.lefee.ireader.presenter.NoticePresenter;
import com.example.lefee.ireader.presenter.contract.NoticeContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NoticeActivity extends BaseMVPActivity<NoticeContract.Presenter> implements NoticeContract.View{

    /**
     * Container whose loading, finished and error states frame each request; its reload listener
     * retries the request.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Tip buttons are shown only when the matching bean in the latest response has noticeflg 1,
     * and hidden otherwise.
     */
    @BindView(R.id.notice_pinglun_tip)
    ImageButton mImageButton_notice_pinglun_tip;
    @BindView(R.id.notice_yijianfanhui_tip)
    ImageButton mImageButton_notice_yijianfanhui_tip;
    @BindView(R.id.notice_xitong_tip)
    ImageButton mImageButton_notice_xitong_tip;
    @BindView(R.id.notice_sixin_tip)
    ImageButton mImageButton_notice_sixin_tip;
    /**
     * Clickable rows; each opens the URL held by its bean, once one has arrived.
     */
    @BindView(R.id.notice_pinglun)
    LinearLayout mLinearLayout_notice_pinglun;
    @BindView(R.id.notice_yijianfanhui)
    LinearLayout mLinearLayout_notice_yijianfanhui;
    @BindView(R.id.notice_xitongtongzhi)
    LinearLayout mLinearLayout_notice_xitongtongzhi;
    @BindView(R.id.notice_sixin)
    LinearLayout mLinearLayout_notice_notice_sixin;

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The same string is set as the action bar title and returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.xiaoxitongzhi));
        return getResources().getString(R.string.xiaoxitongzhi);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // An absent USER_ID preference gives the empty string, which is still sent to the
        // presenter.
        String userID = PreferencesUtils.getPreferences(this, "USER_ID", "");
        mPresenter.getGetNewMsg(userID);
        mRefreshLayout.showLoading();

        // Paired with the end message posted in onDestroy; both carry the same label so a listener
        // can match them.
        RxBus.getInstance().post(new MainEnterDataMessage("消息通知"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("消息通知"));
        super.onDestroy();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // NoticeWebViewActivity posts NoticeMessage after a notice is marked read, so coming back
        // from a web page refreshes the tip buttons. Delivery is moved to the main thread because
        // the handler touches views, and the subscription is registered through addDisposable.
        addDisposable(RxBus.getInstance().toObservable(NoticeMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeMessage -> {
                    mRefreshLayout.showLoading();
                    String userID = PreferencesUtils.getPreferences(NoticeActivity.this, "USER_ID", "");
                    mPresenter.getGetNewMsg(userID);
                }));
        /***
         * 重新加载
         */
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String userID = PreferencesUtils.getPreferences(NoticeActivity.this, "USER_ID", "");
                mPresenter.getGetNewMsg(userID);
            }
        });
        /**
         * 消息通知评论按钮
         */
        mLinearLayout_notice_pinglun.setOnClickListener(v -> {
            // Both checks matter: the bean stays null until a successful response arrives, and its
            // URL may be missing. The last argument is the type that NoticeWebViewActivity later
            // reports as read: 1 for this row and 2, 3 and 4 for the others.
            if (mNoticeCommentBean != null && mNoticeCommentBean.getUrl() != null) {
                NoticeWebViewActivity.startActivity(NoticeActivity.this, mNoticeCommentBean.getUrl(), getString(R.string.pinglunhuifuxiaoxi), 1);
            }
        });
        /**
         * 消息通知意见反馈按钮
         */
        mLinearLayout_notice_yijianfanhui.setOnClickListener(v -> {
            if (mNoticeFeedback != null && mNoticeFeedback.getUrl() != null) {
                NoticeWebViewActivity.startActivity(NoticeActivity.this, mNoticeFeedback.getUrl(), StringUtils.setTextLangage("意见反馈消息"), 2);
            }
        });
        /**
         * 消息通知系统通知按钮
         */
        mLinearLayout_notice_xitongtongzhi.setOnClickListener(v -> {
            if (mNoticeSystem != null && mNoticeSystem.getUrl() != null) {
                NoticeWebViewActivity.startActivity(NoticeActivity.this, mNoticeSystem.getUrl(), StringUtils.setTextLangage("系统通知"), 3);
            }
        });
        /**
         * 消息通知私信按钮
         */
        mLinearLayout_notice_notice_sixin.setOnClickListener(v -> {
            if (mNoticeSiXinBean != null && mNoticeSiXinBean.getUrl() != null) {
                NoticeWebViewActivity.startActivity(NoticeActivity.this, mNoticeSiXinBean.getUrl(), StringUtils.setTextLangage("私信消息"), 4);
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // setUpAdapter has an empty body, so widget setup adds nothing beyond the base class.
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void setUpAdapter() {
    }

    /**
     * Starts the page with no extras; all of its data comes from the request in processLogic.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected NoticeContract.Presenter bindPresenter() {
        return new NoticePresenter();
    }

    @Override
    public void complete() {

    }

    /**
     * A failed request shows the error state, whose reload listener retries, together with a
     * network error toast.
     */
    @Override
    public void showError() {
        mRefreshLayout.showError();
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));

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


    /**
     * Latest beans from a successful response, read by the row click listeners; they keep their
     * old values when a later response is not ok.
     */
    NoticeCommentBean mNoticeCommentBean;
    NoticeFeedback mNoticeFeedback;
    NoticeSystem mNoticeSystem;
    NoticeSiXinBean mNoticeSiXinBean;

    /**
     * The loading state ends for every answer that reaches this method, including a null bean or
     * one that is not ok.
     */
    @Override
    public void finishGetNewMsg(NoticeBean noticeBeanleanBean) {
        mRefreshLayout.showFinish();
        // Each of the four beans is stored and its noticeflg checked. A value of 1 makes the tip
        // VISIBLE, and any other value, such as 0, makes it GONE.
        if (noticeBeanleanBean != null && noticeBeanleanBean.ok) {
            mNoticeCommentBean = noticeBeanleanBean.getComment();
            if (mNoticeCommentBean.getNoticeflg() == 1) {
                mImageButton_notice_pinglun_tip.setVisibility(View.VISIBLE);
            } else {
                mImageButton_notice_pinglun_tip.setVisibility(View.GONE);
            }
            mNoticeFeedback = noticeBeanleanBean.getFeedback();
            if (mNoticeFeedback.getNoticeflg() == 1) {
                mImageButton_notice_yijianfanhui_tip.setVisibility(View.VISIBLE);
            } else {
                mImageButton_notice_yijianfanhui_tip.setVisibility(View.GONE);
            }
            mNoticeSystem = noticeBeanleanBean.getSystem();
            if (mNoticeSystem.getNoticeflg() == 1) {
                mImageButton_notice_xitong_tip.setVisibility(View.VISIBLE);
            } else {
                mImageButton_notice_xitong_tip.setVisibility(View.GONE);
            }
            mNoticeSiXinBean = noticeBeanleanBean.getMessage();
            if (mNoticeSiXinBean.getNoticeflg() == 1) {
                mImageButton_notice_sixin_tip.setVisibility(View.VISIBLE);
            } else {
                mImageButton_notice_sixin_tip.setVisibility(View.GONE);
            }

        } else if (noticeBeanleanBean != null) {
            ToastUtils.show(noticeBeanleanBean.getMsg());
        }
    }



}
