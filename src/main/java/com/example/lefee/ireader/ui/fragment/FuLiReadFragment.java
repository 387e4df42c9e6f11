/*
 * Shows a list of reward tasks (video, red packet, reading, sign-in, friend invite, invitation
 * code, phone bind, WeChat bind, profile update) and lets the user act on each one. setUpAdapter
 * inflates one layout holding every task row and adds it to the pull-to-refresh container.
 * processLogic asks the presenter for the task data after a short delay, and finishFuL fills the
 * rows and caches one bean per task. Click handlers, bus events and the WeChat broadcast receiver
 * read those cached beans and send presenter requests. Each result callback then reloads the data
 * through getFuLi, which redraws every row.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BangDingEvent;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MeToUpdateMessage;
import com.example.lefee.ireader.event.ReadFuLiCloseMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.UpdateUserEvent;
import com.example.lefee.ireader.model.bean.Invit;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MBBind;
import com.example.lefee.ireader.model.bean.QiangHongBaoBean;
import com.example.lefee.ireader.model.bean.Rating;
import com.example.lefee.ireader.model.bean.Read;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.ShareCode;
import com.example.lefee.ireader.model.bean.Sign;
import com.example.lefee.ireader.model.bean.UserUpdate;
import com.example.lefee.ireader.model.bean.Video;
import com.example.lefee.ireader.model.bean.WXBind;
import com.example.lefee.ireader.model.bean.packages.FuLiPackage;
import com.example.lefee.ireader.presenter.FuLiPresenter;
import com.example.lefee.ireader.presenter.contract.FuLiContract;
import com.example.lefee.ireader.ui.activity.BangDingSJActivity;
import com.example.lefee.ireader.ui.activity.LoginActivity;
import com.example.lefee.ireader.ui.activity.MeInviteFriends;
import com.example.lefee.ireader.ui.activity.MeInviteFriendsWebViewActivity;
import com.example.lefee.ireader.ui.activity.QianDaoLiActivity;
import com.example.lefee.ireader.ui.activity.ReadTimeJiangLiActivity;
import com.example.lefee.ireader.ui.activity.redreward.RedEnvelopesActivity;
import com.example.lefee.ireader.ui.adapter.FuLiAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

/**
 * Implements the FuLiContract view. The presenter created in bindPresenter calls back into
 * finishFuL, WXLoginResult, finishSendRewarrd and finshSharecode, and through the base class into
 * showError and complete.
 */
