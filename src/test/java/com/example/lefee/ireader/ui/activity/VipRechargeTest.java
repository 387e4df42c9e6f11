package com.example.lefee.ireader.ui.activity;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static com.example.lefee.ireader.testutil.Accounts.earn;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static com.example.lefee.ireader.testutil.Accounts.phone;
import static com.example.lefee.ireader.testutil.Accounts.phoneUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.VipBuyTypeMessage;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.Launcher;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.WeChat;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 充值与会员 through the real screens against the API stand-in; the stand-in never marks an order paid. */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();
    private ActivityController<MeVipActivity> vip;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // ---------- 充值乐豆 ----------
    @Test
    public void rechargeCreatesAnUnpaidOrderAndOnlyAWeChatResultEndsIt() {
        String uid = phoneUser();
        RechargeActivity a = start(new Intent(app, RechargeActivity.class), RechargeActivity.class);
        RecyclerView options = recycler(a.findViewById(R.id.gv_coupon_recharge_data));
        Wait.until(() -> options.getChildCount() == 3);
        assertEquals("30元", ((TextView) options.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
        assertFalse(a.findViewById(R.id.btn_couponpay).isEnabled());
        options.getChildAt(1).performClick();
        assertTrue(a.findViewById(R.id.btn_couponpay).isEnabled());

        a.findViewById(R.id.btn_couponpay).performClick(); // 本机没有微信
        assertEquals(a.getString(R.string.baoqianniweianzhuangwx), ShadowToast.getTextOfLatestToast());

        weChatInstalled();
        a.findViewById(R.id.btn_couponpay).performClick(); // 下单，调起微信支付
        Wait.until(() -> PreferencesUtils.getPreferences(app, "WX_PAY_TYEP", -1) == 0);
        assertEquals("0", me(uid));   // 订单未支付，余额不变

        List<Object> paid = listen(VipBuyTypeMessage.class);
        payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(a.getString(R.string.chongzhiqx), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        payResult(BaseResp.ErrCode.ERR_OK); // 只有测试自己送来的微信结果
        assertEquals(a.getString(R.string.chongzhicg), ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((VipBuyTypeMessage) paid.get(0)).tyoe);
        assertTrue(PreferencesUtils.getPreferences(app, "IS_LOAD_ME_DATA", false));
        assertTrue(a.isFinishing());
        assertEquals("0", me(uid));
    }

    // ---------- 开通会员（我的 → 会员）: 乐豆不够去充值 / 乐豆开通 / 微信下单不付款 ----------
    @Test
    public void vipWithTooFewLeDouGoesToRecharge() {
        ActivityController<MainActivity> c = Launcher.launch();
        String uid = Launcher.phoneLogin(c, phone());
        earn(uid, 1); // 100 乐豆，月度会员要 1500
        MeVipActivity a = vip(c);
        clickOffer(a, 0);
        assertEquals("15", ((TextView) dialog().findViewById(R.id.dialog_vip_xu_ledou)).getText().toString()); // 15 元 = 1500 乐豆
        dialog().findViewById(R.id.vip_ledou_buy).performClick();
        assertEquals(RechargeActivity.class.getName(), Launcher.next(RechargeActivity.class).getComponent().getClassName());
        assertEquals("100", me(uid));
        assertEquals(0, repo.getVipBuyList(body("userId", uid)).blockingGet().getIsVip());
        close(c);
    }

    @Test
    public void vipPaidWithLeDouAndWeChatOrderStaysUnpaid() {
        ActivityController<MainActivity> c = Launcher.launch();
        String uid = Launcher.phoneLogin(c, phone());
        earn(uid, 15); // 1500 乐豆
        MeVipActivity a = vip(c);
        TextView until = a.findViewById(R.id.jiangli_benzhouyuedushichang);
        clickOffer(a, 0);
        List<Object> changed = listen(ReadJiangLIEvent.class);
        dialog().findViewById(R.id.vip_ledou_buy).performClick();
        Wait.until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> until.getText().length() > 0);
        assertEquals(1, changed.size());
        assertEquals("0", me(uid));
        assertEquals(1, repo.getVipBuyList(body("userId", uid)).blockingGet().getIsVip());

        // 微信开通: 下单后订单不会被标成已付
        weChatInstalled();
        clickOffer(a, 1);
        dialog().findViewById(R.id.vip_wx_buy).performClick();
        Wait.until(() -> PreferencesUtils.getPreferences(app, "WX_PAY_TYEP", -1) == 1);
        String before = until.getText().toString();
        payResult(BaseResp.ErrCode.ERR_COMM);
        assertEquals("开通失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, repo.getVipBuyList(body("userId", uid)).blockingGet().getVip_expiration_date());
        close(c);
    }

    // ---------- helpers ----------
    /** 我的 → 会员；这个页面订阅购买方式的事件，close() 时一并销毁 */
    private MeVipActivity vip(ActivityController<MainActivity> c) {
        c.get().findViewById(R.id.linear_me_vip).performClick();
        vip = Robolectric.buildActivity(MeVipActivity.class, Launcher.next(MeVipActivity.class)).setup();
        return vip.get();
    }

    private void close(ActivityController<MainActivity> c) {
        vip.pause().stop().destroy();
        Launcher.close(c);
    }

    private void clickOffer(MeVipActivity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.ranking_refresh_rv_content);
        Wait.until(() -> rv.getChildCount() == 3);
        rv.getChildAt(pos).findViewById(R.id.item_me_vip_layout).performClick();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_me_vip_layout);
    }

    /** 一个装有微信客户端的手机（签名与微信 SDK 校验的一致） */
    private void weChatInstalled() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    /** 微信把支付结果发回本应用的 WXPayEntryActivity */
    private void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent entry = WeChat.answer(resp, "WXPayEntryActivity");
        Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();
        Wait.until(() -> true);
    }

    private String me(String uid) {
        return repo.getMeData(body("userId", uid)).blockingGet().getLe_money();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> c) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** 微信客户端的签名证书（微信 SDK 的 WXApiImplComm 用它校验） */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
