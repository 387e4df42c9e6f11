/*
 * Shows the membership purchase screen and drives buying a membership through two routes: the
 * account balance or WeChat Pay. setUpAdapter, run from initWidget, builds the list, dialogs,
 * receiver and header. processLogic then asks the presenter for the purchase list, which comes
 * back in finishVipBuyList. Tapping a row opens MeVipBuyDialog. The dialog's choice returns as a
 * VipBuyTypeMessage on RxBus and starts an order request, which is answered in
 * RechargeOrderResult. WeChat outcomes arrive later as a "wxPay" broadcast to WxPayReceiver. The
 * chosen row, the route, the balance and the reopen-dialog flag are shared fields that tie these
 * callbacks together.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.VipBuyTypeMessage;
import com.example.lefee.ireader.model.bean.MeVipBuyBean;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.presenter.MeVipBuyPresenter;
import com.example.lefee.ireader.presenter.contract.MeVipBuyContract;
import com.example.lefee.ireader.ui.adapter.MeVipBuyListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.MeVipBuyDialog;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View side of MeVipBuyContract; the presenter reports back through finishVipBuyList,
 * RechargeOrderResult, showError and complete.
 */
public class MeVipActivity extends BaseMVPActivity<MeVipBuyContract.Presenter> implements MeVipBuyContract.View {


    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.jiangli_fanhui)
    ImageView mImageView_jiangli_fanhui;
    @BindView(R.id.jiangli_title)
    TextView mTextView_jiangli_title;
    @BindView(R.id.jiangli_benzhouyuedushichang)
    TextView mTextView_jiangli_benzhouyuedushichang;
    @BindView(R.id.jiangli_user_logo)
    ImageView mImageView_jiangli_user_logo;
    @BindView(R.id.vip_jilu)
    TextView mTextView_vip_jilu;
    @BindView(R.id.jiangli_user_logo_vip)
    ImageView mImageView_jiangli_user_logo_vip;

    @BindView(R.id.qiandao_guize_tv)
    TextView mTextView_qiandao_guize_tv;

    /**
     * Registered in setUpAdapter and unregistered in onDestroy, so it only receives payment
     * results while this screen exists.
     */
    private WxPayReceiver receiver;
    /**
     * Used only to hand a PayReq to WeChat in RechargeOrderResult.
     */
    private IWXAPI api;
    private MeVipBuyListAdapter mDetailAdapter;
    /**
     * Shown before each order request and dismissed in finishVipBuyList, RechargeOrderResult and
     * showError.
     */
    private CustomProgressDialog mProgressDialog;

    private MeVipBuyDialog mMeVipBuyDialog;
    /**
     * Row the user last tapped; its id is sent with the order and its price is shown again when
     * the dialog reopens after a balance top-up.
     */
    private RechargeBean mRechargeBean_click;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Balance from the last successful list load, passed to the dialog; stays 0 until a load
     * succeeds.
     */
    private int ledou_yue = 0;
    /**
     * Set by message type 3 and consumed once by the next successful list load, which reopens the
     * purchase dialog with the new balance.
     */
    private boolean isChongLeDouSuccess = false;


    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading state is cleared in finishVipBuyList or replaced by showError.
        mRefreshLayout.showLoading();
        String userId = PreferencesUtils.getUserId(this);
        mPresenter.getVipBuyList(userId);
        // Paired with the MainEndDataMessage posted in onDestroy.
        RxBus.getInstance().post(new MainEnterDataMessage("会员中心"));

    }

    @Override
    protected void initClick() {
        super.initClick();

        // Observed on the main thread because the handler touches dialogs and views; addDisposable
        // ties the subscription to the activity.
        addDisposable(RxBus.getInstance().toObservable(VipBuyTypeMessage.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(vipBuyType -> {

                    // Reads the USER_ID preference directly with an empty default, unlike the
                    // other paths, which call getUserId.
                    String userId = PreferencesUtils.getPreferences(MeVipActivity.this, "USER_ID", "");
                    if (mMeVipBuyDialog != null) {
                        mMeVipBuyDialog.dismiss();
                    }
                    // Stored so RechargeOrderResult knows which route the pending order belongs
                    // to.
                    buy_type = vipBuyType.tyoe;
                    // Filled by the item click listener, which is what opens the dialog that sends
                    // these messages.
                    int rechargeId = mRechargeBean_click.getActivityID();
                    if (vipBuyType.tyoe == 0) {  //乐豆充值跳转到充值界面
                        RechargeActivity.startActivity(this);
                    } else if (vipBuyType.tyoe == 1) {      //开通方式为乐豆
                        // Passes 2 as the last argument for the balance route and 0 for the WeChat
                        // route; the presenter receives these values unchanged.
                        mProgressDialog.show();
                        mPresenter.sendRechargeOrder(userId, rechargeId, 2);

                    } else if (vipBuyType.tyoe == 2) {      //开通vip 微信支付
                        // Checked before the progress dialog is shown, so a missing WeChat app
                        // never leaves a spinner up.
                        if (!App.mWxApi.isWXAppInstalled()) {
                            ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
                            return;
                        }
                        mProgressDialog.show();
                        mPresenter.sendRechargeOrder(userId, rechargeId, 0);
                    } else if (vipBuyType.tyoe == 3) {      //乐豆充值成功，刷新列表后重新弹出购买框

                        // The balance shown in the dialog is now stale, so the list is reloaded
                        // and finishVipBuyList reopens the dialog.
                        isChongLeDouSuccess = true;

                        mRefreshLayout.showLoading();
                        mPresenter.getVipBuyList(userId);

                    }

                }));

        //点击返回
        mImageView_jiangli_fanhui.setOnClickListener(v -> {
            finish();
        });


        /**
         * 获取活动列表
         */
        mRefreshLayout.setOnReloadingListener(
                new RefreshLayout.OnReloadingListener() {
                    @Override
                    public void onReload() {
                        mRefreshLayout.showLoading();
                        String userId = PreferencesUtils.getUserId(MeVipActivity.this);
                        mPresenter.getVipBuyList(userId);
                    }
                }
        );

        //会员购买详情
        mTextView_vip_jilu.setOnClickListener(v -> {
            MeVipDetailActivity.startActivity(this);
        });


        // Stores the tapped row before showContent reads its price, then fills the dialog with
        // that price and the current balance.
        mDetailAdapter.setOnItemJiangLiClickListener(new MeVipBuyListAdapter.OnItemJiangLiClickListener() {
            @Override
            public void onItemJiangLiClickListener(int position) {
                mMeVipBuyDialog.show();
                mRechargeBean_click = mDetailAdapter.getItem(position);
                mMeVipBuyDialog.showContent(mRechargeBean_click.getRechargeMoney(), ledou_yue);
            }
        });
    }

    /**
     * Last purchase route chosen; only values 1 and 2 have a branch in RechargeOrderResult.
     */
    private int buy_type;

    /**
     * Must run before initClick, which dereferences mDetailAdapter and the dialogs created here.
     */
    private void setUpAdapter() {

        /**
         * 注册微信支付结果广播
         */
        receiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter("wxPay");
        // Listens only for the "wxPay" action, through the ReceiverUtils.registerAppOnly helper.
        ReceiverUtils.registerAppOnly(this, receiver, filter);


        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);

        mMeVipBuyDialog = new MeVipBuyDialog(this);



        mTextView_jiangli_title.setText(StringUtils.setTextLangage("会员中心"));
        String userPid = PreferencesUtils.getPreferences(this, "USER_IMAGE", "");

        mImageView_jiangli_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(this, -0x1));


        RequestOptions options = new RequestOptions();

        // Skipping both caches makes Glide fetch the avatar again on each visit, so a changed
        // picture at the same path is shown.
        options.skipMemoryCache(true);  //跳过内存缓存
        options.diskCacheStrategy(DiskCacheStrategy.NONE);  //禁用磁盘缓存
        options.priority(Priority.HIGH);      //优先级

        options.error(R.drawable.ic_default_portrait);
        options.placeholder(R.drawable.ic_default_portrait);

        // Crops the avatar to a circle; the default portrait covers both loading and failure.
        options.transform(new CircleTransform(this));
        Glide.with(this).load(userPid).apply(options).into(mImageView_jiangli_user_logo);


        mDetailAdapter = new MeVipBuyListAdapter(this);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);

        // The same translated title is set on the action bar and also returned to the base class.
        getSupportActionBar().setTitle(StringUtils.setTextLangage("会员中心"));
        return StringUtils.setTextLangage("会员中心");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MeVipActivity.class));
    }


    @Override
    protected MeVipBuyContract.Presenter bindPresenter() {
        return new MeVipBuyPresenter();
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
        // Handles failures of both the list load and the order request, so it resets the list
        // state and also closes any open progress dialog.
        mRefreshLayout.showError();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_me_vipi;
    }


    @Override
    public void finishVipBuyList(MeVipBuyBean meVipBuyBean) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mRefreshLayout.showFinish();
        // A load only counts as successful when the bean is non-null, ok is set and the content
        // list has at least one entry; an empty list takes the error branch.
        if (meVipBuyBean != null && meVipBuyBean.ok&&null!=meVipBuyBean.getRechargeContent()&&meVipBuyBean.getRechargeContent().size() > 0) {

            mDetailAdapter.refreshItems(meVipBuyBean.getRechargeContent());

            ledou_yue = meVipBuyBean.getLe_money();
            mTextView_qiandao_guize_tv.setText(StringUtils.setTextLangage(meVipBuyBean.getRule()));
            mTextView_jiangli_benzhouyuedushichang.setText(meVipBuyBean.getVip_expiration_date());


            // getIsVip of 0 selects the non-member badge and colour; any other value selects the
            // member look.
            if (meVipBuyBean.getIsVip() == 0) {
                mImageView_jiangli_user_logo_vip.setBackgroundResource(R.drawable.user_vip_un);
                mTextView_jiangli_benzhouyuedushichang.setTextColor(ContextCompat.getColor(this, R.color.vip_un));

            } else {
                mImageView_jiangli_user_logo_vip.setBackgroundResource(R.drawable.user_vip);
                mTextView_jiangli_benzhouyuedushichang.setTextColor(ContextCompat.getColor(this, R.color.white));
            }

            if (isChongLeDouSuccess) {// 乐豆余额改变，重新弹出购买框
                // Cleared before reopening so that later reloads do not pop the dialog again.
                isChongLeDouSuccess = false;
                if (mMeVipBuyDialog != null) {
                    mMeVipBuyDialog.show();
                    mMeVipBuyDialog.showContent(mRechargeBean_click.getRechargeMoney(), ledou_yue);
                }
            }


        } else {
            mRefreshLayout.showError();
            // A null bean gets the generic retry message; otherwise the server's own msg is shown.
            if (meVipBuyBean == null) {
                ToastUtils.show(getResources().getString(R.string.wangluocuowudianjichongshi));
            } else {
                ToastUtils.show(meVipBuyBean.getMsg());
            }
        }
    }


    @Override
    public void RechargeOrderResult(WxOrderData bean) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (bean != null) {
            if (bean.ok) {// 订单提交成功
                if (buy_type == 1) {// 乐豆支付
                    // For the balance route the order itself is the purchase, so the screen
                    // refreshes right away.
                    ToastUtils.show(bean.getMsg());
                    mRefreshLayout.showLoading();
                    String userId = PreferencesUtils.getUserId(this);
                    //更新界面余额
                    RxBus.getInstance().post(new ReadJiangLIEvent());
                    //完成支付动画
                    RxBus.getInstance().post(new VipBuyTypeMessage(4));
                    mPresenter.getVipBuyList(userId);
                } else if (buy_type == 2) {// 微信支付
                    // Sets the WX_PAY_TYEP preference to 1. WxPayReceiver ignores result
                    // broadcasts unless getWX_PAY_TYPE returns 1.
                    PreferencesUtils.savePreferences(this, "WX_PAY_TYEP", 1);//标识微信支付
                    // Each request field is copied from the server's order response; the app id is
                    // the same one passed to createWXAPI.
                    PayReq req = new PayReq();
                    req.appId = "WX_APP_ID_PLACEHOLDER";
                    req.partnerId = bean.getPartnerid();
                    req.prepayId = bean.getPrepayid();
                    req.nonceStr = bean.getNonceStr();
                    req.timeStamp = bean.getTimeStamp();
                    req.packageValue = bean.getLFpackage();
                    req.sign = bean.getSign();
                    // sendReq only reports whether the request was handed to WeChat; the payment
                    // result comes back later as a broadcast.
                    boolean sendReq = api.sendReq(req);// 调用微信支付
                    LogUtils.e("微信支付 == " + sendReq);

                }
            } else {// 不成功
                ToastUtils.show(bean.getMsg());
            }
        } else {// 错误
            ToastUtils.show(getResources().getString(R.string.wangluocuowudianjichongshi));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.getInstance().post(new MainEndDataMessage("会员中心"));

        //取消注册的广播接收者
        try {
            // unregisterReceiver throws if the receiver is not registered; the catch discards any
            // exception so teardown continues.
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    /**
     * Non-static inner class so it can reach the activity's views and presenter directly.
     */
    public class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Both checks must pass: the action must be "wxPay" and the stored WeChat pay type
            // must be 1.
            if (action.equals("wxPay") && PreferencesUtils.getWX_PAY_TYPE(MeVipActivity.this) == 1) {
                // wxType 0 means success, -1 failure and -2 cancel, judging by the toasts; any
                // other value does nothing.
                final int wxType = intent.getExtras().getInt("wxType");
                if (wxType == 0) {
                    // VIP会员支付成功(微信支付)
                    Toast.makeText(MeVipActivity.this, "VIP会员购买成功", Toast.LENGTH_LONG).show();
                    // Follows the same refresh steps as a successful balance purchase.
                    mRefreshLayout.showLoading();
                    String userId = PreferencesUtils.getUserId(MeVipActivity.this);
                    //完成支付动画
                    RxBus.getInstance().post(new ReadJiangLIEvent());
                    RxBus.getInstance().post(new VipBuyTypeMessage(4));
                    mPresenter.getVipBuyList(userId);
                } else if (wxType == -1) {
                    Toast.makeText(MeVipActivity.this, "开通失败", Toast.LENGTH_LONG).show();
                } else if (wxType == -2) {
                    Toast.makeText(MeVipActivity.this, "取消开通", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
