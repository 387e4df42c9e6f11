/*
 * Runs a profile page: it inflates an item layout into a RefreshLinearLayout, wires each row to a
 * screen or action, and keeps name, balance, avatar and badges in step with SharedPreferences and
 * server replies. Requests go out through mPresenter (getMeData, sendAbout, getDeviceZhiWen,
 * SetMyBadgs, WXLoginResult, sendEndCancelAcnt) or, in youkeDengLu, straight through
 * RemoteRepository. Replies come back through the MeContract.View callbacks, which end the
 * pull-to-refresh, fill mMeBean and mAboutVersion, and rewrite keys such as USER_ID, USER_ld and
 * if_online. RxBus events from other screens trigger reloads, a youkeDengLu session or a teen-mode
 * restart, and a receiver for the wxLogin action passes a code into the presenter. SPLASHN_YOUKE
 * (default 1) is a one-shot flag: while it is 1, getData shows the error layout instead of
 * loading. initWidget, which calls setUpAdapter, has to run before initClick, processLogic and
 * onResume, because they use the views and fields it sets.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.biometricdemo.ACache;
import com.example.lefee.ireader.cartoon.utils.GlideCacheUtil;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.JieChuZhiWenMessage;
import com.example.lefee.ireader.event.LeDouBianHuaMessage;
import com.example.lefee.ireader.event.MainXiaoXiTipMessage;
import com.example.lefee.ireader.event.MeToUpdateMessage;
import com.example.lefee.ireader.event.NoticeMessage;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.event.ZhangHaoZhuXiaoSuccessMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.MePresenter;
import com.example.lefee.ireader.presenter.contract.MeContract;
import com.example.lefee.ireader.ui.activity.AboutActivity;
import com.example.lefee.ireader.ui.activity.BangDingSJActivity;
import com.example.lefee.ireader.ui.activity.FeedBackActivity;
import com.example.lefee.ireader.ui.activity.LoginActivity;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.MeReadLikeSelectActivity;
import com.example.lefee.ireader.ui.activity.MeVipActivity;
import com.example.lefee.ireader.ui.activity.MyDataSettingActivity;
import com.example.lefee.ireader.ui.activity.MyWalletDetailActivity;
import com.example.lefee.ireader.ui.activity.MyWalletDetailWebViewActivity;
import com.example.lefee.ireader.ui.activity.NoticeActivity;
import com.example.lefee.ireader.ui.activity.QSNDescActivity;
import com.example.lefee.ireader.ui.activity.QianDaoLiActivity;
import com.example.lefee.ireader.ui.activity.QuanZiActivity;
import com.example.lefee.ireader.ui.activity.RechargeActivity;
import com.example.lefee.ireader.ui.activity.TiXianActivity;
import com.example.lefee.ireader.ui.activity.YQMActivity;
import com.example.lefee.ireader.ui.activity.ZhangHaoAnQuanActivity;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.Constant;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.ShanDongViiew;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the fragment and the MeContract.View, and is the View.OnClickListener for every row
 * registered in initClick. A new row needs both a setOnClickListener there and a matching case in
 * onClick.
 */
public class MeFragment extends BaseMVPFragment<MeContract.Presenter> implements MeContract.View, View.OnClickListener {
    /**
     * Created and registered in setUpAdapter and unregistered in onDestroy. It passes wxLogin
     * broadcasts to the presenter.
     */
    private WxLoginReceiver receiver;
    private boolean isLoadData = false;
    private TextView ledou_youke;

    @BindView(R.id.mefragment_scroll)
    RefreshLinearLayout mRefreshLinearLayout;
    private ImageView mImageView_me_xiaoxi, mImageView_me_xiaoxi_tip;

    /**
     * Null until AboutResult gets a non-null reply. The refresh, NoticeMessage and
     * ReadJiangLIEvent paths call sendAbout only while this is still null, so a null reply makes
     * the next one of them ask again.
     */
    private AboutVersion mAboutVersion;
    /**
     * Profile from the last successful finishMeData, and null before that. While it is null, taps
     * on the profile, record and account-security rows show the huoqugerenshibai toast instead of
     * opening a screen.
     */
    private MeBean mMeBean;

    private ImageView image_logo;
    private TextView text_name;
    private TextView me_dianji_denglu;
    private TextView me_yuyan_textview;
    LinearLayout me_layout;
    private TextView me_exit_tv;
    private TextView mTextView_kkk;

    /**
     * Used both for the IntentFilter in setUpAdapter and for the action check in
     * WxLoginReceiver.onReceive, so both sides always agree.
     */
    public static final String WX_Login_ACTION = "wxLogin";
    private TextView mTextView_tv_qingchuhuancun;
    private TextView mLeDou;

    /**
     * Bound to the main looper, so the delayed and posted runnables run on the UI thread. These
     * are the 800 ms setMeFragment call, the 300 ms restart task and the download-failure toast,
     * which is posted from the download thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView isVip;
    /**
     * Spinner shown while a WeChat login or cancellation-withdrawal request is running.
     * finishMeData, WXLoginResult and finishEndCancelAcnt dismiss it.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Receives the pwdEncode and iv values in finishDeviceZhiWen. It is obtained with the
     * application context rather than the fragment's.
     */
    private ACache aCache;

    @BindView(R.id.me_error)
    RelativeLayout mRelativeLayout_me_error;
    RelativeLayout mRelativeLayout_me_vip_layout;
    LinearLayout mLinearLayout_me_name_layout, mRelativeLayout_me_login_layout;
    @BindView(R.id.me_error_click)
    LinearLayout mLinearLayout_error_click;
    LinearLayout mLinearLayout_mTextView_youke_ledou;
    LinearLayout linear_me_vip;

    @Override
    protected int getContentId() {
        return R.layout.fragment_me;
    }

    @Override
    public void complete() {

    }

    /**
     * Delegates to setUpAdapter. Everything looked up there is used later by initClick,
     * processLogic and onResume, so this step comes first.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }

    private LayoutInflater inflater;
    LinearLayout mLinearLayout_melayout;
    RelativeLayout user_info_layout;
    public SwitchCompat mScRead;
    /**
     * Copy of the isAutoRead preference. onClick flips this field instead of reading the switch,
     * so setUpAdapter loads it from storage before any tap can happen.
     */
    boolean isAutoRead;
    private ShanDongViiew mShanDongViiew;
    private ImageButton mImageView_me_adbout_tip;

