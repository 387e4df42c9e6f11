package com.example.lefee.ireader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.HongBaoFenXiangEvent;
import com.example.lefee.ireader.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录 / 分享的回调页：授权成功时把 code 以 "wxLogin" 广播交给
 * LoginActivity、MeFragment、FuLiFragment、FuLiReadFragment 的 WxLoginReceiver；
 * 分享成功时发 HongBaoFenXiangEvent（抢红包页据此多给一次机会）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String WX_Login_ACTION = "wxLogin";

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
        LogUtils.e("微信回调 type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(WX_Login_ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().post(new HongBaoFenXiangEvent());
        }
        finish();
    }
}
