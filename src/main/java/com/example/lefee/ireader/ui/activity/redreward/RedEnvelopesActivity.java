/*
 * Runs a red-envelope lottery screen: it loads the envelope data through the HongBaoContract
 * presenter, shows the remaining chance count, rule rows and a winners grid, and drives draw,
 * result and no-chance dialogs plus WeChat and QQ sharing. Data flows from processLogic or a
 * refresh into getHongBaoList, then back through finishHongBaoListResult, which stores
 * mHongBaoBean, isInitHongbao and isHongBaoFinish for onClick to check. A draw goes from onClick
 * to showChouHongBao, then a delayed chouHongBao request, then finishChouHongBao and
 * showResultHongBao, which reloads the list. A finished QQ share or a HongBaoFenXiangEvent calls
 * AddLotteryLog, and its result in finishAddLotteryLog also reloads the list. initClick uses
 * in_f_share, so setUpAdapter (run from initWidget) must have run before it.
 */
package com.example.lefee.ireader.ui.activity.redreward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.HongBaoFenXiangEvent;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.packages.HongBaoBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.HongBaoPresenter;
import com.example.lefee.ireader.presenter.contract.HongBaoContract;
import com.example.lefee.ireader.ui.activity.MyWalletDetailActivity;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.TimeUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.SharePopwindow;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 抽红包界面
 *
 */
public class RedEnvelopesActivity extends BaseMVPActivity<HongBaoContract.Presenter> implements View.OnClickListener, HongBaoContract.View {

    //判断是否登录的
    private String userID;

    //抽奖的Dialog
    private Dialog open_dialog;
    /**
     * Draw button inside open_dialog; it is looked up again each time showChouHongBao builds a new
     * dialog.
     */
    private ImageView red_reward_open_btn;

    //抽中红包的dialog
    private Dialog result_dialog;
    //收益的明细按钮
    private ImageView red_reward_result_mingxi;

    /**
     * Taken from the launching intent's "code" extra, or from saved state after recreation, and
     * written back in onSaveInstanceState under the same key.
     */
    private String code;//接受的标识符

    /**
     * Used by setUpAdapter to inflate the scrollable content layout.
     */
    private LayoutInflater inflater;

    /**
     * Winners grid; a new RedRewardAdapter is set on it for every list result that carries data.
     */
    private MyGridView in_f_gridview;
    /**
     * Back-to-top button from the activity layout; the scroll listener shows it once the content
     * scrolls down and hides it again at the top.
     */
    private ImageView upImageView;

    //抽中红包弹窗的关闭按钮
    private ImageView red_reward_result_btn;

    /**
     * Last list response, kept even when its ok flag is false so that onClick can show its message
     * and read its begin and end times.
     */
    private HongBaoBean mHongBaoBean;

    /**
     * Root of fragment_hongbao; setUpAdapter attaches it to mRefreshLinearLayout and finds most
     * content views inside it.
     */
    LinearLayout me_layout;

    //抽取红包的条件说明
    LinearLayout hongbao_canyu_layout, hongbao_shijian_layout, hongbao_tebie_layout, mLinearLayout_reward_list_title;
    /**
     * Rule rows and the winners-title row; setHongBaoRule toggles the rule rows.
     */
    LinearLayout hongbao_zhongjiang_layout, MyGridView_title;
    private RelativeLayout hongbao_huodongshuoming;

    /**
     * red_reward_tv_count also holds the chance count: onClick parses its text with
     * Double.parseDouble, so only numeric text may be written to it.
     */
    private TextView red_reward_tv_count, hongbao_zhongjia_tv, hongbao_canyu_tv, hongbao_shijian_tv, hongbao_tebie_tv;
    /**
     * Static, so the decoded title image is shared by every instance and decoded only while it is
     * still null.
     */
    public static Bitmap red_reward_title_bit;
    //红包背景图
    private ImageView red_reward_title, in_f_share;

    //分享的布局
    private SharePopwindow mPopwindow;

