/*
 * Shows a list of reward tasks and lets the user act on them. Setup inflates one task panel into
 * the refresh container and caches its views. The presenter's getFuLi, called with the user id
 * from preferences, returns a package that finishFuL uses to fill each task row and to keep each
 * task bean in a field. Click handlers, ad callbacks, RxBus events and a WeChat-login broadcast
 * read those beans: they open screens or ask the presenter to pay a task reward through sendRewad.
 * Each reward result reloads the list, so the rows always reflect the server state after any
 * claim.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.example.lefee.ireader.ui.activity.MainActivity;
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
 * MVP view for the task screen; bindPresenter supplies the FuLiPresenter, and the presenter
 * answers through finishFuL, finishSendRewarrd, finshSharecode and WXLoginResult.
 */
public class FuLiFragment extends BaseMVPFragment<FuLiContract.Presenter> implements FuLiContract.View {

    /**
     * Switches between the loading, error and finished states; its reload listener re-requests the
     * task list after an error.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout; // 刷新加载控制布局

    /**
     * Holds the inflated task panel through addMeView, and its pull-to-refresh gesture triggers
     * getFuLi; finishFuL ends the refresh with finishRefresh.
     */
    @BindView(R.id.mefragment_scroll)
    RefreshLinearLayout mRefreshLinearLayout;

    private FuLiAdapter mHotCommentAdapter;

    /**
     * System inflater used once in setUpAdapter to build me_layout.
     */
    private LayoutInflater inflater;


    /**
     * Root of the inflated task panel; every row, button and text field below is looked up inside
     * it, not in the fragment's own layout.
     */
    LinearLayout me_layout;

    private Rating mpingfen; //评分

    LinearLayout mLinearLayout_fuli_qianghongbao_layout;   //红包控件

    /*  分享  视频  阅读  签到  微信 手机 完善资料   */
    LinearLayout fuli_yuedu_yaoqinghaoyou , fuli_yuedu_qiandao ,fuli_yuedu_yaoqingma , fuli_yuedu_bangdingweixin ;


    /**
     * Clickable row containers for the video, phone-binding and profile tasks; finishFuL shows or
     * hides the video and phone rows, and initClick attaches their listeners.
     */
    LinearLayout fuli_yuedu_shipin,fuli_yuedu_bangdingshouji ,fuli_yuedu_wanshanziliao;

    /**
     * Button background of the red-envelope row, swapped between the grey and the normal drawable
     * by the task's state.
     */
    RelativeLayout  fuli_qianghongbao_button_layout;  //红包控件

    /**
     * Reading task row; a tap either calls setShouYe on the host activity or opens the
     * reading-time reward screen, depending on the button text.
     */
    LinearLayout mLinearLayout_fuli_yuedu_layout ; // 阅读历史布局

    /**
     * Button backgrounds for each task; finishFuL sets fuli_ledou_huise when a task's state is 0
     * and fuli_ledou otherwise.
     */
    RelativeLayout  fuli_shipin_button_layout,fuli_yaoqing_button_layout,fuli_qiandao_button_layout,
            fuli_yuedu_button_layout,fuli_lingqu_button_layout,fuli_bangdingsj_button_layout,fuli_bangdingwx_button_layout,fuli_wanshanziliao_button_layout  ;


    /**
     * Button labels; every text shown here passes through StringUtils.setTextLangage before
     * display.
     */
    private  TextView mTextView_fuli_qianghongbao_play,
                      mTextView_fuli_bangding_wx,
                      mTextView_fuli_yaoqinghaoyou_button,
                      mTextView_fuli_lingqu_yaoqingma_button,
                      mTextView_fuli_wanshanziliao_bt;

    /**
     * Button labels for the video, phone, reading and sign-in tasks; the video label is also
     * rewritten by the ad callbacks.
     */
    TextView mTextView_fuli_video_play,mTextView_fuli_bangding_bt,mTextView_fuli_yuedu_duihuan,mTextView_fuli_qiandao_duihuan;

    /**
     * Title and description text of each task row, filled from the matching bean's getTitle and
     * getContent.
     */
    private TextView mTextView_shipin_title ,
                     mTextView_shipin_miaoshu , mTextView_yuedu_title,
                     mTextView_yuedu_miaoshu , mTextView_qiandao_title ,
                     mTextView_qiandao_miaoshu , mTextView_yaoqing_title ,
                     mTextView_yaoqing_miaoshu , mTextView_lingqu_title ,
                     mTextView_lingqu_miaoshu , mTextView_shouji_title ,
                     mTextView_shouji_miaoshu , mTextView_wx_title ,
                     mTextView_wx_miaoshu , mTextView_wanshanziliao_title ,
                     mTextView_wanshanziliao_miaoshu , mTextView_qianghongbao_title ,
                     mTextView_qianghongbao_miaoshu;


