package com.example.lefee.ireader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的回调页：把结果（0 成功，-1 失败，-2 取消）以 "wxPay" 广播的 wxType 交给
 * RechargeActivity、MeVipActivity 的 WxPayReceiver
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String WX_PAY_ACTION = "wxPay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.mWxApi == null || !App.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("微信支付回调 errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(WX_PAY_ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra("wxType", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
