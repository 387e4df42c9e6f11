/*
 * Lets the user pick a recharge option from a three-column grid and pay for it through the WeChat
 * SDK. processLogic asks the presenter for the options, and RechargeContentResult fills the
 * adapter. A tap selects an entry and shows its price, and the submit button asks the presenter
 * for an order, which RechargeOrderResult turns into a PayReq. The outcome arrives later as a
 * WX_PAY_ACTION broadcast handled by WxPayReceiver, which leaves through exit() on the completion
 * path. The progress dialog and adapter are created in initWidget, so that must run before
 * initClick and processLogic, which both use them.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.VipBuyTypeMessage;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.presenter.RechargePresenter;
import com.example.lefee.ireader.presenter.contract.RechargeContract;
import com.example.lefee.ireader.ui.adapter.RechargeAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.AmountUtils;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.refresh.RefreshRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseMVPActivity<RechargeContract.Presenter> implements RechargeContract.View {

    @BindView(R.id.gv_coupon_recharge_data)
    RefreshRecyclerView mRefreshRecyclerView;
    @BindView(R.id.btn_couponpay)
    Button mSubmit;
    @BindView(R.id.tv_paymoney)
    TextView mTv_money;

    public RechargeAdapter mRechargeAdapter;
    private ArrayList<RechargeBean> listhd;

    private int facevalue;

    // IWXAPI 是第三方app和微信通信的OPenApi接口(注册AppId的接口)
    private IWXAPI api;

    private CustomProgressDialog mProgressDialog1;
    /**
     * When true, exit() hands RESULT_OK back to the caller; it is read from the "true" key of the
     * saved state or the launch intent.
     */
    private boolean isRead = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected RechargeContract.Presenter bindPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Shown here and dismissed by whichever of RechargeContentResult or showError the
        // presenter calls.
        mProgressDialog1.show();
        // USER_ID defaults to an empty string when nothing is stored, and that value is still
        // sent.
        mPresenter.getRechargeContent(PreferencesUtils.getPreferences(this, "USER_ID", ""));
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRechargeAdapter.setOnItemListener(new RechargeAdapter.OnItemListener() {

            @Override
            public void onClick(View view, int position) {
                // The submit button stays disabled from setUpAdapter until this first tap, so an
                // order is only requested once an entry has been selected.
                mSubmit.setEnabled(true);
                mRechargeAdapter.setDefSelect(position);
                String money = "";
                // If reading or formatting the selected bean throws, money stays empty and the
                // label shows only the currency sign.
                try {
                    facevalue = mRechargeAdapter.getSelectRechargeBean().getFacevalue();
                    // The recharge money is turned into a string, passed through
                    // StringUtils.subZeroAndDot and then AmountUtils.changeF2Y before display.
                    money = AmountUtils.changeF2Y(StringUtils.subZeroAndDot(String.valueOf(mRechargeAdapter.getSelectRechargeBean().getRechargeMoney())));
                } catch (Exception e) {
                }
                mTv_money.setText("￥" + money);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Installation is checked through App.mWxApi, while the payment request itself
                // later goes through this activity's own api handle.
                if (!App.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
                    return;
                }
                int activityID = mRechargeAdapter.getSelectRechargeBean().getActivityID();
                String userID = PreferencesUtils.getPreferences(RechargeActivity.this, "USER_ID", "");
                // Dismissed again in RechargeOrderResult or showError.
                mProgressDialog1.show();
                mPresenter.sendRechargeOrder(userID, activityID);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (savedInstanceState != null) {
            isRead = savedInstanceState.getBoolean("true", false);
        } else {
            isRead = getIntent().getBooleanExtra("true", false);
        }
    }

    private void setUpAdapter() {
        mProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        // Handle that RechargeOrderResult uses to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Stays disabled until the item listener set in initClick enables it.
        mSubmit.setEnabled(false);
        mRefreshRecyclerView.showFinish();
        mRefreshRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        // Three entries per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(manager);
        // The adapter is not attached to the list here; RechargeContentResult attaches it once
        // data arrives.
        mRechargeAdapter = new RechargeAdapter(this);

        receiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WX_PAY_ACTION);
        // Registered on each creation of the screen and unregistered in onDestroy.
        ReceiverUtils.registerAppOnly(this, receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is ignored, so destruction always completes.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Sets the action bar title and returns the same string to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.chongzhi1));
        return getResources().getString(R.string.chongzhi1);
    }

    /**
     * Launches without the "true" extra, so isRead stays false and exit() just finishes.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }

    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The navigation arrow and the back key both go through exit(), so both leave the screen
        // the same way.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        return actionBar;
    }

    public void exit() {
        // With isRead set, it sets RESULT_OK with an Intent naming ReadActivity before finishing;
        // otherwise it finishes without setting a result.
        if (isRead) {
            Intent intent = new Intent(this, ReadActivity.class);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void complete() {
    }

    @Override
    public void RechargeContentResult(List<RechargeBean> rechargedata) {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }

        // A null or empty list gets the same toast as a network failure and leaves the grid
        // without an adapter.
        if (rechargedata != null && rechargedata.size() > 0) {
            // Copies the presenter's list into the field the adapter is given.
            listhd = new ArrayList<RechargeBean>(rechargedata);
            mRechargeAdapter.setData(listhd);
            mRefreshRecyclerView.setAdapter(mRechargeAdapter);
            mRechargeAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    @Override
    public void RechargeOrderResult(WxOrderData wxOrderData) {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        // Every PayReq field except appId is taken from the server-built order, including the
        // signature.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = wxOrderData.getPartnerid();
        req.prepayId = wxOrderData.getPrepayid();
        req.nonceStr = wxOrderData.getNonceStr();
        req.timeStamp = wxOrderData.getTimeStamp();
        req.packageValue = wxOrderData.getLFpackage();
        req.sign = wxOrderData.getSign();
        // sendReq only reports whether the request was handed to WeChat; the receiver below
        // listens for WX_PAY_ACTION to learn the outcome.
        boolean isPay = api.sendReq(req);
        // Stores 0 under WX_PAY_TYEP; WxPayReceiver acts only when PreferencesUtils.getWX_PAY_TYPE
        // returns 0.
        PreferencesUtils.savePreferences(RechargeActivity.this, "WX_PAY_TYEP", 0);
        // isPay is only logged, so a failed hand-off shows nothing to the user.
        LogUtils.e("微信支付 == " + isPay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same class name.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private WxPayReceiver receiver;
    /**
     * Action string the receiver is registered for in setUpAdapter.
     */
    public static final String WX_PAY_ACTION = "wxPay";

    /**
     * An inner class, so it can show toasts and call exit() on this activity.
     */
    public class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the stored pay type must match, or the broadcast is ignored.
            if (intent.getAction().equals(WX_PAY_ACTION) &&
                    PreferencesUtils.getWX_PAY_TYPE(RechargeActivity.this) == 0) {
                // 0 takes the completion path below, -1 and -2 each only show a toast, and any
                // other value does nothing.
                int payType = intent.getExtras().getInt("wxType");
                if (payType == 0) {
                    // Posts VipBuyTypeMessage(3) on RxBus and sets IS_LOAD_ME_DATA to true, then
                    // leaves through exit(), which returns RESULT_OK when isRead is set.
                    RxBus.getInstance().post(new VipBuyTypeMessage(3));
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.chongzhicg),
                            Toast.LENGTH_LONG).show();
                    PreferencesUtils.savePreferences(RechargeActivity.this, "IS_LOAD_ME_DATA", true);
                    exit();
                } else if (payType == -1) {
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.chongzhisb),
                            Toast.LENGTH_LONG).show();
                } else if (payType == -2) {
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.chongzhiqx),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