    //抽奖弹窗里的财神图
    private ImageView red_reward_open_caishen;
    /**
     * Bound to the main looper, so the delayed scroll, the delayed draw request and the WeChat
     * sends posted from the worker thread all run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //抽奖按钮是否可点，流程控制
    private boolean isChouBtClick = false;

    /**
     * Rebuilt on every showNoCount call.
     */
    private Dialog no_count_dialog;

    /**
     * Replaced on each list result that carries data.
     */
    private RedRewardAdapter i_f_adapter;


    /**
     * Copied from HongBaoBean.isFinish on every non-null list result; when true, the draw button
     * only toasts and scrolls to the winners.
     */
    private boolean isHongBaoFinish = false;//外层红包是否抢完
    /**
     * Starts true and is set false only for a non-null response whose ok flag is false, or for a
     * null response; while false, the draw button only toasts the stored message.
     */
    private boolean isInitHongbao = true;//请求网络最外层的数据是否成功


    /**
     * Shown while AddLotteryLog runs and dismissed in finishAddLotteryLog.
     */
    private CustomProgressDialog mCustomProgressDialog1;//转圈的加载的进度条


    /**
     * Loading and error view: visible while a load is pending, hidden once a non-null result
     * arrives, and showing its error state for a null result.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Holds the inflated content and supports pull-to-refresh; it stays hidden until a non-null
     * result arrives.
     */
    @BindView(R.id.mefragment_scroll)
    RefreshLinearLayout mRefreshLinearLayout;//自定义的刷新布局