    /*  阅读 签到  邀请码 手机 微信  完善资料  错误showerror 使用    */
    private Read mFuLiBean_YueDu ;

    /**
     * Task beans from the most recent finishFuL; they are null until the first successful load,
     * and a response that stops early leaves the later ones holding the previous load's values.
     */
    private Sign mFuLiBean_QingDao ;

    private ShareCode mFuLiBean_lingqu ;
    private MBBind mFuLiBean_SJ ;
    private WXBind mFuLiBean_WX ;
    private UserUpdate mFuLiBean_UPDATE ;

    private  Invit mFuLiBean_YaoQing;
    /**
     * Video task bean; its state decides whether an ad may play and its id is sent when the reward
     * is claimed after the ad closes.
     */
    private Video mFuLiBean_ShiPin ;
    /**
     * When null, the red-envelope row is hidden and its click handler returns at once.
     */
    private QiangHongBaoBean mQiangHongBaoBean ;  //红包控件



    // 广告开始
    public    Handler mHandler= new Handler(Looper.getMainLooper());

    public boolean isInitAD = false ;

    /**
     * True between onVideoReadyed and onVideoClose; a tap on the video row calls show only while
     * it is true.
     */
    boolean isPlayVideo = false;

    /**
     * Set by the first tap, which creates the ad object; onVideoReadyed then plays once and clears
     * the flag so later ready callbacks don't start playback on their own.
     */
    boolean isInitPlayVideo = false; // 用户点击后，广告准备完成时自动播放


    /**
     * Created lazily on the first video-row tap by initAD; onDestroy clears its threads and sets
     * it to null.
     */
    private LannoToVideo mLannoToVideo;
    /**
     * Set in onVideoReward and checked in onVideoClose, so the reward request waits until the ad
     * is closed; it is reset after each claim and by initAD.
     */
    private boolean isVideoReward = false;

    /**
     * Action string the WeChat-login receiver filters on; a broadcast must use exactly this action
     * to reach WxLoginReceiver.
     */
    public static  final String  WX_Login_ACTION = "wxLogin";
    private WxLoginReceiver receiver;    //微信登录广播
    private  CustomProgressDialog mProgressDialog; //普通的加载时用这个


    // 广告结束

    @Override
    protected int getContentId() {
        // Layout that contains refresh_layout and mefragment_scroll, which are bound to the two
        // fields above.
        return R.layout.fragment_fuli;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
      // Creates the progress dialog, the receiver and the task panel; the listeners set in
      // initClick depend on the views looked up here.
      setUpAdapter();


    }

    /**
     * Registers the WeChat-login receiver, inflates the task panel, caches every row, button and
     * text view as a field, and then hands the panel to the refresh container.
     */
    private void setUpAdapter() {
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(getContext());

        //注册广播，两个参数分别是BroadcastReceiver的实现类和Intent-filter
        receiver = new WxLoginReceiver();
        IntentFilter mfilter= new IntentFilter(WX_Login_ACTION);
        // Registration is paired with the unregisterReceiver call in onDestroy.
        ReceiverUtils.registerAppOnly(getContext(), receiver, mfilter);


        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the panel is built detached and only becomes visible
        // through addMeView below.
        me_layout = (LinearLayout) inflater.inflate(R.layout.fragment_fuli_item,null);
        mLinearLayout_fuli_qianghongbao_layout =  me_layout.findViewById(R.id.fuli_qianghongbao);
        mTextView_fuli_qianghongbao_play =  me_layout.findViewById(R.id.fuli_qianghongbao_play);
        fuli_qianghongbao_button_layout =  me_layout.findViewById(R.id.fuli_qianghongbao_button_layout);
        mTextView_qianghongbao_title = me_layout.findViewById(R.id.fuli_qianghongbao_title);
        mTextView_qianghongbao_miaoshu = me_layout.findViewById(R.id.fuli_qianghongbao_miaoshu);


        mTextView_fuli_video_play =  me_layout.findViewById(R.id.fuli_video_play);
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


        fuli_yuedu_shipin =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_shipin);

        mLinearLayout_fuli_yuedu_layout = (LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_layout);