public class FuLiReadFragment extends BaseMVPFragment<FuLiContract.Presenter> implements FuLiContract.View {
    LinearLayout me_layout;
    private LayoutInflater inflater;
    /**
     * Broadcast action matched in WxLoginReceiver; setUpAdapter builds its IntentFilter from the
     * same literal, so both must change together.
     */
    public static final String WX_Login_ACTION = "wxLogin";
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.mefragment_scroll)
    RefreshLinearLayout mRefreshLinearLayout;

    /**
     * Shown before most presenter requests and dismissed in the matching result callback; on a
     * successful reward or share-code result it stays up until finishFuL dismisses it after the
     * reload.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Registered in setUpAdapter and unregistered in onDestroy.
     */
    private WxLoginReceiver receiver;
    private FuLiAdapter mHotCommentAdapter;
    TextView mTextView_fuli_video_play;
    LinearLayout mLinearLayout_fuli_qianghongbao_layout;
    TextView mTextView_fuli_qianghongbao_play;
    RelativeLayout fuli_qianghongbao_button_layout;
    TextView mTextView_qianghongbao_title;
    TextView mTextView_qianghongbao_miaoshu;

    LinearLayout mLinearLayout_fuli_yuedu_layout;
    TextView mTextView_fuli_yuedu_duihuan;
    TextView mTextView_fuli_qiandao_duihuan;
    private TextView mTextView_fuli_yaoqinghaoyou_button;
    private TextView mTextView_fuli_lingqu_yaoqingma_button;

    TextView mTextView_fuli_bangding_bt;
    private TextView mTextView_fuli_bangding_wx;
    private TextView mTextView_fuli_wanshanziliao_bt;

    private TextView mTextView_shipin_title;
    private TextView mTextView_shipin_miaoshu;
    private TextView mTextView_yuedu_title;
    private TextView mTextView_yuedu_miaoshu;
    private TextView mTextView_qiandao_title;
    private TextView mTextView_qiandao_miaoshu;
    private TextView mTextView_yaoqing_title;
    private TextView mTextView_yaoqing_miaoshu;
    private TextView mTextView_lingqu_title;
    private TextView mTextView_lingqu_miaoshu;

    private TextView mTextView_shouji_title;
    private TextView mTextView_shouji_miaoshu;

    private TextView mTextView_wx_title;
    private TextView mTextView_wx_miaoshu;

    private TextView mTextView_wanshanziliao_title;
    private TextView mTextView_wanshanziliao_miaoshu;

    LinearLayout fuli_yuedu_shipin;
    LinearLayout fuli_yuedu_yaoqinghaoyou;
    LinearLayout fuli_yuedu_qiandao;
    LinearLayout fuli_yuedu_yaoqingma;
    LinearLayout fuli_yuedu_bangdingshouji;
    LinearLayout fuli_yuedu_bangdingweixin;
    LinearLayout fuli_yuedu_wanshanziliao;

    /**
     * The bean fields below cache the latest task data from finishFuL; click handlers and ad
     * callbacks read their state, where 0 greys the button and makes a tap do nothing.
     */
    private UserUpdate mFuLiBean_UPDATE;
    private Read mFuLiBean_YueDu;
    private ShareCode mFuLiBean_lingqu;
    private Sign mFuLiBean_QingDao;
    private Invit mFuLiBean_YaoQing;
    private Video mFuLiBean_ShiPin;
    private MBBind mFuLiBean_SJ;
    private WXBind mFuLiBean_WX;
    private Rating mpingfen;
    private QiangHongBaoBean mQiangHongBaoBean;
    /**
     * Created lazily by initAD on the first tap of the video task, and released and set to null in
     * onDestroy.
     */
    private LannoToVideo mLannoToVideo;
    RelativeLayout fuli_shipin_button_layout;
    RelativeLayout fuli_yaoqing_button_layout;
    RelativeLayout fuli_yuedu_button_layout;
    RelativeLayout fuli_qiandao_button_layout;
    RelativeLayout fuli_lingqu_button_layout;
    RelativeLayout fuli_bangdingsj_button_layout;
    RelativeLayout fuli_bangdingwx_button_layout;
    RelativeLayout fuli_wanshanziliao_button_layout;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; used for the delayed reload
     * after bus messages and for delivering the reward result.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean isInitAD = false;
    /**
     * True from onVideoReadyed until onVideoClose; a tap on the video row calls show() only while
     * it is true.
     */
    boolean isPlayVideo = false;
    // set when the user tapped the video task before the ad was loaded; the ad is shown once ready
    boolean isInitPlayVideo = false;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Widget setup is done entirely by setUpAdapter, which needs the bound refresh views to
        // exist already.
        setUpAdapter();
    }

    /**
     * Registers the WeChat-login receiver, inflates the task-list layout, looks up every row's
     * title, description, button text and button background view, then puts the layout into the
     * refresh container; the click wiring in initClick depends on these lookups having run.
     */
    private void setUpAdapter() {
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(getContext());

        receiver = new WxLoginReceiver();
        IntentFilter filter = new IntentFilter(
                "wxLogin");
        // Listens only for the "wxLogin" action; the registration goes through ReceiverUtils
        // rather than straight to the context.
        ReceiverUtils.registerAppOnly(getContext(), receiver, filter);
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the layout is handed to mRefreshLinearLayout below
        // instead of being attached here.
        me_layout = (LinearLayout) inflater.inflate(R.layout.fragment_fuli_item, null);
        mTextView_fuli_video_play = (TextView) me_layout.findViewById(R.id.fuli_video_play);


        mLinearLayout_fuli_qianghongbao_layout = (LinearLayout) me_layout.findViewById(R.id.fuli_qianghongbao);
        mTextView_fuli_qianghongbao_play = (TextView) me_layout.findViewById(R.id.fuli_qianghongbao_play);
        fuli_qianghongbao_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_qianghongbao_button_layout);
        mTextView_qianghongbao_title = (TextView) me_layout.findViewById(R.id.fuli_qianghongbao_title);
        mTextView_qianghongbao_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_qianghongbao_miaoshu);


        mTextView_fuli_yuedu_duihuan = (TextView) me_layout.findViewById(R.id.fuli_yuedu_duihuan);

        mTextView_fuli_qiandao_duihuan = (TextView) me_layout.findViewById(R.id.fuli_qiandao_duihuan);
        mTextView_fuli_yaoqinghaoyou_button = (TextView) me_layout.findViewById(R.id.fuli_yaoqinghaoyou_button);
        mTextView_fuli_bangding_bt = (TextView) me_layout.findViewById(R.id.fuli_shouji_bt);
        mTextView_fuli_bangding_wx = (TextView) me_layout.findViewById(R.id.fuli_wx_bt);
        mTextView_fuli_wanshanziliao_bt = (TextView) me_layout.findViewById(R.id.fuli_wanshanziliao_bt);
        mTextView_fuli_lingqu_yaoqingma_button = (TextView) me_layout.findViewById(R.id.fuli_lingqu_yaoqingma_button);

        mTextView_shipin_title = (TextView) me_layout.findViewById(R.id.fuli_shipin_title);
        mTextView_shipin_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_shipin_miaoshu);
        mTextView_yuedu_title = (TextView) me_layout.findViewById(R.id.fuli_yuedu_title);
        mTextView_yuedu_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_yuedu_miaoshu);
        mTextView_qiandao_title = (TextView) me_layout.findViewById(R.id.fuli_qiandao_title);
        mTextView_qiandao_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_qiandao_miaoshu);
        mTextView_yaoqing_title = (TextView) me_layout.findViewById(R.id.fuli_haoyou_title);
        mTextView_yaoqing_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_haoyou_miaoshu);
        mTextView_lingqu_title = (TextView) me_layout.findViewById(R.id.fuli_lingquyaoqing_title);
        mTextView_lingqu_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_lingquyaoqing_miaoshu);

        mTextView_shouji_title = (TextView) me_layout.findViewById(R.id.fuli_shouji_title);
        mTextView_shouji_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_shouji_miaoshu);

        mTextView_wx_title = (TextView) me_layout.findViewById(R.id.fuli_wx_title);
        mTextView_wx_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_wx_miaoshu);

        mTextView_wanshanziliao_title = (TextView) me_layout.findViewById(R.id.fuli_wanshanziliao_title);
        mTextView_wanshanziliao_miaoshu = (TextView) me_layout.findViewById(R.id.fuli_wanshanziliao_miaoshu);

        fuli_yuedu_shipin = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_shipin);
        mLinearLayout_fuli_yuedu_layout = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_layout);
        fuli_yuedu_yaoqinghaoyou = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_yaoqinghaoyou);
        fuli_yuedu_qiandao = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_qiandao);
        fuli_yuedu_yaoqingma = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_yaoqingma);
        fuli_yuedu_bangdingshouji = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_bangdingshouji);
        fuli_yuedu_bangdingweixin = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_bangdingweixin);
        fuli_yuedu_wanshanziliao = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_wanshanziliao);

        fuli_shipin_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_shipin_button_layout);
        fuli_yaoqing_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_yaoqinghaoyou_button_layout);
        fuli_yuedu_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_yuedu_button_layout);
        fuli_qiandao_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_qiandao_button_layout);
        fuli_lingqu_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_lingqu_button_layout);
        fuli_bangdingsj_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_bangdingsj_button_layout);
        fuli_bangdingwx_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_bangdingwx_button_layout);
        fuli_wanshanziliao_button_layout = (RelativeLayout) me_layout.findViewById(R.id.fuli_wanshanziliao_button_layout);
        // Makes the task rows the content of the pull-to-refresh container; hiding the empty view
        // lets the rows show before the first data arrives.
        mRefreshLinearLayout.addMeView(me_layout);
        mRefreshLinearLayout.hideEmptyView();


    }

    /**
     * Shows a dialog for entering an invitation code.
     */
    public void showYQM() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fuli_yaoqingma_dialog, null);
        final EditText edit = (EditText) view.findViewById(R.id.editText);
        new AlertDialog.Builder(getContext())
                .setTitle(StringUtils.setTextLangage("\u8bf7\u8f93\u5165\u9080\u8bf7\u7801"))
                .setView(view)
                .setPositiveButton(StringUtils.setTextLangage("\u786e\u5b9a"), new DialogInterface.OnClickListener() {
                    // Sends the code exactly as typed, with no trim or empty check, together with
                    // the stored user id; finshSharecode gets the result and handles the progress
                    // dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        String UserId = PreferencesUtils.getUserId(getContext());
                        mProgressDialog.show();
                        mPresenter.sendSharecode(UserId, edit.getText().toString());
                    }
                })
                .setNegativeButton(StringUtils.setTextLangage("\u53d6\u6d88"), null)
                .create().show();
    }

    /**
     * Creates the rewarded-video object with a fixed id and attaches the listener whose callbacks
     * drive the video button: ready enables it and may auto-play a pending tap, close claims the
     * reward. Each call replaces any earlier object, and the click handler only calls it while the
     * field is null.
     */
    public void initAD() {
        mLannoToVideo = new LannoToVideo(getActivity(), "292A1A6B3");
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoReward(String msg) {
                LannoToLog.e("\u5f00\u53d1\u8005\u5956\u52b1\u56de\u8c03 onVideoReward onVideoReward   " + msg);
                try {
                    new JSONObject(msg).getString("key");
                } catch (Exception e) {

                }

            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("\u5f00\u53d1\u8005\u51c6\u5907\u5b8c\u6210\u56de\u8c03 onVideoReadyed onVideoReadyed");

                isPlayVideo = true;
                if (mFuLiBean_ShiPin != null) {
                    if (mFuLiBean_ShiPin.getState() == 0) {
                        fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                    } else {
                        // The pending flag is cleared right after showing, so a later ready
                        // callback does not start the video again by itself.
                        if (isInitPlayVideo) {
                            mLannoToVideo.show();
                            isInitPlayVideo = false;
                        }
                        fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);

                    }
                    mTextView_fuli_video_play.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getButton()));
                } else {
                    mTextView_fuli_video_play.setText(StringUtils.setTextLangage("\u9a6c\u4e0a\u53bb"));
                    fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);

                    if (isInitPlayVideo) {
                        mLannoToVideo.show();
                        isInitPlayVideo = false;
                    }
                }
            }

            @Override
            public void onVideoFail() {
                LannoToLog.e("\u5f00\u53d1\u8005\u5931\u8d25\u56de\u8c03 onVideoFail onVideoFail");
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("\u5f00\u53d1\u8005\u5173\u95ed\u56de\u8c03 onVideoClose onVideoClose");
                isPlayVideo = false;
                mTextView_fuli_video_play.setText(StringUtils.setTextLangage("\u52a0\u8f7d\u4e2d"));
                fuli_shipin_button_layout.setBackgroundResource(R.drawable.yueduliangji_yiling_bg);
                mProgressDialog.show();
                String UserId = PreferencesUtils.getUserId(getContext());
                mPresenter.sendRewad(UserId, mFuLiBean_ShiPin.getId());
            }

            @Override
            public void onVideoClick(String msg) {
                LannoToLog.e("\u5f00\u53d1\u8005\u70b9\u51fb\u56de\u8c03 onVideoClick onVideoClick");
            }

            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("\u5f00\u53d1\u8005\u56de\u8c03  onVideoShowSuccess onVideoShowSuccess");
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommnetRefreshMessage msg) -> {

                    // Only message types 4, 5 and 7 trigger a reload, 300 ms later; for example a
                    // type 4 message posts getFuLi after 300 ms, while a type 3 message is
                    // ignored.
                    if (msg.Type == 4 || msg.Type == 5 || msg.Type == 7) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String UserId = PreferencesUtils.getUserId(getContext());
                                mPresenter.getFuLi(UserId);
                            }
                        }, 300);
                    }
                }));
        // Pull-to-refresh reloads the list; finishFuL ends the refresh animation through
        // finishRefresh.
        mRefreshLinearLayout.setOnRefreshListener(() -> {
            String UserId = PreferencesUtils.getUserId(getContext());
            mPresenter.getFuLi(UserId);

        });
        // Retry from the error page shows the loading state first, and finishFuL or showError
        // replaces it.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();

                String UserId = PreferencesUtils.getUserId(getContext());
                mPresenter.getFuLi(UserId);
            }
        });
        // Opens the invitation-code dialog only while that task is still available (state not 0).
        fuli_yuedu_yaoqingma.setOnClickListener(v -> {
            if (mFuLiBean_lingqu.getState() == 0) {
                return;
            }
            showYQM();
        });
        // Starts the WeChat authorisation flow; the code comes back through WxLoginReceiver.
        fuli_yuedu_bangdingweixin.setOnClickListener(v -> {
            if (mFuLiBean_WX.getState() == 0) {
                return;
            }
            wxLogin();
        });
        // The red-packet bean may be null when the server sends no red-packet task, so it is
        // checked before its state.
        mLinearLayout_fuli_qianghongbao_layout.setOnClickListener(v -> {
            if (mQiangHongBaoBean == null) {
                return;
            }
            if (mQiangHongBaoBean.getState() == 0) {
                return;
            }
            RedEnvelopesActivity.startActivity(getContext(), "0");
        });
        // Opens the phone-binding screen; when it finishes, a BangDingEvent on the bus triggers
        // the reload below.
        fuli_yuedu_bangdingshouji.setOnClickListener(v -> {
            if (mFuLiBean_SJ.getState() == 0) {
                return;
            }
            BangDingSJActivity.startActivity(getContext());
        });
        // Profile editing is asked for through the bus rather than by starting a screen here; the
        // UpdateUserEvent handler below refreshes the list afterwards.
        fuli_yuedu_wanshanziliao.setOnClickListener(v -> {
            if (mFuLiBean_UPDATE.getState() == 0) {
                return;
            }
            RxBus.getInstance().post(new MeToUpdateMessage());

        });
        // Any binding event reloads the task list with the progress dialog shown.
        addDisposable(RxBus.getInstance().toObservable(BangDingEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BangDingEvent accEvent) -> {
                    mProgressDialog.show();
                    String UserId = PreferencesUtils.getUserId(getContext());
                    mPresenter.getFuLi(UserId);
                }));
        // Reloads only while the profile task is still open (state 1), so the row changes once the
        // update is rewarded; with any other state, or no data yet, the event is ignored.
        addDisposable(RxBus.getInstance().toObservable(UpdateUserEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UpdateUserEvent accEvent) -> {
                    if (mFuLiBean_UPDATE != null) {
                        if (mFuLiBean_UPDATE.getState() == 1) {
                            mProgressDialog.show();
                            String UserId = PreferencesUtils.getUserId(getContext());
                            mPresenter.getFuLi(UserId);
                        }


                    }

                }));
        // A non-empty URL from the server opens the web invite page; otherwise the built-in invite
        // screen is opened with the rule text. Both get the invite code.
        fuli_yuedu_yaoqinghaoyou.setOnClickListener(v -> {
            if (mFuLiBean_YaoQing.getState() == 0) {
                return;
            }
            if (!TextUtils.isEmpty(mFuLiBean_YaoQing.getUrl())) {
                MeInviteFriendsWebViewActivity.startActivity(getContext(), mFuLiBean_YaoQing.getUrl(), mFuLiBean_YaoQing.getInvitCode());
            } else {
                MeInviteFriends.startActivity(getContext(), mFuLiBean_YaoQing.getRule(), mFuLiBean_YaoQing.getInvitCode());
            }
        });
        // When the button label equals a fixed text, a bus message is posted so another component
        // can respond. Otherwise the reading-reward screen opens with the time stored under
        // "time_R", formatted by StringUtils.getTime. With nothing stored, the default "0" gives
        // getTime(0). The stored value must be a decimal integer string for Integer.parseInt.
        mLinearLayout_fuli_yuedu_layout.setOnClickListener(v -> {
            if (mFuLiBean_YueDu.getState() == 0) {
                return;
            }
            if (mFuLiBean_YueDu.getButton().equals("\u53bb\u9605\u8bfb")) {
                RxBus.getInstance().post(new ReadFuLiCloseMessage());
            } else {
                String Time = PreferencesUtils.getPreferences(getContext(), "time_R", "0");
                ReadTimeJiangLiActivity.startActivity(getContext(), StringUtils.getTime(Integer.parseInt(Time)));
            }


        });
        fuli_yuedu_qiandao.setOnClickListener(v -> {
            if (mFuLiBean_QingDao.getState() == 0) {
                return;
            }
            QianDaoLiActivity.startActivity(getContext());
        });
        // On the first tap the video object does not exist yet, so the button shows the loading
        // look, a pending play is recorded and initAD starts loading; onVideoReadyed then plays
        // it. Later taps call show() only while isPlayVideo is true, so taps during loading or
        // after a close do nothing.
        fuli_yuedu_shipin.setOnClickListener(v -> {
            if (mFuLiBean_ShiPin.getState() == 0) {
                return;
            }
            if (mLannoToVideo == null) {
                // load the ad first and play it as soon as it is ready
                mTextView_fuli_video_play.setText(StringUtils.setTextLangage("\u52a0\u8f7d\u4e2d"));
                fuli_shipin_button_layout.setBackgroundResource(R.drawable.yueduliangji_yiling_bg);
                isInitPlayVideo = true;
                initAD();
            } else {
                if (isPlayVideo) {
                    if (mLannoToVideo != null)
                        mLannoToVideo.show();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.showLoading();

                String UserId = PreferencesUtils.getUserId(getContext());
                mPresenter.getFuLi(UserId);
            }
        }, 500);

    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    /***
     * Result of binding a WeChat account.
     */
    @Override
    public void WXLoginResult(LoginBean loginBean) {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (loginBean == null) {
            ToastUtils.show(getContext().getResources().getString(R.string.wangluoyichang));
        } else {
            if (loginBean.ok) {
                mProgressDialog.show();
                String UserId = PreferencesUtils.getUserId(getContext());
                mPresenter.getFuLi(UserId);
                PreferencesUtils.savePreferences(getActivity(), "IS_LOAD_ME_DATA", true);
                PreferencesUtils.savePreferences(getActivity(), "if_online", true);
                PreferencesUtils.savePreferences(getActivity(), "youke_if_online", true);

            } else {
                String msg = loginBean.getMsg();
                // A substring match, so any server message containing that text takes the dialog
                // path.
                if (msg.indexOf("\u5df2\u88ab\u7ed1\u5b9a") != -1) {
                    final String msg1 = StringUtils.setTextLangage("\u8be5\u5fae\u4fe1\u5df2\u88ab\u7ed1\u5b9a\uff0c\u662f\u5426\u8df3\u8f6c\u81f3\u767b\u5f55\u754c\u9762");
                    final CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, msg1,
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        LoginActivity.startActivity(getActivity());
                                    }
                                }
                            });
                    dialog.setTitle(msg1);
                    dialog.show();
                    dialog.setContentGone();
                } else {
                    ToastUtils.show(loginBean.getMsg());
                }
            }
        }
    }

    @Override
    public void finishFuL(FuLiPackage flp) {
        mRefreshLayout.showFinish();
        mRefreshLinearLayout.finishRefresh();
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (flp == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            mRefreshLayout.showError();
        } else {
            // ok false means the server rejected the request; its message is shown as a toast over
            // the error page.
            if (flp.ok) {
                mFuLiBean_SJ = flp.getMBBind();
                if (mFuLiBean_SJ != null) {
                    fuli_yuedu_bangdingshouji.setVisibility(View.VISIBLE);
                    mTextView_shouji_title.setText(StringUtils.setTextLangage(mFuLiBean_SJ.getTitle()));
                    mTextView_shouji_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_SJ.getContent()));
                    mTextView_fuli_bangding_bt.setText(StringUtils.setTextLangage(mFuLiBean_SJ.getButton()));
                    // State 0 greys the button, matching the click handler, which ignores taps in
                    // that state.
                    if (mFuLiBean_SJ.getState() == 0) {
                        fuli_bangdingsj_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                    } else {
                        fuli_bangdingsj_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                    }

                } else {
                    fuli_yuedu_bangdingshouji.setVisibility(View.GONE);
                }

                mFuLiBean_WX = flp.getWXBind();
                if (mFuLiBean_WX == null) {
                    mRefreshLayout.showError();
                    return;
                }
                mTextView_wx_title.setText(StringUtils.setTextLangage(mFuLiBean_WX.getTitle()));
                mTextView_wx_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_WX.getContent()));
                mTextView_fuli_bangding_wx.setText(StringUtils.setTextLangage(mFuLiBean_WX.getButton()));
                if (mFuLiBean_WX.getState() == 0) {
                    fuli_bangdingwx_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                } else {
                    fuli_bangdingwx_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }

                mQiangHongBaoBean = flp.getHongbao();
                if (mQiangHongBaoBean != null) {
                    mLinearLayout_fuli_qianghongbao_layout.setVisibility(View.VISIBLE);
                    if (mQiangHongBaoBean.getState() == 0) {
                        fuli_qianghongbao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                        mTextView_fuli_qianghongbao_play.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getButton()));
                    } else {
                        mTextView_fuli_qianghongbao_play.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getButton()));
                        fuli_qianghongbao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                    }
                    mTextView_qianghongbao_title.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getTitle()));
                    mTextView_qianghongbao_miaoshu.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getContent()));
                } else {
                    mLinearLayout_fuli_qianghongbao_layout.setVisibility(View.GONE);
                }


                mFuLiBean_UPDATE = flp.getUserUpdate();
                if (mFuLiBean_UPDATE == null) {
                    mRefreshLayout.showError();
                    return;
                }
                mTextView_wanshanziliao_title.setText(StringUtils.setTextLangage(mFuLiBean_UPDATE.getTitle()));
                mTextView_wanshanziliao_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_UPDATE.getContent()));
                mTextView_fuli_wanshanziliao_bt.setText(StringUtils.setTextLangage(mFuLiBean_UPDATE.getButton()));
                if (mFuLiBean_UPDATE.getState() == 0) {
                    fuli_wanshanziliao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                } else {
                    fuli_wanshanziliao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }


                mFuLiBean_lingqu = flp.getShareCode();
                if (mFuLiBean_lingqu != null) {
                    fuli_yuedu_yaoqingma.setVisibility(View.VISIBLE);
                    mTextView_lingqu_title.setText(StringUtils.setTextLangage(mFuLiBean_lingqu.getTitle()));
                    mTextView_lingqu_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_lingqu.getContent()));
                    mTextView_fuli_lingqu_yaoqingma_button.setText(StringUtils.setTextLangage(mFuLiBean_lingqu.getButton()));
                    if (mFuLiBean_lingqu.getState() == 0) {
                        fuli_lingqu_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                    } else {
                        fuli_lingqu_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                    }

                } else {
                    fuli_yuedu_yaoqingma.setVisibility(View.GONE);
                }

                mFuLiBean_ShiPin = flp.getVideo();
                if (mFuLiBean_ShiPin != null) {
                    fuli_yuedu_shipin.setVisibility(View.VISIBLE);
                    // State 0 greys the video button even while an ad is loading or ready, and the
                    // click handler then ignores taps.
                    if (mFuLiBean_ShiPin.getState() == 0) {
                        fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                        mTextView_fuli_video_play.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getButton()));
                    } else {
                        // while an ad is still loading, keep the loading label
                        if (isPlayVideo || mLannoToVideo == null) {
                            // Example: after onVideoClose claims a reward, the reload arrives with
                            // mLannoToVideo set and isPlayVideo false, so the loading label and
                            // background stay until the next onVideoReadyed. Before the first tap
                            // the object is null, so the server's button label is shown.
                            mTextView_fuli_video_play.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getButton()));
                            fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                        }

                    }
                    mTextView_shipin_title.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getTitle()));
                    mTextView_shipin_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getContent()));
                } else {
                    fuli_yuedu_shipin.setVisibility(View.GONE);
                }

                mFuLiBean_YaoQing = flp.getInvit();
                if (mFuLiBean_YaoQing != null) {
                    fuli_yuedu_yaoqinghaoyou.setVisibility(View.VISIBLE);
                    mTextView_yaoqing_title.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getTitle()));
                    mTextView_yaoqing_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getContent()));
                    mTextView_fuli_yaoqinghaoyou_button.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getButton()));
                    if (mFuLiBean_YaoQing.getState() == 0) {
                        fuli_yaoqing_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                    } else {
                        fuli_yaoqing_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                    }

                } else {
                    fuli_yuedu_yaoqinghaoyou.setVisibility(View.GONE);
                }

                mFuLiBean_QingDao = flp.getSign();
                if (mFuLiBean_QingDao == null) {
                    mRefreshLayout.showError();
                    return;
                }
                mTextView_qiandao_title.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getTitle()));
                mTextView_qiandao_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getContent()));
                mTextView_fuli_qiandao_duihuan.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getButton()));
                if (mFuLiBean_QingDao.getState() == 0) {
                    fuli_qiandao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                } else {
                    fuli_qiandao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }

                mFuLiBean_YueDu = flp.getRead();
                if (mFuLiBean_YueDu == null) {
                    mRefreshLayout.showError();
                    return;
                }
                mTextView_yuedu_title.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getTitle()));
                mTextView_yuedu_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getContent()));
                mTextView_fuli_yuedu_duihuan.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getButton()));
                if (mFuLiBean_YueDu.getState() == 0) {
                    fuli_yuedu_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                } else {
                    fuli_yuedu_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }
            } else {
                mRefreshLayout.showError();
                ToastUtils.show(flp.getMsg());
            }
        }

    }


    @Override
    protected FuLiContract.Presenter bindPresenter() {
        return new FuLiPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_fuli_read;
    }

    public void mainInitAD() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FuLiReadFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FuLiReadFragment");
    }

    /**
     * Saves FULI_TYPE "1" so that WxLoginReceiver accepts the returned code for this screen. If
     * the WeChat app is missing, a toast is shown and no request is sent. Otherwise a SendAuth
     * request asks for the snsapi_userinfo scope, and the state string is returned with the
     * response. The code is expected back as a "wxLogin" broadcast.
     */
    public void wxLogin() {
        PreferencesUtils.savePreferences(getContext(), "FULI_TYPE", "1");
        PreferencesUtils.savePreferencesWX_BD(getContext());
        boolean wxInstalledAndSupported = App.mWxApi.isWXAppInstalled();
        if (!wxInstalledAndSupported) {


            ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "yongle_wx_login";
        App.mWxApi.sendReq(req);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.e("FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy FuLiReadFragment  onDestroy");
        try {

            LannoToLog.d_developer("adslefee SDK", "cache Is Cleaning");
            if (mLannoToVideo != null) {

                mLannoToVideo.clearThread();
                mLannoToVideo = null;
            }
            getContext().unregisterReceiver(receiver);

        } catch (Exception e) {

        }
    }

    @Override
    public void finishSendRewarrd(RegisterBean bean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bean == null) {
                    ToastUtils.show(getResources().getString(R.string.wangluoyichang));
                    mProgressDialog.dismiss();
                } else {
                    if (bean.ok) {
                        ToastUtils.show(StringUtils.setTextLangage(bean.getMsg()));
                        String UserId = PreferencesUtils.getUserId(getContext());
                        mPresenter.getFuLi(UserId);
                        RxBus.getInstance().post(new ReadJiangLIEvent());
                    } else {
                        ToastUtils.show(bean.getMsg());
                        mProgressDialog.dismiss();
                    }

                }
            }
        });

    }

    @Override
    public void finshSharecode(LoginBean bean) {
        if (bean == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            mProgressDialog.dismiss();
            return;
        }
        if (bean.ok) {
            ToastUtils.show(bean.getMsg());
            String UserId = PreferencesUtils.getUserId(getContext());
            mPresenter.getFuLi(UserId);
            RxBus.getInstance().post(new ReadJiangLIEvent());
        } else {
            ToastUtils.show(bean.getMsg());
            mProgressDialog.dismiss();

        }
    }


    /**
     * Inner (non-static) receiver, so it reaches the fragment's presenter, dialog and context; it
     * must be unregistered in onDestroy along with the fragment.
     */
    public class WxLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WX_Login_ACTION)) {
                // Acts only when the stored WeChat type is 1 and FULI_TYPE is "1", the value
                // wxLogin saves. A login broadcast that does not meet both checks is ignored here.
                if (PreferencesUtils.getWXTYPE(getContext()) == 1 && PreferencesUtils.getFuLiType(getContext()).equals("1")) {
                    if (mProgressDialog != null)
                        mProgressDialog.show();
                    Bundle bundle = intent.getExtras();
                    // The "code" extra from the broadcast is sent with the user id to bind the
                    // account; the result arrives in WXLoginResult.
                    String code = bundle.getString("code");
                    String UserId = PreferencesUtils.getUserId(getContext());
                    mPresenter.sendWXbangding(code, UserId);
                }

            }
        }

    }

}