    //分享好友的点击事件
    private View.OnClickListener itemsFenXiangOnClick = new View.OnClickListener() {
        // Shared by every SharePopwindow: it closes the popup and restores the window alpha to 1f,
        // then routes the two WeChat items to shareWebPage with scene 0 or 1 and the QQ item to
        // shareQQ; any other id only closes the popup.
        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(RedEnvelopesActivity.this, 1f);
            int i = v.getId();
            if (i == R.id.weixinghaoyou) {
                shareWebPage(0);
            } else if (i == R.id.pengyouquan) {
                shareWebPage(1);
            } else if (i == R.id.qqhaoyou) {
                shareQQ();
            }
        }
    };

    /**
     * Builds the content view tree and wires the click targets; the grid adapter itself is created
     * later, in finishHongBaoListResult.
     */
    private void setUpAdapter() {
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        me_layout = (LinearLayout) inflater.inflate(R.layout.fragment_hongbao, null);
        mRefreshLinearLayout.addMeView(me_layout);


        NestedScrollView mScrollView = mRefreshLinearLayout.getNestedScrollView();
        mScrollView.setBackgroundColor(Color.parseColor("#BC011E"));
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A larger scrollY than before means the content moved further down, so the
                // back-to-top button appears; for example, scrolling from 0 to 40 shows it and
                // scrolling back to 0 hides it.
                if (scrollY > oldScrollY) {// 向上滑动
                    if (upImageView.getVisibility() != View.VISIBLE) {
                        upImageView.setVisibility(View.VISIBLE);
                    }
                }
                if (scrollY == 0) {
                    if (upImageView.getVisibility() != View.GONE) {
                        upImageView.setVisibility(View.GONE);
                    }
                }
                int scrollViewMeasuredHeight = v.getChildAt(0).getMeasuredHeight();
            }
        });


        // Close control inside the content; onClick routes it to FinishHongbaoMain.
        me_layout.findViewById(R.id.red_reward_finish).setOnClickListener(this);
        mLinearLayout_reward_list_title = me_layout.findViewById(R.id.reward_list_title);
        //开始抽取的按钮
        ImageView red_reward_btn = (ImageView) me_layout.findViewById(R.id.red_reward_btn);
        red_reward_btn.setOnClickListener(this);

        //条件 说明控件
        if (red_reward_title_bit == null) {
            red_reward_title_bit = ImageUtils.readBitMap(RedEnvelopesActivity.this, R.drawable.red_reward_title);
        }
        hongbao_huodongshuoming = (RelativeLayout) me_layout.findViewById(R.id.hongbao_huodongshuoming);
        hongbao_zhongjiang_layout = (LinearLayout) me_layout.findViewById(R.id.hongbao_zhongjiang_layout);
        hongbao_canyu_layout = (LinearLayout) me_layout.findViewById(R.id.hongbao_canyu_layout);
        hongbao_shijian_layout = (LinearLayout) me_layout.findViewById(R.id.hongbao_shijian_layout);
        hongbao_tebie_layout = (LinearLayout) me_layout.findViewById(R.id.hongbao_tebie_layout);

        hongbao_tebie_tv = (TextView) me_layout.findViewById(R.id.hongbao_tebie_tv);
        hongbao_shijian_tv = (TextView) me_layout.findViewById(R.id.hongbao_shijian_tv);
        hongbao_canyu_tv = (TextView) me_layout.findViewById(R.id.hongbao_canyu_tv);
        hongbao_zhongjia_tv = (TextView) me_layout.findViewById(R.id.hongbao_zhongjiang_tv);

        //查看更多按钮
        View red_reward_my_record = me_layout.findViewById(R.id.red_reward_my_record);
        // Opens ReRewardMeRecordActivity through onClick.
        red_reward_my_record.setOnClickListener(this);


        MyGridView_title = (LinearLayout) me_layout.findViewById(R.id.MyGridView_title);

        red_reward_tv_count = (TextView) me_layout.findViewById(R.id.red_reward_tv_count);
        red_reward_title = (ImageView) me_layout.findViewById(R.id.red_reward_title);
        // The title image shows the shared static bitmap as its background.
        red_reward_title.setBackgroundDrawable(new BitmapDrawable(red_reward_title_bit));

        in_f_gridview = (MyGridView) me_layout.findViewById(R.id.red_reward_gridview);
        // in_f_share and upImageView come from the activity layout itself, not from me_layout, so
        // they stay in place while the content scrolls.
        in_f_share = (ImageView) findViewById(R.id.in_f_share);

        upImageView = findViewById(R.id.red_reward_dingbu);
        upImageView.setOnClickListener(this);
        // Hidden until the first downward scroll.
        upImageView.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic() {
        // Shows the loading view and hides the content until finishHongBaoListResult decides what
        // to show; the user id read here is reused by every later presenter call.
        super.processLogic();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLinearLayout.setVisibility(View.GONE);
        mRefreshLayout.showLoading();
        userID = PreferencesUtils.getUserId(RedEnvelopesActivity.this);
        mPresenter.getHongBaoList(userID);
        // Paired with the MainEndDataMessage carrying the same label that onDestroy posts.
        RxBus.getInstance().post(new MainEnterDataMessage("抽红包"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("抽红包"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A share reported through the event bus takes the same path as a finished QQ share: it
        // shows the spinner and logs the lottery share for this user, and finishAddLotteryLog then
        // reloads the list.
        addDisposable(RxBus.getInstance().toObservable(HongBaoFenXiangEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(hongBaoFenXiangEvent -> {
            if (mCustomProgressDialog1 != null) mCustomProgressDialog1.show();
            mPresenter.AddLotteryLog(userID);
        }));

        // Retry from the error view: it requests the list again and keeps the content hidden until
        // the result arrives.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.getHongBaoList(userID);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLinearLayout.setVisibility(View.GONE);
                mRefreshLinearLayout.startRefresh();
            }
        });
        mRefreshLinearLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getHongBaoList(userID);
                mRefreshLinearLayout.startRefresh();
            }
        });
        // A fresh popup is built on every tap, so its background follows the night-mode setting at
        // that moment.
        in_f_share.setOnClickListener(view -> {
            mPopwindow = new SharePopwindow(RedEnvelopesActivity.this, itemsFenXiangOnClick, false);
            mPopwindow.setRelativeLayoutBG(ReadSettingManager.getInstance().isNightMode());
            mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
    }

    @Override
    public void finishHongBaoListResult(HongBaoBean mHongBaoBean) {
        mRefreshLayout.showFinish();
        mRefreshLinearLayout.finishRefresh();
        if (mHongBaoBean != null && mHongBaoBean.ok) {
            isInitHongbao = true;
            isHongBaoFinish = mHongBaoBean.isFinish();
            this.mHongBaoBean = mHongBaoBean;

            mRefreshLayout.setVisibility(View.GONE);
            mRefreshLinearLayout.setVisibility(View.VISIBLE);

            i_f_adapter = new RedRewardAdapter(RedEnvelopesActivity.this, mHongBaoBean.getReward_list());
            in_f_gridview.setAdapter(i_f_adapter);
            // Prefixing "" turns the chance count into text; onClick later parses it back into a
            // number.
            red_reward_tv_count.setText("" + mHongBaoBean.getMychance());
            if (mHongBaoBean.getReward_list().size() == 0) {
                // INVISIBLE keeps the title's space in the layout when the winners list is empty.
                mLinearLayout_reward_list_title.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayout_reward_list_title.setVisibility(View.VISIBLE);
            }
            setHongBaoRule(mHongBaoBean);
        } else {
            isInitHongbao = false;
            if (mHongBaoBean == null) {
                mRefreshLayout.showError();
            } else if (mHongBaoBean != null) {
                ToastUtils.show(mHongBaoBean.getMsg());
                this.mHongBaoBean = mHongBaoBean;

                setHongBaoRule(mHongBaoBean);
                isHongBaoFinish = mHongBaoBean.isFinish();
                this.mHongBaoBean = mHongBaoBean;

                mRefreshLayout.setVisibility(View.GONE);
                mRefreshLinearLayout.setVisibility(View.VISIBLE);

                i_f_adapter = new RedRewardAdapter(RedEnvelopesActivity.this, mHongBaoBean.getReward_list());
                in_f_gridview.setAdapter(i_f_adapter);
                red_reward_tv_count.setText("" + mHongBaoBean.getMychance());
                if (mHongBaoBean.getReward_list().size() == 0) {
                    mLinearLayout_reward_list_title.setVisibility(View.INVISIBLE);
                } else {
                    mLinearLayout_reward_list_title.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * First hides the four rule rows and the description block, then fills rows by list position:
     * index 0 also reveals the description block, and indexes 1 to 3 each fill their own row.
     * Entries after index 3 are ignored, and a null or empty rule list leaves everything hidden.
     * For example, two rules show the description block, the first row and the second row.
     */
    public void setHongBaoRule(HongBaoBean mHongBaoBean) {
        hongbao_zhongjiang_layout.setVisibility(View.GONE);
        hongbao_canyu_layout.setVisibility(View.GONE);
        hongbao_shijian_layout.setVisibility(View.GONE);
        hongbao_tebie_layout.setVisibility(View.GONE);
        hongbao_huodongshuoming.setVisibility(View.GONE);

        if (mHongBaoBean.getRule() != null && mHongBaoBean.getRule().size() > 0) {
            for (int i = 0; i < mHongBaoBean.getRule().size(); i++) {
                String mString = mHongBaoBean.getRule().get(i);
                if (i == 0) {
                    hongbao_huodongshuoming.setVisibility(View.VISIBLE);
                    hongbao_zhongjiang_layout.setVisibility(View.VISIBLE);
                    hongbao_zhongjia_tv.setText(mString);
                } else if (i == 1) {
                    hongbao_canyu_layout.setVisibility(View.VISIBLE);
                    hongbao_canyu_tv.setText(mString);
                } else if (i == 2) {
                    hongbao_shijian_layout.setVisibility(View.VISIBLE);
                    hongbao_shijian_tv.setText(mString);
                } else if (i == 3) {
                    hongbao_tebie_layout.setVisibility(View.VISIBLE);
                    hongbao_tebie_tv.setText(mString);
                }
            }
        }
    }

    @Override
    public void finishAddLotteryLog(LoginBean resultData) {
        if (mCustomProgressDialog1 != null) mCustomProgressDialog1.dismiss();
        if (resultData != null) {
            ToastUtils.show(resultData.getMsg());
            mPresenter.getHongBaoList(userID);
            mRefreshLinearLayout.startRefresh();
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // setUpAdapter must run here, before initClick, which uses in_f_share.
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state takes priority over the intent, so the value survives activity recreation.
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        } else {
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code", code);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        // Blanks the action bar title; the screen relies on its own title image.
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return "";
    }

    /**
     * Puts code under the same "code" key that initData reads.
     */
    public static void startActivity(Context context, String code) {
        Intent intent = new Intent(context, RedEnvelopesActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_redreward;
    }

    @Override
    protected HongBaoContract.Presenter bindPresenter() {
        return new HongBaoPresenter();
    }

    @Override
    public void showError() {
        // Presenter errors only raise the generic network error toast; the loading and refresh
        // states are left as they are.
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start, paired with the end call in onPause under the same class name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);

    }

    /**
     * The draw button checks its conditions in a fixed order: a failed load only toasts the stored
     * message; a finished round toasts and scrolls to the winners after 1200 ms; zero or fewer
     * chances opens showNoCount; otherwise the draw dialog opens only if the current time falls
     * inside the begin and end window.
     */
    @Override
    public void onClick(View v) {
        // This pattern must match the format of the begin and end strings in HongBaoBean, or the
        // parse calls throw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int i = v.getId();
        if (i == R.id.red_reward_btn) {
            if (!isInitHongbao) {
                if (mHongBaoBean != null && !TextUtils.isEmpty(mHongBaoBean.getMsg())) {
                    ToastUtils.show(mHongBaoBean.getMsg());
                }
            } else {
                if (isHongBaoFinish) {
                    ToastUtils.show("红包已经抢完啦，快看看中奖名单吧。");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delay lets the toast appear before the page jumps to the bottom,
                            // where the winners list is.
                            mRefreshLinearLayout.getNestedScrollView().fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 1200);
                } else {
                    // Reads the count back from the TextView, so "0" or "-1" both lead to the
                    // no-chance dialog.
                    if (Double.parseDouble(red_reward_tv_count.getText().toString()) <= 0) {
                        showNoCount();
                    } else {
                        try {
                            Date begindate = sdf.parse(mHongBaoBean.getBegin());
                            Date enddate = sdf.parse(mHongBaoBean.getEnd());
                            Calendar go = Calendar.getInstance();
                            go.setTime(begindate);
                            int gohour = go.get(Calendar.HOUR_OF_DAY);
                            int gomin = go.get(Calendar.MINUTE);
                            Calendar ret = Calendar.getInstance();
                            ret.setTime(enddate);
                            int rethour = ret.get(Calendar.HOUR_OF_DAY);
                            int retmin = ret.get(Calendar.MINUTE);
                            // Only the hour and minute of begin and end are passed, so the date
                            // parts of those strings have no effect on the check.
                            boolean isTime = TimeUtils.isCurrentInTimeScope(gohour, gomin, rethour, retmin);
                            if (isTime) {
                                showChouHongBao();
                            } else {
                                String stgomin = "00";
                                // Pads the minute to two digits: a start minute of 5 shows as 05
                                // and 30 shows as 30, so a start of 9:05 appears in the toast as
                                // "9:05".
                                if (gomin > 9) {
                                    stgomin = gomin + "";
                                } else {
                                    stgomin = "0" + gomin;
                                }
                                ToastUtils.show("尚未到抽奖时间,请" + gohour + ":" + stgomin + "再来");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else if (i == R.id.red_reward_my_record) {
            ReRewardMeRecordActivity.startActivity(RedEnvelopesActivity.this);
        } else if (i == R.id.red_reward_dingbu) {
            // Scrolls the content back to the top and hides the button right away instead of
            // waiting for the scroll listener.
            mRefreshLinearLayout.moveTop();
            upImageView.setVisibility(View.GONE);
        } else if (i == R.id.red_reward_finish) {
            FinishHongbaoMain();
        }
    }

    public void FinishHongbaoMain() {
        // Finishing also triggers onDestroy, which posts the end message.
        this.finish();
        System.gc();
    }

    //开始宝藏抽红包的Dialog
    public void showChouHongBao() {
        // A new full-screen dialog is built on every call. isChouBtClick is set true when it is
        // built, and the first tap on the draw button sets it false, so further taps and the close
        // button do nothing until finishChouHongBao sets it true again.
        open_dialog = new Dialog(RedEnvelopesActivity.this, R.style.CommonDialog_MeVip);
        open_dialog.setContentView(R.layout.red_reward_chou);
        Window window = open_dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;   //高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        RelativeLayout red_reward_open_dialog_bg = (RelativeLayout) open_dialog.findViewById(R.id.red_reward_open_dialog_bg);


        ImageView red_reward_open_close = (ImageView) open_dialog.findViewById(R.id.red_reward_open_close);
        red_reward_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isChouBtClick) {//流程控制
                    return;
                }
                open_dialog.dismiss();
            }
        });

        red_reward_open_caishen = (ImageView) open_dialog.findViewById(R.id.red_reward_open_caishen);
        red_reward_open_btn = (ImageView) open_dialog.findViewById(R.id.red_reward_open_btn);
        isChouBtClick = true;
        red_reward_open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isChouBtClick) {//流程控制
                    return;
                }
                // Cleared before the animation starts so that a second tap cannot send a second
                // draw request.
                isChouBtClick = false;
                //聚宝
                Animation translate = AnimationUtils.loadAnimation(RedEnvelopesActivity.this, R.anim.caishen_y);
                red_reward_open_caishen.startAnimation(translate);

                // The request waits 2500 ms so the animation plays before the result dialog
                // replaces this dialog.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.chouHongBao(userID);
                    }
                }, (long) (2500));
            }
        });

        open_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // The Back key is consumed, so this dialog closes only through its close button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        open_dialog.show();
    }


    //返回红包结果的Dialog
    public void showResultHongBao(String money) {
        // Shows the amount string exactly as the server returned it. The share button closes this
        // dialog and opens the share popup, and the details button opens the wallet detail screen.
        // Back is blocked here as in the draw dialog.
        result_dialog = new Dialog(RedEnvelopesActivity.this, R.style.CommonDialog_MeVip);
        result_dialog.setContentView(R.layout.red_reward_result);
        Window window = result_dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;   //高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        LinearLayout red_reward_result_up = (LinearLayout) result_dialog.findViewById(R.id.red_reward_result_up);
        RelativeLayout red_reward_result_down = (RelativeLayout) result_dialog.findViewById(R.id.red_reward_result_down);


        TextView red_reward_result_tv = (TextView) result_dialog.findViewById(R.id.red_reward_result_tv);
        red_reward_result_tv.setText(money);
        ImageView red_reward_result_fenxiang = (ImageView) result_dialog.findViewById(R.id.red_reward_result_fenxiang);
        red_reward_result_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (result_dialog != null) {
                    result_dialog.dismiss();
                }

                mPopwindow = new SharePopwindow(RedEnvelopesActivity.this, itemsFenXiangOnClick, false);
                mPopwindow.setRelativeLayoutBG(ReadSettingManager.getInstance().isNightMode());
                mPopwindow.showAtLocation(red_reward_result_fenxiang, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        red_reward_result_btn = (ImageView) result_dialog.findViewById(R.id.red_reward_result_close);
        red_reward_result_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                result_dialog.dismiss();
            }
        });


        red_reward_result_mingxi = (ImageView) result_dialog.findViewById(R.id.red_reward_result_mingxi);
        red_reward_result_mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MyWalletDetailActivity.startActivity(RedEnvelopesActivity.this);
            }
        });
        result_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The draw dialog is closed only while it is still showing and the activity is not
        // finishing; the result dialog is also shown only while the activity is not finishing.
        if (!isFinishing() && open_dialog != null && open_dialog.isShowing()) {
            open_dialog.dismiss();
        }
        if (!isFinishing()) {
            result_dialog.show();
        }
        // The list is reloaded so that the chance count and the winners reflect this draw.
        mPresenter.getHongBaoList(userID);
        mRefreshLinearLayout.startRefresh();
    }

    @Override
    public void finishChouHongBao(LoginBean mLoginBean) {
        if (red_reward_open_caishen != null) {
            red_reward_open_caishen.clearAnimation();
        }
        isChouBtClick = true;

        if (mLoginBean != null) {
            if (mLoginBean.ok) {
                RxBus.getInstance().post(new ReadJiangLIEvent());
                showResultHongBao(mLoginBean.getLe_money());
            } else {
                ToastUtils.show(mLoginBean.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    /**
     * A new dialog is built on every call; Back is blocked, so only its close button dismisses it.
     */
    public void showNoCount() {
        no_count_dialog = new Dialog(RedEnvelopesActivity.this, R.style.dialog);
        no_count_dialog.setContentView(R.layout.red_reward_no_conut);
        no_count_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        ImageView red_reward_no_count_close = (ImageView) no_count_dialog.findViewById(R.id.red_reward_no_count_close);
        red_reward_no_count_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                no_count_dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            no_count_dialog.show();
        }

    }


    //截取scrollview的屏幕
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // The bitmap height is the sum of the children's heights and its width is the scroll
        // view's width; for example, children of 1200 px and 300 px give a bitmap 1500 px tall.
        // RGB_565 stores 2 bytes per pixel and has no alpha channel. Bitmap.createBitmap throws if
        // either size is 0.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public String saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String appDir = "";
        // 项目私有目录, 卸载 app 会删除.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the app-specific pictures directory is used; older versions write
            // under the external storage root.
            appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "dearxy";
        } else {
            appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        }
        File appDirFile = new File(appDir);
        if (!appDirFile.exists()) {
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            appDirFile.mkdir();
        }
        // A millisecond timestamp names the file, so each call writes a new JPEG at quality 60; an
        // IOException is printed and not rethrown.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appDir + "/" + fileName;
    }


    //分享到朋友圈
    public Bitmap fenxiangBitMap;


    private void shareToMoment(Bitmap toBitmap, int cType) {
        // The bitmap is saved first so that WXsharePic can share it by file path.
        String path = saveImageToGallery(toBitmap);
        WXsharePic("he" + System.currentTimeMillis(), true, toBitmap, path, cType);
    }


    /**
     * Uses the file path when one is given and falls back to passing the bitmap itself. The
     * thumbnail is a 200x200 scaled copy encoded as JPEG at quality 100 by getBitmapByte, and the
     * transaction id is ObjectId followed by the current milliseconds.
     */
    public void WXsharePic(String ObjectId, boolean bTimeLine, Bitmap imageObj, String loadPath, int cType) {
        Bitmap bitmap;
        WXImageObject imgObj;
        if (!TextUtils.isEmpty(loadPath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(loadPath);
        } else {
            imgObj = new WXImageObject(imageObj);
        }


        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The scaled copy must be made before imageObj is recycled, because a recycled bitmap can
        // no longer be drawn or scaled.
        bitmap = Bitmap.createScaledBitmap(imageObj, 200, 200, true);
        imageObj.recycle();// 自由选择是否进行回收
        msg.thumbData = getBitmapByte(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ObjectId + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = cType;
        App.mWxApi.sendReq(req);
    }

    public byte[] getBitmapByte(Bitmap bitmap) {
        // Encodes the bitmap as JPEG at quality 100 into memory; closing a ByteArrayOutputStream
        // does not discard its bytes, so toByteArray still returns them.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static Bitmap drawTextToBitmap(Context mContext, int gResId, int number) {
        //获取资源配置属性
        String nn = String.valueOf(number);
        // The text size is 12 times the display density, so it is 36 px at density 3.
        Resources resources = mContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        //获取主题背景位图
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
        //支持修改
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        //初始化画布
        Canvas canvas = new Canvas(bitmap);
        //设置画笔：颜色、字号
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize((int) (12 * scale));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // The alignment decides what the fixed anchor point means: the text's centre for numbers
        // above 9, and its right edge otherwise. For example, 7 ends at x = 320 while 25 is
        // centred on 320.
        if (number > 9) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(nn, 0, nn.length(), bounds);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int x = (bitmapWidth - bounds.width()) / 2;
        int y = (bitmapHeight - bounds.height()) / 2;

        int malcar = 320;
        int malcary = 496;
        //绘制文字
        canvas.drawText(nn, malcar, malcary, paint);
        return bitmap;
    }


    public void shareQQ() {
        // The app name is used both as the share title and as the app name parameter.
        String fileUrl = getResources().getString(R.string.app_name);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        final Bundle params = new Bundle();

        params.putInt("req_type", 1);  //类型
        params.putString("title", fileUrl);  //标题
        params.putString("summary", "在【乐读文学】天天抢红包 还有海量全本小说无限畅读 快来阅读吧");  //描述
        params.putString("targetUrl", "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.lefee.ireader&fromcase=40003");  //地址
        params.putString("imageUrl", "http://img.appsite.example/image/ic_launcher.png"); //图片地址
        params.putString("appName", getResources().getString(R.string.app_name));//应用名称
        // The result arrives in qqShareListener, either directly or through onActivityResult.
        tencent.shareToQQ(RedEnvelopesActivity.this, params, qqShareListener);
    }

    /**
     * A completed QQ share takes the same path as HongBaoFenXiangEvent: it shows the spinner and
     * calls AddLotteryLog. Errors toast their error code, and a cancel toasts a notice.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (mCustomProgressDialog1 != null) {
                mCustomProgressDialog1.show();//加载进度条
            }
            mPresenter.AddLotteryLog(userID);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("分享失败: " + uiError.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * The message and request are built on the calling thread; a worker thread loads a 200x200
     * launcher-icon thumbnail, and both the success path and the fallback path post the thumbnail
     * attachment and the send back onto the main handler.
     */
    private void shareWebPage(int type) {

        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.lefee.ireader&fromcase=40003";//这儿放分享的链接
        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = getResources().getString(R.string.app_name);
        msg.description = "在【乐读文学】天天抢红包，还有海量全本小说无限畅读，快来阅读吧。";

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = type;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.skipMemoryCache(false);//使用内存缓存
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    //   请求的时候设置，可以设置高优先级
                    requestOptions.priority(Priority.HIGH);
                    requestOptions.centerCrop();

                    // Glide's blocking get() may not run on the main thread, which is why the load
                    // happens on the new thread.
                    final Bitmap myBitmap_select = Glide.with(RedEnvelopesActivity.this)
                            .asBitmap()
                            .load(R.mipmap.ic_launcher)
                            .apply(requestOptions)
                            .into(200, 200)
                            .get();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 32 * 1024 caps the thumbnail at 32768 bytes.
                            msg.thumbData = bmpToByteArray(myBitmap_select, 32 * 1024);
                            boolean b = App.mWxApi.sendReq(req);
                            LogUtils.e("b ======================= " + b);
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the Glide load throws, the icon is decoded directly from
                            // resources at full size and then compressed under the same cap.
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            msg.thumbData = bmpToByteArray(thumb, 32 * 1024);
                            boolean b = App.mWxApi.sendReq(req);
                            LogUtils.e("b ======================= " + b);
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * Tries PNG first, then JPEG at qualities 100, 90 and so on down to 20, 9 tries at most; the
     * loop stops at the first size within maxSize, or when the quality would reach 10, so the
     * returned bytes can still exceed maxSize. For example, a 50 KB PNG becomes 40 KB as JPEG 100
     * and 30 KB at 90, which stops the loop under a 32 KB cap.
     */
    public static byte[] bmpToByteArray(Bitmap imageBitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int option = 100;

        while (output.toByteArray().length > maxSize && option != 10) {  //循环判断压缩后图片是否大于maxSize,大于继续压缩
            LogUtils.e("output.toByteArray().length   " + output.toByteArray().length);
            // The stream is cleared first so each try replaces the previous output instead of
            // adding to it.
            output.reset();//重置baos即清空baos
            //这里压缩option%，把压缩后的数据存放到baos中
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, option, output);
            option -= 10;//每次都减少10
        }
        return output.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with this request code are handed to the Tencent SDK, which then calls
        // qqShareListener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    @Override
    public void finishMyHongBaoListResult(HongBaoBean resultData) {

    }

    @Override
    public void complete() {

    }
}