        fuli_yuedu_yaoqinghaoyou =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_yaoqinghaoyou);
        fuli_yuedu_qiandao =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_qiandao);
        fuli_yuedu_yaoqingma =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_yaoqingma);
        fuli_yuedu_bangdingshouji =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_bangdingshouji);
        fuli_yuedu_bangdingweixin =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_bangdingweixin);
        fuli_yuedu_wanshanziliao =(LinearLayout) me_layout.findViewById(R.id.fuli_yuedu_wanshanziliao);



        fuli_shipin_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_shipin_button_layout);
        fuli_yaoqing_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_yaoqinghaoyou_button_layout);
        fuli_yuedu_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_yuedu_button_layout);
        fuli_qiandao_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_qiandao_button_layout);
        fuli_lingqu_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_lingqu_button_layout);
        fuli_bangdingsj_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_bangdingsj_button_layout);
        fuli_bangdingwx_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_bangdingwx_button_layout);
        fuli_wanshanziliao_button_layout =(RelativeLayout)me_layout.findViewById(R.id.fuli_wanshanziliao_button_layout);



        // The panel is added before any data arrives, and the empty view is hidden, so the rows
        // show their layout defaults until finishFuL fills them.
        mRefreshLinearLayout.addMeView(me_layout);
        mRefreshLinearLayout.hideEmptyView();



    }



    /*
             邀请码输入框
    * */
    public void showYQM() {
        // Builds an input dialog for an invite code; the confirm button sends the user id and the
        // typed text to sendSharecode, and the result returns in finshSharecode.
        View views = LayoutInflater.from(getContext()).inflate(R.layout.fuli_yaoqingma_dialog, null);
        EditText edit = views.findViewById(R.id.editText);

        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(StringUtils.setTextLangage("请输入邀请码")).setView(views).setPositiveButton(StringUtils.setTextLangage("确定"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String token =   PreferencesUtils.getUserId(getContext());
                // The progress dialog stays up until finshSharecode dismisses it on failure, or
                // until the reload it starts on success reaches finishFuL.
                mProgressDialog.show();
                // The text is sent exactly as typed; an empty field still produces a request.
                mPresenter.sendSharecode(  token , edit.getText().toString()  );

            }
        }).setNegativeButton(StringUtils.setTextLangage("取消"), null).create();
        // Cancel has a null listener, so it only closes the dialog and sends nothing.
        dialog.show();
    }




    /*
     视频 激励接口
     */
    public void initAD() {

        // Clears any reward flag left from an earlier ad object before a new one is created and
        // its listener attached.
        isVideoReward = false;
        //视频 模块
        mLannoToVideo = new LannoToVideo(getActivity(),"292A1A6B3");


        //视频接口回调
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            // Only records that the reward was earned; the claim request is sent later from
            // onVideoClose.
            @Override
            public void onVideoReward(String rewardInfo) {
                LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   "+rewardInfo);
                isVideoReward = true;

                try {
                    JSONObject obj = new JSONObject(rewardInfo);
                    String reward_key = obj.getString("key");

                }catch (Exception e){}



                }
            // Runs once the ad can play: it marks the ad playable, then sets the video button from
            // the cached task (grey when state is 0) or uses a default label when no task is
            // loaded.
            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                isPlayVideo = true;

                if (mFuLiBean_ShiPin !=null){
                     if (mFuLiBean_ShiPin.getState() == 0){  // 如果等于 0
                         fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                     }else {
                         // Auto-plays only if the user tapped the row while the ad was loading;
                         // when the task state is 0 the pending tap is neither played nor cleared.
                         if (isInitPlayVideo){    //用户点击 立即开始的  播放
                             mLannoToVideo.show();
                             isInitPlayVideo = false;
                         }
                         fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                     }
                        mTextView_fuli_video_play.setText(StringUtils.setTextLangage( mFuLiBean_ShiPin.getButton()));
                }else {
                    mTextView_fuli_video_play.setText(StringUtils.setTextLangage("马上去"));
                    fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);

                    if (isInitPlayVideo){    //用户点击 立即开始的  播放
                        mLannoToVideo.show();
                        isInitPlayVideo = false;
                    }

                }
            }



            @Override
            public void onVideoFail() {
                // Only logs; the row keeps the loading label set by the tap or by the last close.
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");


            }

            // After the ad is closed, playback is blocked and the button shows the loading label
            // until the next onVideoReadyed; if a reward was earned, it is claimed here with the
            // video task's id.
            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                isPlayVideo = false;
                mTextView_fuli_video_play.setText(StringUtils.setTextLangage("加载中"));
                fuli_shipin_button_layout.setBackgroundResource(R.drawable.yueduliangji_yiling_bg);
                if (isVideoReward){

                    //向接口发起判断请示
                    mProgressDialog.show();
                    String token =   PreferencesUtils.getUserId(getContext());
                    mPresenter.sendRewad( token  , mFuLiBean_ShiPin.getId() );
                    // Cleared after the request so a later close without a new reward sends
                    // nothing.
                    isVideoReward = false;
                }
            }



            @Override
            public void onVideoClick(String clickTongJiInfo) {
                LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");

            }

            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");

            }


        });
    }

    public   void mainInitAD(){
    }

    @Override
    protected void initClick() {
        // Each RxBus subscription goes through addDisposable, which ties it to the disposables the
        // base fragment manages.
        super.initClick();



        // 接收刷新通知
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Only messages whose Type is 4, 5 or 7 reload the list; every other Type is
                    // ignored.
                    if (message.Type == 4  ||  message.Type == 5 ||  message.Type == 7){
                        LogUtils.e("接收到通知，刷新福利界面");
                        mRefreshLayout.showLoading();
                        //向接口发起判断请示
                        String token =   PreferencesUtils.getUserId(getContext());
                        mPresenter.getFuLi(token);

                    }

                }));



        // Pull-to-refresh reloads without showLoading because the swipe indicator is already
        // visible; finishFuL stops it.
        mRefreshLinearLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String  token =   PreferencesUtils.getUserId(getContext());
                mPresenter.getFuLi(token);

            }
        });



        // Retry after an error: show loading, then request the list again.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String  token =   PreferencesUtils.getUserId(getContext());
                mPresenter.getFuLi(token);

            }
        });



        /*  验证新用户是否使用邀请码 */
        fuli_yuedu_yaoqingma.setOnClickListener(v -> {

            // State 0 is the greyed-out state drawn by finishFuL, so taps on such a row do
            // nothing.
            if (mFuLiBean_lingqu.getState() == 0){ //灰色状态时不可点击
                return;
            }

            showYQM();

        });


        /* 绑定微信   */
        fuli_yuedu_bangdingweixin.setOnClickListener(v -> {
            if (mFuLiBean_WX.getState() == 0){ //灰色状态时不可点击
                return;
            }

            // Starts WeChat authorization; the outcome comes back as a WX_Login_ACTION broadcast
            // handled by WxLoginReceiver.
            wxLogin();

        });

        /* 完善资料   */
        fuli_yuedu_wanshanziliao.setOnClickListener(v -> {
            if (mFuLiBean_UPDATE.getState() == 0){ //灰色状态时不可点击
                return;
            }

            // Another screen handles MeToUpdateMessage; completion arrives back as
            // UpdateUserEvent, handled below.
            RxBus.getInstance().post(new MeToUpdateMessage());
        });



        /*  绑定手机   */
        fuli_yuedu_bangdingshouji.setOnClickListener(v -> {
            if (mFuLiBean_SJ.getState() == 0){ //灰色状态时不可点击
                return;
            }
            // A successful binding arrives back as BangDingEvent, which claims the phone-binding
            // reward below.
            BangDingSJActivity.startActivity(getContext());
        });


        /*  抢红包  */
        mLinearLayout_fuli_qianghongbao_layout.setOnClickListener(v -> {
            // The null check matters because this row is hidden rather than failing when the
            // response has no red-envelope data.
            if (mQiangHongBaoBean == null){
                return;
            }

            if (mQiangHongBaoBean.getState() == 0){ //灰色状态时不可点击
                return;
            }
            RedEnvelopesActivity.startActivity(getContext(),"0");
        });



       /* 绑定手机通知*/
        addDisposable(RxBus.getInstance().toObservable(BangDingEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Claims the phone-binding reward with the id of the cached phone task,
                    // whatever that task's current state.
                    mProgressDialog.show();
                    String token =   PreferencesUtils.getUserId(getContext());
                    mPresenter.sendRewad( token , mFuLiBean_SJ.getId() );
                }));

        /* 完善资料 通知 */
        addDisposable(RxBus.getInstance().toObservable(UpdateUserEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (mFuLiBean_UPDATE != null){
                        // Claims only when the cached profile task's state is 1; any other state
                        // or a missing bean means nothing is sent.
                        if (mFuLiBean_UPDATE.getState() ==1){
                            mProgressDialog.show();
                            //向接口发起判断请示
                            String token =   PreferencesUtils.getUserId(getContext());
                            mPresenter.sendRewad( token , mFuLiBean_UPDATE.getId() );
                        }
                    }
                }));



        /*邀请好友*/
        fuli_yuedu_yaoqinghaoyou.setOnClickListener(v -> {
            // After the state check, a non-empty url opens the web view with that url and the
            // invite code; an empty or null url opens the native invite page with the rule text
            // and code.
            if (mFuLiBean_YaoQing.getState() ==0){
                return;
            }
            if (!TextUtils.isEmpty(mFuLiBean_YaoQing.getUrl())){
                MeInviteFriendsWebViewActivity.startActivity(getContext() ,
                        mFuLiBean_YaoQing.getUrl() , mFuLiBean_YaoQing.getInvitCode());
            }else {
                MeInviteFriends.startActivity(getContext(), mFuLiBean_YaoQing.getRule(), mFuLiBean_YaoQing.getInvitCode());
                         }

        });


        /*点击用到阅读中*/
        mLinearLayout_fuli_yuedu_layout.setOnClickListener(v -> {

          if (mFuLiBean_YueDu.getState() == 0){ //灰色状态时不可点击
                return;
           }


            // Compares the raw server button text, not the setTextLangage result, with the exact
            // string "去阅读"; the cast assumes the fragment is hosted by MainActivity.
            if (mFuLiBean_YueDu.getButton().equals("去阅读")){
                ((MainActivity) getContext()).setShouYe();

            }else {
                //查看阅读时长奖励

                String str =     PreferencesUtils.getPreferences(getContext() , "time_R"  ,"0");
                // The stored "time_R" value defaults to "0" and is parsed as an int, so for
                // example "0" becomes StringUtils.getTime(0); a stored value that is not numeric
                // makes parseInt throw.
                ReadTimeJiangLiActivity.startActivity( getContext() ,  StringUtils.getTime(Integer.parseInt(str))  );
            }



        });


        /* 点击签到中*/
        fuli_yuedu_qiandao.setOnClickListener(v -> {

            if (mFuLiBean_QingDao.getState() == 0){ //灰色状态时不可点击
                return;
            }



            // Opens the sign-in screen only for a task whose state is not 0.
            QianDaoLiActivity.startActivity(getContext());
        });



        /*点击视频任务*/
        fuli_yuedu_shipin.setOnClickListener(v -> {
            // The first tap with no ad object shows the loading label, sets a pending play and
            // creates the ad; later taps play only once the ad is ready, and taps while it is
            // loading are ignored.
            if (mFuLiBean_ShiPin.getState() == 0){ //灰色状态时不可点击
                return;
            }


            if (mLannoToVideo == null){
                mTextView_fuli_video_play.setText(StringUtils.setTextLangage("加载中"));
                fuli_shipin_button_layout.setBackgroundResource(R.drawable.yueduliangji_yiling_bg);
                isInitPlayVideo = true;
                initAD();
            }else {
                if (isPlayVideo){
                    if (mLannoToVideo !=null){
                        mLannoToVideo.show();
                    }
                }
            }

        });

    }


    @Override
    protected void processLogic() {
        // The first load is posted 500 ms later on the view; the null checks skip the request if
        // the views are gone by then.
        super.processLogic();
        if (mRefreshLinearLayout != null) {
            mRefreshLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.showLoading();
                        String token =   PreferencesUtils.getUserId(getContext());
                        mPresenter.getFuLi(token);
                    }
                }
            }, 500);
        }

    }

    @Override
    public void showError() {
        // Presenter failure path: the whole screen switches to the error state, whose reload
        // listener retries.
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        // Ends the loading state without touching the task rows.
        mRefreshLayout.showFinish();

    }

    @Override
    public void WXLoginResult(LoginBean result) {
        if (mProgressDialog!=null){
            mProgressDialog.dismiss();
        }

        if (result == null) {
            ToastUtils.show(getContext().getResources().getString(R.string.wangluoyichang));
        } else {
            if (result.ok) {           // 成功
                // Shown again right after the dismiss above because the reward claim is a new
                // request; finishSendRewarrd or the reload it starts will close it.
                mProgressDialog.show();
                String token =  PreferencesUtils.getUserId(getContext());
                mPresenter.sendRewad( token , mFuLiBean_WX.getId() );

                // These three flags are written only on success, after the reward request has been
                // sent.
                PreferencesUtils.savePreferences(getActivity(), "IS_LOAD_ME_DATA", true);         //通知其他界面，（我的）登录成功,来获取数据显示
                PreferencesUtils.savePreferences(getActivity(), "if_online", true); // 记录微信登录的标识
                PreferencesUtils.savePreferences(getActivity(), "youke_if_online", true);   //false 表示 游客，true表示 登录的用户

                return;
            } else if (result.getMsg().indexOf("已被绑定") != -1) {

                // Reached when the failure message contains the substring "已被绑定"; confirming opens
                // LoginActivity, and declining only closes the dialog.
                String string  =	StringUtils.setTextLangage("该微信已被绑定，是否跳转至登录界面");

                CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, string, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            LoginActivity.startActivity(getActivity());
                        }
                    }
                });
                dialog.setTitle(string);
                dialog.show();
                // The prompt is shown as the dialog title, and the content area is hidden after
                // show.
                dialog.setContentGone();
                return;

            } else {   // 微信登录失败
                ToastUtils.show(result.getMsg());
                return;
            }
        }
    }

    @Override
    public void finishFuL(FuLiPackage flp) {

        mRefreshLayout.showFinish();
        mRefreshLinearLayout.finishRefresh();
        if (mProgressDialog!=null){
            mProgressDialog.dismiss();
        }

        // A null package means the request failed; the user sees a toast and the error view.
        if (flp == null){
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            mRefreshLayout.showError();
            return;
        }

        if (flp.ok){

            // 绑定手机任务
            mFuLiBean_SJ = flp.getMBBind();
            if (mFuLiBean_SJ !=null){
                fuli_yuedu_bangdingshouji.setVisibility(View.VISIBLE);
                mTextView_shouji_title.setText(StringUtils.setTextLangage( mFuLiBean_SJ.getTitle() ));
                mTextView_shouji_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_SJ.getContent()));
                mTextView_fuli_bangding_bt.setText(StringUtils.setTextLangage(mFuLiBean_SJ.getButton()));

                // Grey drawable for state 0 and normal drawable otherwise; the same rule is
                // applied to every task row below.
                if (mFuLiBean_SJ.getState() == 0){
                    fuli_bangdingsj_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                }else {
                    fuli_bangdingsj_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }

            }else {
                fuli_yuedu_bangdingshouji.setVisibility(View.GONE);
            }

            // 微信任务
            mFuLiBean_WX = flp.getWXBind();
            // WeChat task data is required: without it, the error view is shown and every row
            // after this point keeps its old contents.
            if (mFuLiBean_WX ==null){
                mRefreshLayout.showError();
                return;
            }
            mTextView_wx_title.setText(StringUtils.setTextLangage(mFuLiBean_WX.getTitle()));
            mTextView_wx_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_WX.getContent()));
            mTextView_fuli_bangding_wx.setText(StringUtils.setTextLangage(mFuLiBean_WX.getButton()));
            if (mFuLiBean_WX.getState() == 0){
                fuli_bangdingwx_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
            }else {
                fuli_bangdingwx_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
            }

            // 完善资料任务
            mFuLiBean_UPDATE = flp.getUserUpdate();
            if (mFuLiBean_UPDATE ==null){
                mRefreshLayout.showError();
                return;
            }
            mTextView_wanshanziliao_title.setText(StringUtils.setTextLangage(mFuLiBean_UPDATE.getTitle()));
            mTextView_wanshanziliao_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_UPDATE.getContent()));
            mTextView_fuli_wanshanziliao_bt.setText(StringUtils.setTextLangage(   mFuLiBean_UPDATE.getButton() ));

            if (mFuLiBean_UPDATE.getState() == 0){
                fuli_wanshanziliao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
            }else {
                fuli_wanshanziliao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
            }



            // 验证邀请码任务
            mFuLiBean_lingqu = flp.getShareCode();
            // Shows and fills the invite-code row only when the response carries that task.
            if (mFuLiBean_lingqu !=null){
                fuli_yuedu_yaoqingma.setVisibility(View.VISIBLE);
                mTextView_lingqu_title.setText(StringUtils.setTextLangage( mFuLiBean_lingqu.getTitle() ));
                mTextView_lingqu_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_lingqu.getContent()));
                mTextView_fuli_lingqu_yaoqingma_button.setText(StringUtils.setTextLangage(mFuLiBean_lingqu.getButton()));
                if (mFuLiBean_lingqu.getState() == 0){
                    fuli_lingqu_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                }else {
                    fuli_lingqu_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }
            }else {
                fuli_yuedu_yaoqingma.setVisibility(View.GONE);
            }

            fuli_yuedu_yaoqingma.setVisibility(View.GONE);


            // 红包数据
            mQiangHongBaoBean = flp.getHongbao();
            if (mQiangHongBaoBean != null){
                mLinearLayout_fuli_qianghongbao_layout.setVisibility(View.VISIBLE);

                // State 0 gives a grey button, but the label and row stay visible; the click
                // handler also ignores taps in this state.
                if (mQiangHongBaoBean.getState() == 0 ){    // 如果等于0 表示没达成条件
                    fuli_qianghongbao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                    mTextView_fuli_qianghongbao_play.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getButton()));
                }else {
                    mTextView_fuli_qianghongbao_play.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getButton()));
                    fuli_qianghongbao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }
                mTextView_qianghongbao_title.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getTitle()));
                mTextView_qianghongbao_miaoshu.setText(StringUtils.setTextLangage(mQiangHongBaoBean.getContent()));

            }else {
                mLinearLayout_fuli_qianghongbao_layout.setVisibility(View.GONE);
            }


            // 视频
            mFuLiBean_ShiPin = flp.getVideo();
            if (mFuLiBean_ShiPin !=null){
                fuli_yuedu_shipin.setVisibility(View.VISIBLE);
            if (mFuLiBean_ShiPin.getState() == 0){    // 如果等于0 表示没达成条件
                fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
                mTextView_fuli_video_play.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getButton()));
                // Saves whether the video task can be played now; false is also saved below when
                // the task is missing.
                PreferencesUtils.savePreferencesPlayVideo(getContext() , false);
            }else {
                PreferencesUtils.savePreferencesPlayVideo(getContext() , true);
                // Overwrites the label only when the ad is ready or not yet created, so the
                // loading label stays while an ad object exists but isn't ready.
                if (isPlayVideo || mLannoToVideo == null){
                    mTextView_fuli_video_play.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getButton()));
                    fuli_shipin_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
                }
            }
            mTextView_shipin_title.setText(StringUtils.setTextLangage( mFuLiBean_ShiPin.getTitle()));
            mTextView_shipin_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_ShiPin.getContent()));

            }else {
                PreferencesUtils.savePreferencesPlayVideo(getContext() , false);
                fuli_yuedu_shipin.setVisibility(View.GONE);
            }



            // 分享好友
            mFuLiBean_YaoQing = flp.getInvit();
            // The invite-friends row is shown only when the response includes it; otherwise it is
            // hidden and its click handler is never reached.
            if (mFuLiBean_YaoQing !=null){
            fuli_yuedu_yaoqinghaoyou.setVisibility(View.VISIBLE);
            mTextView_yaoqing_title.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getTitle()));
            mTextView_yaoqing_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getContent()));
            mTextView_fuli_yaoqinghaoyou_button.setText(StringUtils.setTextLangage(mFuLiBean_YaoQing.getButton()));

            if (mFuLiBean_YaoQing.getState() == 0){
                fuli_yaoqing_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
            }else {
                fuli_yaoqing_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
            }
            }else {
                fuli_yuedu_yaoqinghaoyou.setVisibility(View.GONE);
            }



            // 签到数据
            mFuLiBean_QingDao = flp.getSign();
            // Sign-in data is required; without it, the error view is shown and the reading row is
            // not updated.
            if (mFuLiBean_QingDao != null){
            mTextView_qiandao_title.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getTitle()));
            mTextView_qiandao_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getContent()));
            mTextView_fuli_qiandao_duihuan.setText(StringUtils.setTextLangage(mFuLiBean_QingDao.getButton()));;
            if (mFuLiBean_QingDao.getState() == 0){
                fuli_qiandao_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
            }else {
                fuli_qiandao_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
            }
            }else {
                mRefreshLayout.showError();
                return;
            }



            // 阅读历史
            mFuLiBean_YueDu = flp.getRead();
            // Reading data is the last required bean; when present, the whole package has been
            // applied.
            if (mFuLiBean_YueDu==null){
                mRefreshLayout.showError();
                return;
            }
            mTextView_yuedu_title.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getTitle()));
            mTextView_yuedu_miaoshu.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getContent()));
            mTextView_fuli_yuedu_duihuan.setText(StringUtils.setTextLangage(mFuLiBean_YueDu.getButton()));
            if (mFuLiBean_YueDu.getState() == 0){
                fuli_yuedu_button_layout.setBackgroundResource(R.drawable.fuli_ledou_huise);
            }else {
                fuli_yuedu_button_layout.setBackgroundResource(R.drawable.fuli_ledou);
            }



        }else {
            // The server answered but reported failure; its message is shown as a toast over the
            // error view.
            mRefreshLayout.showError();
            ToastUtils.show(flp.getMsg());
        }


    }




    @Override
    protected FuLiContract.Presenter bindPresenter() {

        // Called by the base MVP fragment to create the presenter stored in mPresenter.
        return new FuLiPresenter();
    }



    @Override
    public void onResume() {
        // Analytics page tracking; this start is paired with onPageEnd in onPause under the same
        // page name.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("FuLiFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FuLiFragment");
    }




    // 微信登录
    public void wxLogin(){
        // Both bind-mode markers are saved before the install check, so they are written even when
        // WeChat isn't installed; WxLoginReceiver checks them before binding.
        PreferencesUtils.savePreferencesWX_BD(getContext());
        PreferencesUtils.savePreferences(getContext() , "FULI_TYPE" , "0");
         if (!App.mWxApi.isWXAppInstalled()) {
             ToastUtils.show( getResources().getString(R.string.baoqianniweianzhuangwx)  );
             return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info; the state value is sent unchanged and returned by WeChat
        // with the response.
        req.scope = "snsapi_userinfo";
        req.state = "yongle_wx_login";
        App.mWxApi.sendReq(req);
    }


    /**
     * Non-static inner receiver, so it can reach the fragment's presenter, dialog and context. It
     * binds only when the saved WeChat type is 1 and FULI_TYPE is "0", the value wxLogin writes.
     * It then sends the "code" extra and the user id to sendWXbangding, whose result arrives in
     * WXLoginResult.
     */
    public class WxLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Compares against the same action used in the IntentFilter; other actions fall
            // through with no effect.
            if (intent.getAction().equals(WX_Login_ACTION)){

                if (PreferencesUtils.getWXTYPE(getContext()) == 1){ //走绑定微信接口
                    if (PreferencesUtils.getFuLiType(getContext()).equals("0")){
                        if (mProgressDialog !=null){
                            mProgressDialog.show();
                        }
                        Bundle bundle = intent.getExtras();
                        // The authorization code is read from the intent extras and passed on
                        // unchanged.
                        String code = bundle.getString("code");

                        //向接口发起判断请示
                        String token =  PreferencesUtils.getUserId(getContext());
                        mPresenter.sendWXbangding(  code , token);

                    }
                }

            }


        }
    }





    @Override
    public void onDestroy() {
        // Releases the ad object's threads and the broadcast receiver; any exception during this
        // cleanup is caught and ignored so destruction goes on.
        super.onDestroy();
        LogUtils.e("FuLiFragment  onDestroy FuLiFragment  onDestroy FuLiFragment  onDestroy" +
                " FuLiFragment  onDestroy FuLiFragment  onDestroy FuLiFragment  onDestroy FuLiFragment  onDestroy");

        try {
            LannoToLog.d_developer("adslefee SDK", "cache Is Cleaning");
            if (mLannoToVideo !=null){
                // 清空 handler 进程
                mLannoToVideo.clearThread();
                mLannoToVideo = null;
            }
            getContext().unregisterReceiver(receiver);
        }catch (Exception e){

        }


    }

 /*
  领取奖励的接口回调信息
  */
    @Override
    public void finishSendRewarrd(RegisterBean bean ) {
        // The body is posted to the main-looper Handler, so the toast, dialog and reload run on
        // the main thread whatever thread the presenter calls from.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bean == null){
                    ToastUtils.show( getResources().getString(R.string.wangluoyichang)  );
                    mProgressDialog.dismiss();
                    return;
                }

                // On success the progress dialog stays visible; the reload started here reaches
                // finishFuL, which dismisses it.
                if (bean.ok){
                    ToastUtils.show( StringUtils.setTextLangage(bean.getMsg()) );
                    //向接口发起判断请示
                    String token =   PreferencesUtils.getUserId(getContext());
                    mPresenter.getFuLi(token);

                    // Lets other screens know a reward was granted so they can refresh their own
                    // data.
                    RxBus.getInstance().post(new ReadJiangLIEvent());   // 给任务页面发一个通知

                }else {
                    ToastUtils.show( bean.getMsg() );
                    mProgressDialog.dismiss();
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

            ToastUtils.show( bean.getMsg() );

            String  token =   PreferencesUtils.getUserId(getContext());
            // Reloads the list so the invite-code task shows its new state; finishFuL closes the
            // progress dialog.
            mPresenter.getFuLi(token);

            RxBus.getInstance().post(new ReadJiangLIEvent());   // 给任务页面发一个通知



        } else {
            ToastUtils.show( bean.getMsg() );
            mProgressDialog.dismiss();
        }
    }

}