    /**
     * Builds the scrolling content by hand rather than through BindView: it inflates
     * fragment_me_item, looks up each child view into a field, then hands the whole tree to
     * mRefreshLinearLayout. The bound fields (mRefreshLinearLayout and the error views) must
     * already be set when this runs.
     */
    private void setUpAdapter() {
        receiver = new WxLoginReceiver();
        IntentFilter intentFilter = new IntentFilter(WX_Login_ACTION);
        // Registered once per view setup; onDestroy holds the matching unregister call.
        ReceiverUtils.registerAppOnly(getContext(), receiver, intentFilter);
        aCache = ACache.get(App.getContext());
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(getContext());
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root layout parameters are not applied from a
        // parent. addMeView decides how the tree is placed.
        me_layout = (LinearLayout) inflater.inflate(R.layout.fragment_me_item, null);
        mLinearLayout_melayout = me_layout.findViewById(R.id.me_layout);
        user_info_layout = me_layout.findViewById(R.id.user_info_layout);
        mScRead = me_layout.findViewById(R.id.linear_me_read_setting_sc);
        // Defaults to false, so a fresh install starts with the auto-read switch off.
        isAutoRead = PreferencesUtils.getPreferences(getContext(), "isAutoRead", false);
        mScRead.setChecked(isAutoRead);
        mLeDou = me_layout.findViewById(R.id.ledou);
        ledou_youke = me_layout.findViewById(R.id.ledou_youke);
        me_dianji_denglu = me_layout.findViewById(R.id.me_dianji_denglu);
        mTextView_kkk = me_layout.findViewById(R.id.kkkkk);
        mLinearLayout_mTextView_youke_ledou = me_layout.findViewById(R.id.youke_ledou_layout);
        image_logo = me_layout.findViewById(R.id.image_logo);
        text_name = me_layout.findViewById(R.id.text_name);
        me_yuyan_textview = me_layout.findViewById(R.id.me_yuyan_textview);
        mImageView_me_xiaoxi = me_layout.findViewById(R.id.me_xiaoxi);
        me_exit_tv = me_layout.findViewById(R.id.me_exit_tv);
        mImageView_me_xiaoxi_tip = me_layout.findViewById(R.id.me_xiaoxi_tip);
        mTextView_tv_qingchuhuancun = me_layout.findViewById(R.id.tv_qingchuhuancun);
        isVip = me_layout.findViewById(R.id.image_vip);
        linear_me_vip = me_layout.findViewById(R.id.linear_me_vip);

        mLinearLayout_me_name_layout = me_layout.findViewById(R.id.me_name_layout);
        mRelativeLayout_me_vip_layout = me_layout.findViewById(R.id.me_vip_layout);
        mRelativeLayout_me_login_layout = me_layout.findViewById(R.id.me_login_layout);
        PreferencesUtils.getPreferences(App.getContext(), "0", "0");
        mShanDongViiew = me_layout.findViewById(R.id.me_shandongview);
        mImageView_me_adbout_tip = me_layout.findViewById(R.id.me_adbout_tip);
        // The item tree is attached here, before the label branch below sets its texts.
        mRefreshLinearLayout.addMeView(me_layout);
        // Both branches make the avatar and the VIP layout visible and call setNameLayoutLogin.
        // They differ only in three label texts, chosen by whether the account is phone-bound. The
        // same block appears in onResume and finishMeData, so a label change has to be made in all
        // three places.
        if (me_exit_tv != null && me_dianji_denglu != null) {
            if (PreferencesUtils.isPhoneLogin(getContext())) {
                me_dianji_denglu.setText(StringUtils.setTextLangage("修改资料"));
                mTextView_kkk.setText(StringUtils.setTextLangage("修改资料 >"));
                image_logo.setVisibility(View.VISIBLE);
                setNameLayoutLogin();
                mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
                me_exit_tv.setText(StringUtils.setTextLangage("退出登录"));
            } else {
                mTextView_kkk.setText(StringUtils.setTextLangage("点击登录 >"));
                me_dianji_denglu.setText(StringUtils.setTextLangage("点击登录"));
                image_logo.setVisibility(View.VISIBLE);
                setNameLayoutLogin();
                mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
                me_exit_tv.setText(StringUtils.setTextLangage("账号登录"));
            }
        }
    }

    /**
     * Layout for a named account: hides the login buttons and the ledou_youke row, and shows the
     * name layout with a dp_14 left margin and weight 1. A fresh LinearLayout.LayoutParams
     * replaces any earlier margins instead of adjusting them.
     */
    public void setNameLayoutLogin() {
        mRelativeLayout_me_login_layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_14), 0, 0, 0);
        mLinearLayout_me_name_layout.setLayoutParams(layoutParams);
        mLinearLayout_mTextView_youke_ledou.setVisibility(View.GONE);
        mLinearLayout_me_name_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror image of setNameLayoutLogin: shows the ledou_youke row and the login buttons, and
     * hides the name layout. It still gives the name layout dp_35 left and dp_4 top margins, so
     * that spacing applies whenever the layout is shown again.
     */
    public void setNameLayoutYouKe() {
        mLinearLayout_mTextView_youke_ledou.setVisibility(View.VISIBLE);
        mRelativeLayout_me_login_layout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_35), getResources().getDimensionPixelSize(R.dimen.dp_4), 0, 0);
        mLinearLayout_me_name_layout.setLayoutParams(layoutParams);
        mLinearLayout_me_name_layout.setVisibility(View.GONE);
    }

    /**
     * Subscribes to RxBus events and attaches click listeners. Each subscription observes on the
     * main thread because every handler touches views or starts activities. me_layout and
     * user_info_layout must already be set by setUpAdapter.
     */
    @Override
    protected void initClick() {
        super.initClick();
        addDisposable(RxBus.getInstance().toObservable(QSNSuccessMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(qsnSuccessMessage -> {
            // The 300 ms delay pushes the restart past the handling of the current event.
            // QsnModeRestartTask is given this fragment.
            mHandler.postDelayed(() -> {
                new QsnModeRestartTask(MeFragment.this).run();
            }, 300);
        }));
        addDisposable(RxBus.getInstance().toObservable(SplashXieYiSuccesstMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(splashXieYiSuccesstMessage -> {
            // Only type 1 sends the read-preference badges. Here the user id comes from
            // PreferencesUtils.getUserId, not from the USER_ID key that the other handlers read.
            if (splashXieYiSuccesstMessage.type == 1) {
                String userId = PreferencesUtils.getUserId(getContext());
                String preferences = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
                mPresenter.SetMyBadgs(userId, preferences);
            }
        }));

        // Fetches the fingerprint data again, so finishDeviceZhiWen rewrites or clears the
        // pwdEncode and iv entries in aCache.
        addDisposable(RxBus.getInstance().toObservable(JieChuZhiWenMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(jieChuZhiWenMessage -> {
            String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
            mPresenter.getDeviceZhiWen(userId);
        }));

        // Same routing as a tap on user_info_layout. A phone-bound, logged-in user with a loaded
        // mMeBean opens the profile editor; a missing mMeBean only shows a toast; anyone else goes
        // to the login screen.
        addDisposable(RxBus.getInstance().toObservable(MeToUpdateMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(meToUpdateMessage -> {
            if (PreferencesUtils.isPhoneLogin(getContext())) {
                if (PreferencesUtils.isLogin(getContext())) {
                    if (mMeBean != null) {
                        MyDataSettingActivity.startActivity(getContext(), mMeBean);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.huoqugerenshibai));
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
            } else {
                LoginActivity.startActivity(getContext());
            }
        }));
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(commentRefreshMessage -> {
            // Reacts only to type 4 with isSuccess, the event that youkeDengLu, WXLoginResult and
            // finishEndCancelAcnt post. The SPLASHN_YOUKE check makes the reload one-shot: the
            // flag is set to 0 before getData, so getData takes its loading branch instead of the
            // error branch.
            if (commentRefreshMessage.Type == 4) {
                if (commentRefreshMessage.isSuccess) {
                    mRefreshLinearLayout.moveTop();
                    if (PreferencesUtils.getPreferences(getContext(), "SPLASHN_YOUKE", 1) == 1) {
                        PreferencesUtils.savePreferences(getContext(), "SPLASHN_YOUKE", 0);
                        getData();
                    }
                }
            }
        }));

        // After an account cancellation succeeds, youkeDengLu starts a new session in its place.
        addDisposable(RxBus.getInstance().toObservable(ZhangHaoZhuXiaoSuccessMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(zhangHaoZhuXiaoSuccessMessage -> {
            youkeDengLu();
        }));

        // Unlike getData, these handlers do not call startRefresh. They request version info only
        // when none is held, and the profile only when a USER_ID is stored.
        addDisposable(RxBus.getInstance().toObservable(NoticeMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(noticeMessage -> {
            String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
            if (mAboutVersion == null) {
                mPresenter.sendAbout(userId);
            }
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.getMeData(userId);
            }
        }));
        // Handled exactly like NoticeMessage; the shown balance changes only when getMeData's
        // reply reaches finishMeData.
        addDisposable(RxBus.getInstance().toObservable(ReadJiangLIEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(readJiangLIEvent -> {
            String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
            if (mAboutVersion == null) {
                mPresenter.sendAbout(userId);
            }
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.getMeData(userId);
            }
        }));
        // Pull-to-refresh. When a request is sent, AboutResult, finishMeData or showError ends the
        // spinner. The branches below end it directly only when nothing needs to be fetched.
        mRefreshLinearLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                if (PreferencesUtils.isLogin(getContext())) {
                    if (mAboutVersion == null) {
                        mPresenter.sendAbout(userId);
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        mPresenter.getMeData(userId);
                    }
                } else {
                    // Logged-out path: version info is the only thing to load. If it is already
                    // held, the spinner is stopped at once.
                    if (mAboutVersion == null) {
                        mPresenter.sendAbout(userId);
                    } else {
                        mRefreshLinearLayout.finishRefresh();
                    }
                }
            }
        });
        // Tapping the error layout retries youkeDengLu. On success that clears SPLASHN_YOUKE and
        // reloads through getData, which swaps the error layout back to the list.
        mLinearLayout_error_click.setOnClickListener(view -> youkeDengLu());
        // The WeChat and phone login entries each have an image and a text view, and each pair
        // shares one case in onClick.
        me_layout.findViewById(R.id.wx_denglu_img).setOnClickListener(this);
        me_layout.findViewById(R.id.wx_denglu_tv).setOnClickListener(this);
        me_layout.findViewById(R.id.shouji_dengg_img).setOnClickListener(this);
        me_layout.findViewById(R.id.shouji_dengg_tv).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_phone).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_quanzi).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_mianfeiling).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_tx).setOnClickListener(this);
        me_layout.findViewById(R.id.ll_me_help).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_Invite_friends).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_about).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_chongzhiledou).setOnClickListener(this);
        me_layout.findViewById(R.id.me_Invite_qiandao).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_jilu).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_exit).setOnClickListener(this);
        me_layout.findViewById(R.id.ll_me_clean).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_yuyan).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_read_setting).setOnClickListener(this);
        me_layout.findViewById(R.id.me_xiaoxi).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_readlike).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_zhanghaoanquan).setOnClickListener(this);
        me_layout.findViewById(R.id.me_vip_layout).setOnClickListener(this);
        me_layout.findViewById(R.id.linear_me_vip).setOnClickListener(this);
        user_info_layout.setOnClickListener(this);
    }

    /**
     * Initial load: getData, then the fingerprint record and the read-preference badges for
     * whatever USER_ID is stored at this point. The id defaults to an empty string if none was
     * ever saved.
     */
    @Override
    protected void processLogic() {
        super.processLogic();

        getData();
        String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
        mPresenter.getDeviceZhiWen(userId);

        String readLikeStr = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
        mPresenter.SetMyBadgs(userId, readLikeStr);
    }

    /**
     * Has two states, driven by SPLASHN_YOUKE. While the flag is 1, no request is sent: the error
     * layout replaces the list. Once it is 0, the list is shown, the spinner starts and version
     * info is requested. A logged-in user with a stored id also triggers getMeData; otherwise the
     * spinner is stopped here, and AboutResult stops it again when it answers.
     */
    public void getData() {
        if (PreferencesUtils.getPreferences(getContext(), "SPLASHN_YOUKE", 1) == 1) {
            mRelativeLayout_me_error.setVisibility(View.VISIBLE);
            mRefreshLinearLayout.setVisibility(View.GONE);
            // getContext() is cast to MainActivity, so this fragment has to be hosted by
            // MainActivity. setMeFragment runs on mHandler 800 ms later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getContext()).setMeFragment();
                }
            }, 800);
        } else {
            mRelativeLayout_me_error.setVisibility(View.GONE);
            mRefreshLinearLayout.setVisibility(View.VISIBLE);
            String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
            mRefreshLinearLayout.startRefresh();
            mPresenter.sendAbout(userId);
            if (PreferencesUtils.isLogin(getContext())) {
                if (!TextUtils.isEmpty(userId)) {
                    mPresenter.getMeData(userId);
                }
            } else {
                mRefreshLinearLayout.finishRefresh();
            }
        }
    }

    /**
     * Network-failure callback. It ends the refresh and reloads the avatar from the last stored
     * USER_IMAGE, with the default portrait as both placeholder and error image.
     */
    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        mRefreshLinearLayout.finishRefresh();
        String mUserImage = PreferencesUtils.getPreferences(getContext(), "USER_IMAGE", "");
        RequestOptions versionOptions1 = new RequestOptions();
        // Memory and disk caching are both turned off, so the image at the URL is fetched again on
        // every load instead of reusing an earlier copy.
        versionOptions1.skipMemoryCache(true);
        versionOptions1.diskCacheStrategy(DiskCacheStrategy.NONE);
        versionOptions1.priority(Priority.HIGH);
        versionOptions1.error(R.drawable.ic_default_portrait);
        versionOptions1.placeholder(R.drawable.ic_default_portrait);
        versionOptions1.transform(new CircleTransform(getContext()));
        Glide.with(getContext()).load(mUserImage).apply(versionOptions1).into(image_logo);
    }

    @Override
    protected MeContract.Presenter bindPresenter() {
        return new MePresenter();
    }

    /**
     * Each resume refreshes texts from preferences without any network call, reapplies the
     * login-dependent labels and shows the forced update dialog again when that applies.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        // Only when if_online is set are the balance and name refreshed, from USER_ld and
        // USER_NAME. Both balance views get the same value.
        if (PreferencesUtils.getPreferences(getActivity(), "if_online", false)) {
            user_info_layout.setVisibility(View.VISIBLE);
            mLeDou.setText(PreferencesUtils.getPreferences(getActivity(), "USER_ld", ""));
            ledou_youke.setText(PreferencesUtils.getPreferences(getActivity(), "USER_ld", ""));
            text_name.setText(PreferencesUtils.getPreferences(getActivity(), "USER_NAME", ""));
            // One-shot flag read from preferences. It is reset to false before getData, so later
            // resumes do not reload again unless the flag is set anew.
            boolean isLoadMeData = PreferencesUtils.getPreferences(getContext(), "IS_LOAD_ME_DATA", false);
            LogUtils.e("我的界面，是否获取乐豆，积分余额 == " + isLoadMeData);
            if (isLoadMeData) {
                PreferencesUtils.savePreferences(getContext(), "IS_LOAD_ME_DATA", false);
                getData();
            }
        }
        // Repeats the label block from setUpAdapter, so a login or phone binding done on another
        // screen is reflected when the user comes back here.
        if (PreferencesUtils.isPhoneLogin(getContext())) {
            me_dianji_denglu.setText(StringUtils.setTextLangage("修改资料"));
            mTextView_kkk.setText(StringUtils.setTextLangage("修改资料 >"));
            image_logo.setVisibility(View.VISIBLE);
            setNameLayoutLogin();
            mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
            me_exit_tv.setText(StringUtils.setTextLangage("退出登录"));
        } else {
            me_dianji_denglu.setText(StringUtils.setTextLangage("点击登录"));
            mTextView_kkk.setText(StringUtils.setTextLangage("点击登录 >"));
            image_logo.setVisibility(View.VISIBLE);
            setNameLayoutLogin();
            mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
            me_exit_tv.setText(StringUtils.setTextLangage("账号登录"));
        }
        // pd exists only after loadNewVersionProgress has run. So the update dialog comes back on
        // resume only when a download was started and its progress dialog is no longer showing,
        // for example after the failure handler dismissed it. Unlike AboutResult, this path does
        // not compare version numbers.
        if (mAboutVersion != null) {
            if (mAboutVersion.getIsUpdate() == 1) {
                if (pd != null && !pd.isShowing()) {
                    showDialogUpdate();
                }
            }
        }
    }

    /**
     * One switch over view ids. Several rows share a gate: not logged in opens LoginActivity;
     * logged in but not phone-bound shows a toast and opens BangDingSJActivity; passing both opens
     * the target screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The whole row toggles the switch. The field, the switch and the stored preference
            // are updated together so they stay equal.
            case R.id.linear_me_read_setting:
                if (isAutoRead) {
                    isAutoRead = false;
                } else {
                    isAutoRead = true;
                }
                mScRead.setChecked(isAutoRead);
                PreferencesUtils.savePreferences(getContext(), "isAutoRead", isAutoRead);

                break;
            case R.id.linear_me_readlike:
                MeReadLikeSelectActivity.startActivity(getContext());
                break;
            case R.id.linear_me_quanzi:
                QuanZiActivity.startActivity(getContext());
                break;
            case R.id.linear_me_Invite_friends:
                if (!PreferencesUtils.isLogin(getContext())) {
                    LoginActivity.startActivity(getContext());
                }
                break;
            case R.id.ll_me_help:
                if (PreferencesUtils.isLogin(getContext())) {
                    FeedBackActivity.startActivity(getContext());
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;

            // Checks only phone binding, not isLogin, before opening the profile editor with
            // mMeBean.
            case R.id.me_vip_layout:
                if (PreferencesUtils.isPhoneLogin(getContext())) {
                    if (mMeBean != null) {
                        MyDataSettingActivity.startActivity(getContext(), mMeBean);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.huoqugerenshibai));
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            // Requires phone binding, login and a loaded mMeBean. A missing condition leads either
            // to the login screen or to the huoqugerenshibai toast.
            case R.id.user_info_layout:
                if (PreferencesUtils.isPhoneLogin(getContext())) {
                    if (PreferencesUtils.isLogin(getContext())) {
                        if (mMeBean != null) {
                            MyDataSettingActivity.startActivity(getContext(), mMeBean);
                        } else {
                            ToastUtils.show(getResources().getString(R.string.huoqugerenshibai));
                        }
                    } else {
                        LoginActivity.startActivity(getContext());
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;

            case R.id.me_xiaoxi:
                NoticeActivity.startActivity(getContext());
                break;
            // Casts the host to MainActivity, so the same hosting rule as in getData applies.
            case R.id.linear_me_mianfeiling:
                ((MainActivity) getContext()).setFuLiFragment();
                break;
            // Puts a plain-text ClipData on the clipboard and shows a toast, then tries to open
            // the mqqwpa chat URI.
            case R.id.linear_me_phone:
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("kefu");
                ClipData clipData = ClipData.newPlainText("text", "100000000");
                cm.setPrimaryClip(clipData);
                ToastUtils.show(getResources().getString(R.string.weixinhaoyifuzhi));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // scheme. The catch then leaves only the copied text and the toast.
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shouji_dengg_img:
            case R.id.shouji_dengg_tv:
                LoginActivity.startActivity(getContext());
                break;
            case R.id.wx_denglu_img:
            case R.id.wx_denglu_tv:
                wxLogin();
                break;
            // mAboutVersion may still be null if no AboutResult has arrived yet; it is passed on
            // as it is.
            case R.id.linear_me_about:
                AboutActivity.startActivity(getContext(), mAboutVersion);
                break;

            // Recharge uses the shared login-then-binding gate. linear_me_vip and linear_me_tx
            // below follow the same structure, each with its own toast.
            case R.id.linear_me_chongzhiledou:
            case R.id.me_Invite_recharge:
                if (PreferencesUtils.isLogin(getContext())) {
                    if (PreferencesUtils.isPhoneLogin(getContext())) {
                        RechargeActivity.startActivity(getContext());
                    } else {
                        ToastUtils.show("充值需绑定手机号");
                        BangDingSJActivity.startActivity(getContext());
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;

            case R.id.me_Invite_qiandao:
                if (PreferencesUtils.isLogin(getContext())) {
                    QianDaoLiActivity.startActivity(getContext());
                } else {
                    LoginActivity.startActivity(getContext());
                }

                break;

            // Gated on if_online rather than isLogin. If the profile carries a non-empty rc_url,
            // the records open in a web view at that URL; otherwise the native wallet detail
            // screen opens.
            case R.id.linear_me_jilu:
                if (PreferencesUtils.getPreferences(getContext(), "if_online", false)) {
                    if (mMeBean != null) {
                        if (!TextUtils.isEmpty(mMeBean.getRc_url())) {
                            MyWalletDetailWebViewActivity.startActivity(getContext(), mMeBean.getRc_url(), "");
                        } else {
                            MyWalletDetailActivity.startActivity(getContext());
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.huoqugerenshibai));
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            // For phone-bound accounts, this row ends the session and starts a new one through
            // youkeDengLu. Other accounts that are logged in are sent to the login screen; the
            // rest only get a toast.
            case R.id.linear_me_exit:
                if (PreferencesUtils.isPhoneLogin(getContext())) {
                    youkeDengLu();
                } else {
                    if (PreferencesUtils.isLogin(getContext())) {
                        LoginActivity.startActivity(getContext());
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
                break;
            case R.id.linear_me_vip:
                if (PreferencesUtils.isLogin(getContext())) {
                    if (PreferencesUtils.isPhoneLogin(getContext())) {
                        MeVipActivity.startActivity(getContext());
                    } else {
                        ToastUtils.show("开通会员需绑定手机号");
                        BangDingSJActivity.startActivity(getContext());
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            case R.id.linear_me_tx:
                if (PreferencesUtils.isLogin(getContext())) {
                    if (PreferencesUtils.isPhoneLogin(getContext())) {
                        TiXianActivity.startActivity(getContext());
                    } else {
                        ToastUtils.show("提现需绑定手机号");
                        BangDingSJActivity.startActivity(getContext());
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            // Only a phone-bound login reaches QSNDescActivity. Both other paths show the same
            // toast and open LoginActivity.
            case R.id.linear_me_yuyan:
                if (PreferencesUtils.isLogin(getContext())) {
                    if (PreferencesUtils.isPhoneLogin(getContext())) {
                        QSNDescActivity.startActivity(getContext());
                    } else {
                        ToastUtils.show("游客不能开启青少年模式，请登录");
                        LoginActivity.startActivity(getContext());
                    }
                } else {
                    ToastUtils.show("游客不能开启青少年模式，请登录");
                    LoginActivity.startActivity(getContext());
                }
                break;
            // Passes the phone and getFngflg values from the loaded profile. Beyond mMeBean being
            // present, no login check is made.
            case R.id.linear_me_zhanghaoanquan:
                if (mMeBean != null) {
                    ZhangHaoAnQuanActivity.startActivity(getContext(), mMeBean.getPhone(), mMeBean.getFngflg());
                } else {
                    ToastUtils.show(getResources().getString(R.string.huoqugerenshibai));
                }
                break;
            // Clears caches in two phases: the memory cache first, on the main thread, then the
            // disk cache and folder files on Schedulers.io.
            case R.id.ll_me_clean:
                GlideCacheUtil.getInstance().clearImageMemoryCache(getContext());
                // The emitter sends a single item and never completes. The label update in onNext
                // happens only after both disk clears have returned.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        GlideCacheUtil.getInstance().clearImageDiskCache(getContext());
                        GlideCacheUtil.getInstance().clearFolderFile(getContext());
                        emitter.onNext("");
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // The size is recomputed from GlideCacheUtil after clearing,
                                // rather than set to a fixed text.
                                String totalCacheSize = GlideCacheUtil.getInstance().getCacheSize(getContext());
                                mTextView_tv_qingchuhuancun.setText(totalCacheSize);
                            }

                            // An exception from either clear call ends up here with no message,
                            // and the old size stays on screen.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    //游客登录接口
    public void youkeDengLu() {
        // Starts the spinner, posts a JSON body to RemoteRepository.YouKeLogin on the io scheduler
        // and handles the reply on the main thread. On success, the returned identity and balances
        // replace USER_ID, USER_ld and USER_jf before getData reloads the page.
        mRefreshLinearLayout.startRefresh();
        // Body fields: ver as a fixed string, client_source set to 4, and an os object when
        // OSUtils returns one. If OSUtils returns null, the os key is left out.
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            JSONObject osParamMAC = OSUtils.getOSParamMAC(getContext());
            if (osParamMAC != null) {
                object.put("os", osParamMAC);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized JSON becomes the raw request body, with an application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Disposable disposable = RemoteRepository.getInstance().YouKeLogin(requestBody)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(yueShuBean -> {
                    // An ok of false and a thrown error both end with the same toast and stop the
                    // spinner; nothing is stored in either case.
                    if (yueShuBean.ok) {
                        if (yueShuBean.getRead_lable() != null && !TextUtils.isEmpty(yueShuBean.getRead_lable())) {
                            PreferencesUtils.savePreferences(getContext(), "READ_LIKE", yueShuBean.getRead_lable());
                        }
                        // A value of -1 leaves the local reading setting untouched; any other
                        // value overwrites it. The WeChat login handlers apply the same rule.
                        if (yueShuBean.getPageModel() != -1)
                            ReadSettingManager.getInstance().setPageMode(yueShuBean.getPageModel());

                        if (yueShuBean.getTextSize() != -1)
                            ReadSettingManager.getInstance().setTextSize(yueShuBean.getTextSize());
                        // Marks the account as not phone-bound. The labels then switch to their
                        // login variants, and gated rows route to binding or login.
                        PreferencesUtils.savePreferencesPHONE_login(getContext(), false);
                        PreferencesUtils.savePreferences(getContext(), "USER_ID", yueShuBean.getUserId());
                        PreferencesUtils.savePreferences(getContext(), "USER_ld", yueShuBean.getLe_money());
                        PreferencesUtils.savePreferences(getContext(), "USER_jf", yueShuBean.getLe_integral());
                        // if_online true with youke_if_online false sets this session apart from a
                        // WeChat login, which stores true for both keys.
                        PreferencesUtils.savePreferences(getContext(), "if_online", true);
                        PreferencesUtils.savePreferences(getContext(), "youke_if_online", false);
                        // The fragment's own type-4 subscriber also receives this event, but it
                        // calls getData only if SPLASHN_YOUKE is still 1.
                        RxBus.getInstance().post(new CommnetRefreshMessage(4, true));
                        // On first run (flag 1), the flag is cleared without a message. Any later
                        // call shows the logout toast.
                        if (PreferencesUtils.getPreferences(getContext(), "SPLASHN_YOUKE", 1) == 1) {
                            PreferencesUtils.savePreferences(getContext(), "SPLASHN_YOUKE", 0);
                        } else {
                            ToastUtils.show(StringUtils.setTextLangage("账号已退出登录，重新回到游客状态"));
                        }
                        // getData comes after the flag is cleared; otherwise it would take the
                        // error branch again.
                        getData();
                        mRefreshLinearLayout.moveTop();
                    } else {
                        ToastUtils.show(StringUtils.setTextLangage("网络异常，请稍后重试"));
                        mRefreshLinearLayout.finishRefresh();
                    }

                }, error -> {
                    ToastUtils.show(StringUtils.setTextLangage("网络异常，请稍后重试"));
                    mRefreshLinearLayout.finishRefresh();
                });
        // Added to the base class's disposable container along with the other requests.
        mDisposable.add(disposable);
    }

    /**
     * Profile callback. It always ends the refresh and closes the progress dialog first, so both
     * close even when the reply is null or not ok.
     */
    @Override
    public void finishMeData(MeBean meBean) {
        mRefreshLinearLayout.finishRefresh();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // A null bean also takes the failure branch, which only shows a toast and hides the VIP
        // badge; mMeBean keeps its previous value.
        if (meBean != null && meBean.ok) {
            meBean.getSmdev();
            // Stored before any UI work, so the profile rows and MeToUpdateMessage can use it
            // straight away.
            this.mMeBean = meBean;
            RequestOptions versionOptions1 = new RequestOptions();
            versionOptions1.skipMemoryCache(true);
            versionOptions1.diskCacheStrategy(DiskCacheStrategy.NONE);
            versionOptions1.priority(Priority.HIGH);
            versionOptions1.error(R.drawable.ic_default_portrait);
            versionOptions1.placeholder(R.drawable.ic_default_portrait);
            versionOptions1.transform(new CircleTransform(getContext()));
            Glide.with(getContext()).load(meBean.getImage()).apply(versionOptions1).into(image_logo);
            // Values are written to preferences and then read back into the views. onResume reads
            // the same keys, so it shows the same texts without needing the bean.
            PreferencesUtils.savePreferences(getContext(), "USER_IMAGE", meBean.getImage());
            PreferencesUtils.savePreferences(getContext(), "USER_NAME", meBean.getName());
            PreferencesUtils.savePreferences(getContext(), "USER_ld", meBean.getLe_money());
            PreferencesUtils.savePreferences(getContext(), "USER_jf", meBean.getLe_integral());
            mLeDou.setText(PreferencesUtils.getPreferences(getActivity(), "USER_ld", ""));
            ledou_youke.setText(PreferencesUtils.getPreferences(getActivity(), "USER_ld", ""));
            text_name.setText(PreferencesUtils.getPreferences(getActivity(), "USER_NAME", ""));
            // noticeflg 0 hides the message dot; any other value, such as 3, shows it. The same
            // boolean is posted in a MainXiaoXiTipMessage.
            if (meBean.getNoticeflg() == 0) {
                mImageView_me_xiaoxi_tip.setVisibility(View.GONE);
                RxBus.getInstance().post(new MainXiaoXiTipMessage(false));
            } else {
                mImageView_me_xiaoxi_tip.setVisibility(View.VISIBLE);
                RxBus.getInstance().post(new MainXiaoXiTipMessage(true));
            }
            if (PreferencesUtils.isPhoneLogin(getContext())) {
                me_dianji_denglu.setText(StringUtils.setTextLangage("修改资料"));
                mTextView_kkk.setText(StringUtils.setTextLangage("修改资料 >"));
                image_logo.setVisibility(View.VISIBLE);
                setNameLayoutLogin();
                mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
                me_exit_tv.setText(StringUtils.setTextLangage("退出登录"));
            } else {
                me_dianji_denglu.setText(StringUtils.setTextLangage("点击登录"));
                mTextView_kkk.setText(StringUtils.setTextLangage("点击登录 >"));
                image_logo.setVisibility(View.VISIBLE);
                setNameLayoutLogin();
                mRelativeLayout_me_vip_layout.setVisibility(View.VISIBLE);
                me_exit_tv.setText(StringUtils.setTextLangage("账号登录"));
            }
            // Reduces isVip to 0 or 1 in USER_VIP: 0 stays 0 and hides the badge; any other value,
            // such as 2, is stored as 1 and shows it.
            if (meBean.getIsVip() == 0) {
                PreferencesUtils.savePreferences(getContext(), "USER_VIP", 0);
                this.isVip.setVisibility(View.GONE);
            } else {
                PreferencesUtils.savePreferences(getContext(), "USER_VIP", 1);
                this.isVip.setVisibility(View.VISIBLE);
            }
            // Posted only after USER_ld has been written.
            RxBus.getInstance().post(new LeDouBianHuaMessage());
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            isVip.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps aCache in step with the server. A good reply stores the two parts of getFingerPWD;
     * every other outcome stores empty strings under both keys.
     */
    @Override
    public void finishDeviceZhiWen(ZhiWenBindBean bean) {
        if (bean != null) {
            if (bean.ok) {
                try {
                    // split takes a regex, and this delimiter has no special characters, so
                    // abcldwxdef gives pwdEncode abc and iv def; any parts after the second are
                    // ignored. With no delimiter, split returns one element and split[1] throws
                    // after pwdEncode was already put; the catch then overwrites both keys with
                    // empty strings. A null getFingerPWD also ends in the catch.
                    String[] split = bean.getFingerPWD().split("ldwx");
                    aCache.put("pwdEncode", split[0]);
                    aCache.put("iv", split[1]);
                } catch (Exception e) {
                    aCache.put("pwdEncode", "");
                    aCache.put("iv", "");
                }
            } else {
                aCache.put("pwdEncode", "");
                aCache.put("iv", "");
            }
        } else {
            aCache.put("pwdEncode", "");
            aCache.put("iv", "");
        }
    }

    /**
     * Version-info callback. The parameter shadows the field, so this.mAboutVersion is used for
     * the store.
     */
    @Override
    public void AboutResult(AboutVersion mAboutVersion) {
        mRefreshLinearLayout.finishRefresh();
        if (mAboutVersion != null) {
            // Only the value 1 writes the agreement flag; other values leave any earlier true in
            // place.
            if (mAboutVersion.getIsShowAgreement() == 1) {
                PreferencesUtils.savePreferencesSplashXieyi(getContext(), true);
            }
            // Stored before the version check, because showDialogUpdate reads the field, not the
            // parameter.
            this.mAboutVersion = mAboutVersion;
            // A fixed build number is compared with the server version. A server value of 10507
            // shows the about tip; 10506 or less shows nothing. The blocking dialog opens only
            // when the server is newer and getIsUpdate is 1.
            int versionCode = 10506;
            if (versionCode < mAboutVersion.getVersion()) {
                mImageView_me_adbout_tip.setVisibility(View.VISIBLE);
                if (mAboutVersion.getIsUpdate() == 1) {
                    showDialogUpdate();
                }
            }
        }
    }

    /**
     * Pairs with onPageStart in onResume, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    /**
     * languagePostion 1 selects simplified Chinese and 2 traditional Chinese. Any other value
     * keeps the current locale, but is still saved and still restarts the app.
     */
    public void setLanguage(int languagePostion) {
        Resources resources = getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        Locale currentLocale = config.locale;
        String lang = currentLocale.getCountry();
        String lang1 = currentLocale.getLanguage();

        if (languagePostion == 1) {
            config.locale = Locale.SIMPLIFIED_CHINESE;

        } else if (languagePostion == 2) {
            config.locale = Locale.TRADITIONAL_CHINESE;

        }
        //更新配置
        resources.updateConfiguration(config, dm);
        // The choice is stored as a string under the key "0"; for example, 2 is stored as "2".
        PreferencesUtils.savePreferences(getContext(), "0", languagePostion + "");
        Intent intent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK drops the current task, so MainActivity and its
        // fragments are rebuilt under the updated configuration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * 版本更新
     */
    public ProgressDialog pd;

    /**
     * 更新对话框
     */
    private void showDialogUpdate() {
        // Blocking update prompt built from mAboutVersion, which must be non-null here. Back
        // presses and outside taps do not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        // The positive button starts the download. The negative button finishes the host
        // MainActivity, so the only ways out are updating or leaving the app.
        builder.setTitle(getResources().getString(R.string.banbenshengji))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(mAboutVersion.getUpdate_str())
                .setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.tuichu), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getContext()).finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }


    /**
     * Shows a non-cancellable horizontal progress dialog in pd, then downloads on a new Thread. On
     * success it waits 3 s, installs and dismisses pd. Any exception is posted to the main thread,
     * where pd is dismissed and a toast is shown.
     */
    private void loadNewVersionProgress() {
        final String uri = mAboutVersion.getApk_url();
        pd = new ProgressDialog(getContext());
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(getResources().getString(R.string.zhengzaixiazaigengxin));
        // Both placeholders receive whole megabytes, matching the MB units getFileFromServer
        // passes to setMax and setProgress.
        pd.setProgressNumberFormat("%1d Mb /%2d Mb");
        pd.show();
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    // A fixed 3000 ms pause between the end of the download and the install call.
                    sleep(3000);
                    OSUtils.installApk(file, getContext());
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A toast has to be shown from the main thread, so the failure handling is
                    // posted to mHandler.
                    mHandler.post(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            ToastUtils.show(getResources().getString(R.string.xiazaixinbanbenshibai));
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取下载文件
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The timestamp prefix gives each download its own file name; a currentTimeMillis of
            // 123 gives 123updata.apk.
            long timestamp = System.currentTimeMillis();
            File file;
            // From Android 10 (Q) on, the file goes to the app's own Downloads folder from
            // getExternalFilesDir; older versions write to the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), timestamp + "updata.apk");
            } else {
                file = new File(Environment.getExternalStorageDirectory(), timestamp + "updata.apk");
            }
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A connect that takes longer than 5000 ms throws, and the exception reaches the catch
            // in loadNewVersionProgress.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax((conn.getContentLength() / 1024) / 1024);
            // In the preceding setMax, a getContentLength of -1, which is returned when the size
            // is unknown, yields a max of 0 through integer division.
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            // Reads in 1 KB chunks; each chunk is written and its length added to total.
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Progress is counted in whole MB through two integer divisions. A total of 3,145,727
            // bytes gives 3071 and then 2, so the bar stays at 2 until the third full MB has
            // arrived.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress((total / 1024) / 1024);
            }
            // On the normal path, the output and input streams are closed before the finished file
            // is returned.
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // When external storage is not mounted, nothing is downloaded and null is returned to
            // loadNewVersionProgress.
            return null;
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVerName(Context context) {
        // Returns the installed versionName, or an empty string when the package lookup throws
        // NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * The null check lets callers use this before setUpAdapter has run; the size text comes from
     * GlideCacheUtil.
     */
    public void setTvCanch() {
        if (mTextView_tv_qingchuhuancun != null) mTextView_tv_qingchuhuancun.setText(GlideCacheUtil.getInstance().getCacheSize(getContext()));
    }

    /**
     * Acts only when both me_layout and mShanDongViiew exist. removeView affects only direct
     * children of me_layout.
     */
    public void removeShanDongView() {
        if (me_layout != null && mShanDongViiew != null) {
            me_layout.removeView(mShanDongViiew);
        }
    }

    /**
     * Declared as an inner class so it can reach mPresenter and mProgressDialog of the enclosing
     * fragment.
     */
    public class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WX_Login_ACTION)) {
                // Proceeds only when getWXTYPE is 0 and Constant.isLoginWX is false; otherwise the
                // broadcast is ignored here.
                if (PreferencesUtils.getWXTYPE(MeFragment.this.getContext()) == 0) {
                    if (!Constant.isLoginWX) {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                        // The code extra from the intent is sent to the presenter's WXLoginResult
                        // along with the current user id. The reply arrives in
                        // WXLoginResult(LoginBean).
                        String code = intent.getExtras().getString("code");
                        String userId = PreferencesUtils.getUserId(MeFragment.this.getContext());
                        mPresenter.WXLoginResult(code, userId);
                    }
                }
            }
        }
    }

    /**
     * Carries data between WXLoginResult and finishEndCancelAcnt. The user data saved after a
     * withdrawal comes from this earlier login reply, not from the withdrawal reply.
     */
    private LoginBean mLoginBean;

    /**
     * WeChat login callback. It dismisses the spinner, then either asks the user to withdraw a
     * pending cancellation (le_cancel 1) or applies the login at once.
     */
    @Override
    public void WXLoginResult(LoginBean loginBean) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (loginBean.ok) {
            if (loginBean.getLe_cancel() == 1) {
                mLoginBean = loginBean;
                String title = StringUtils.setTextLangage("放弃账号注销");
                String message = StringUtils.setTextLangage("账号正在注销审核中，继续登录将会放弃注销");
                CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, message,
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Declining does nothing, so the stored login state stays as it
                                // was. Confirming shows the spinner and asks the presenter to end
                                // the cancellation for this user id; the reply arrives in
                                // finishEndCancelAcnt.
                                if (confirm) {
                                    if (mProgressDialog != null) {
                                        if (!mProgressDialog.isShowing()) {
                                            mProgressDialog.show();
                                        }
                                    }
                                    mPresenter.sendEndCancelAcnt(loginBean.getUserId());
                                }
                            }
                        });
                commomDialog.setTitle(title);
                commomDialog.setPositiveButton(StringUtils.setTextLangage("放弃注销"));
                commomDialog.show();
            } else {
                // A getJumpInviteCode of 1 also opens YQMActivity; the rest of the login is
                // applied regardless.
                if (loginBean.getJumpInviteCode() == 1) {
                    YQMActivity.startActivity(getContext());
                }
                // Sends a broadcast with the action LOGIN_BroadcastReceiver through the context's
                // sendBroadcast.
                Intent intent = new Intent();
                intent.setAction("LOGIN_BroadcastReceiver");
                getContext().sendBroadcast(intent);
                if (loginBean.getRead_lable() != null && !TextUtils.isEmpty(loginBean.getRead_lable())) {
                    PreferencesUtils.savePreferences(getContext(), "READ_LIKE", loginBean.getRead_lable());
                }
                if (loginBean.getPageModel() != -1)
                    ReadSettingManager.getInstance().setPageMode(loginBean.getPageModel());

                if (loginBean.getTextSize() != -1)
                    ReadSettingManager.getInstance().setTextSize(loginBean.getTextSize());
                // Same preference writes as finishEndCancelAcnt. youke_if_online is true here,
                // unlike in youkeDengLu.
                PreferencesUtils.savePreferences(getContext(), "if_online", true);
                PreferencesUtils.savePreferences(getContext(), "youke_if_online", true);
                PreferencesUtils.savePreferences(getContext(), "USER_ID", loginBean.getUserId());
                PreferencesUtils.savePreferences(getContext(), "USER_ld", loginBean.getLe_money());
                PreferencesUtils.savePreferences(getContext(), "USER_jf", loginBean.getLe_integral());
                ToastUtils.show(loginBean.getMsg());
                RxBus.getInstance().post(new CommnetRefreshMessage(4, true));
                // SPLASHN_YOUKE is not changed here, so getData takes its loading branch only if
                // the flag was already 0.
                getData();
            }
        } else {
            // A reply with ok false shows the server's own message and leaves the stored login
            // state unchanged.
            ToastUtils.show(loginBean.getMsg());
        }
    }

    /**
     * Ends the lifecycle of the receiver registered in setUpAdapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered
        // with that context. The empty catch absorbs any exception so the fragment can finish
        // being destroyed.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    /**
     * Starts WeChat authorization. It first records the pending login in preferences, then sends a
     * SendAuth.Req with scope snsapi_userinfo if WeChat is installed, or shows a toast if it is
     * not.
     */
    public void wxLogin() {
        PreferencesUtils.savePreferencesWX_LOGIN(getContext());
        if (App.mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns state unchanged in its authorization response.
            req.state = "yongle_wx_login";
            App.mWxApi.sendReq(req);
        } else {
            ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
        }
    }

    /**
     * Callback for the cancellation withdrawal. On success it applies the login held in
     * mLoginBean, mirroring the non-cancel branch of WXLoginResult without the invite screen. It
     * depends on WXLoginResult having set mLoginBean first.
     */
    @Override
    public void finishEndCancelAcnt(LoginBean loginBean) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (loginBean != null && loginBean.ok) {
            // Only the withdrawal reply's ok value is used; the user id, balances and settings all
            // come from the earlier login reply.
            LoginBean loginBean1 = mLoginBean;
            Intent intent = new Intent();
            intent.setAction("LOGIN_BroadcastReceiver");
            getContext().sendBroadcast(intent);
            if (loginBean1.getRead_lable() != null && !TextUtils.isEmpty(loginBean1.getRead_lable())) {
                PreferencesUtils.savePreferences(getContext(), "READ_LIKE", loginBean1.getRead_lable());
            }
            if (loginBean1.getPageModel() != -1)
                ReadSettingManager.getInstance().setPageMode(loginBean1.getPageModel());

            if (loginBean1.getTextSize() != -1)
                ReadSettingManager.getInstance().setTextSize(loginBean1.getTextSize());
            PreferencesUtils.savePreferences(getContext(), "if_online", true);
            PreferencesUtils.savePreferences(getContext(), "youke_if_online", true);
            PreferencesUtils.savePreferences(getContext(), "USER_ID", loginBean1.getUserId());
            PreferencesUtils.savePreferences(getContext(), "USER_ld", loginBean1.getLe_money());
            PreferencesUtils.savePreferences(getContext(), "USER_jf", loginBean1.getLe_integral());
            ToastUtils.show(loginBean1.getMsg());
            RxBus.getInstance().post(new CommnetRefreshMessage(4, true));
            getData();
        } else {
            // A reply with ok false shows its own message; a null reply shows the generic
            // network-error toast.
            if (loginBean != null && !loginBean.ok) {
                ToastUtils.show(loginBean.getMsg());
            } else {
                ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            }

        }

    }
}
