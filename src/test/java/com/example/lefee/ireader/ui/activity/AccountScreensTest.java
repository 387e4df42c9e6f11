package com.example.lefee.ireader.ui.activity;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static com.example.lefee.ireader.testutil.Accounts.phone;
import static com.example.lefee.ireader.testutil.Accounts.phoneLogin;
import static com.example.lefee.ireader.testutil.Accounts.phoneUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.biometricdemo.ACache;
import com.example.lefee.ireader.biometricdemo.KeyGenTool;
import com.example.lefee.ireader.event.BangDingEvent;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.ZhangHaoZhuXiaoSuccessMessage;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.FakeAndroidKeyStore;
import com.example.lefee.ireader.testutil.Launcher;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.WeChat;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.wxapi.WXEntryActivity;
import com.example.lefee.ireader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import javax.crypto.Cipher;

import standin.ApiStandIn;

/** The account jobs (and the account-abnormal screen) through the real screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static ApiStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        String phone = phone();
        LoginActivity a = start(LoginActivity.class);
        smsLogin(a, phone);
        Wait.until(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pref("USER_ID").isEmpty());
        assertTrue(PreferencesUtils.getPhone_Login(app));
        assertTrue(PreferencesUtils.getPreferences(app, "if_online", false));
        assertTrue(sent("LOGIN_BroadcastReceiver") != null);
        // 新账号还没填过邀请码 → 邀请码页
        assertEquals(YQMActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrWrongCodeAndUntickedTermsAreRefused() {
        String phone = phone();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.edit_phone, phone);
        click(a, R.id.button_get_code);
        Wait.until(() -> !a.findViewById(R.id.button_get_code).isEnabled());

        click(a, R.id.button_login);
        assertEquals(a.getString(R.string.qingtianxieyanzhengma), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        String code = server.smsSent(phone);
        type(a, R.id.edit_certifate, code);
        click(a, R.id.button_login);
        assertEquals("登录需您阅读并同意用户服务协议和隐私保护政策", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_certifate, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.xieyi_layout);
        click(a, R.id.button_login);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("USER_ID"));
        assertFalse(a.isFinishing());
    }

    // ---------- WXEntryActivity / WXPayEntryActivity ----------
    @Test
    public void weChatAnswerReachesLoginThroughWXEntryActivity() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.xieyi_layout);
        click(a, R.id.button_login_wx); // 本机没有微信：提示，但已记下是登录页发起的授权
        assertEquals(a.getString(R.string.baoqianniweianzhuangwx), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode" + phone();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(resp, "WXEntryActivity")).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(resp.code, sent("wxLogin").getStringExtra("code"));

        Wait.until(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pref("USER_ID").isEmpty());
    }

    @Test
    public void wxPayEntryHandsThePayResultOn() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChat.answer(resp, "WXPayEntryActivity")).setup();
        assertEquals(-2, sent("wxPay").getIntExtra("wxType", 0));
    }

    @Test
    public void oneClickLoginFailsWithoutCarrierNumberAndLeavesSmsLogin() {
        LoginActivity a = start(LoginActivity.class);
        Dialog waking = ShadowDialog.getLatestDialog();
        assertTrue(waking instanceof ProgressDialog);
        Wait.until(() -> !waking.isShowing());
        assertFalse(a.isFinishing());
        assertEquals("", pref("USER_ID"));
        assertTrue(a.findViewById(R.id.button_login).isShown());
    }

    // ---------- 我的 → 账号与安全 绑定指纹，退出登录，再用指纹登录，再解绑 ----------
    @Test
    public void h9h4_bindAFingerprintFromMeLogOutAndLogBackInWithIt() throws Exception {
        fingerprintDevice();
        ActivityController<MainActivity> c = Launcher.launch();
        String uid = Launcher.phoneLogin(c, phone());
        ZhangHaoAnQuanActivity bind = safety(c);
        assertEquals(View.GONE, bind.findViewById(R.id.bangding_tip).getVisibility()); // 这个账号还没绑定指纹
        click(bind, R.id.zhanghaoanquan_zhiwenbangding);
        fingerprintUnlocks(new KeyGenTool(bind).getEncryptCipher(true));
        Wait.until(bind::isFinishing);
        assertEquals("指纹绑定成功", ShadowToast.getTextOfLatestToast());

        c.get().findViewById(R.id.linear_me_exit).performClick();
        Wait.until(() -> "账号已退出登录，重新回到游客状态".equals(ShadowToast.getTextOfLatestToast()));
        Launcher.close(c);

        c = Launcher.launch(); // 再打开应用：我的页按本机取回指纹凭据（当前是游客）
        Launcher.tab(c, 4, R.id.user_info_layout);
        Launcher.backToMe(c);
        Thread.sleep(300); // 我的页同时问的本机指纹也已应答
        shadowOf(Looper.getMainLooper()).idle();
        c.get().findViewById(R.id.user_info_layout).performClick();
        LoginActivity login = start(Launcher.next(LoginActivity.class), LoginActivity.class);
        View finger = login.findViewById(R.id.button_login_zhiwen);
        assertEquals(View.VISIBLE, finger.getVisibility());
        click(login, R.id.xieyi_layout);
        finger.performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Wait.until(login::isFinishing);
        assertEquals(uid, pref("USER_ID"));
        assertTrue(PreferencesUtils.getPhone_Login(app));

        Launcher.backToMe(c);
        ZhangHaoAnQuanActivity unbind = safety(c);
        assertEquals(View.VISIBLE, unbind.findViewById(R.id.bangding_tip).getVisibility());
        click(unbind, R.id.zhanghaoanquan_zhiwenbangding);
        Wait.until(unbind::isFinishing);
        assertEquals("指纹已解绑", ShadowToast.getTextOfLatestToast());
        assertEquals("", ACache.get(app).getAsString("pwdEncode"));
        Launcher.close(c);
    }

    @Test
    public void register() {
        String phone = phone();
        RegisterActivity a = start(RegisterActivity.class);
        fillRegister(a, phone);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
    }

    @Test
    public void resetPassword() {
        String phone = phone();
        phoneUser(phone);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.text_forget_password);
        RegisterActivity a = start(shadowOf(login).getNextStartedActivity(), RegisterActivity.class);
        fillRegister(a, phone);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, shadowOf(a).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void guestBindsAPhoneNumber() {
        PreferencesUtils.savePreferences(app, "USER_ID", repo.YouKeLogin(body()).blockingGet().getUserId());
        List<Object> bound = listen(BangDingEvent.class);
        BangDingSJActivity b = start(BangDingSJActivity.class);
        String phone = phone();
        smsLogin(b, phone);
        Wait.until(b::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesUtils.getPreferences(app, "youke_if_online", false));
        assertEquals(1, bound.size());
        assertEquals(pref("USER_ID"), phoneLogin(phone).getUserId()); // 这个手机号现在登录的就是原来的账号
    }

    @Test
    public void aPhoneBoundElsewhereOffersLogin() {
        String taken = phone();
        phoneUser(taken);
        PreferencesUtils.savePreferences(app, "USER_ID", repo.YouKeLogin(body()).blockingGet().getUserId());
        BangDingSJActivity b = start(BangDingSJActivity.class);
        type(b, R.id.edit_phone, taken);
        click(b, R.id.button_get_code);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent login = shadowOf(b).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(taken, login.getStringExtra("phone"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void changeMyPhoneNumber() {
        String old = phone();
        phoneUser(old);
        GengHuanSJActivity g = start(new Intent(app, GengHuanSJActivity.class).putExtra("phone", old), GengHuanSJActivity.class);
        click(g, R.id.button_get_code);
        Wait.until(() -> !g.findViewById(R.id.button_get_code).isEnabled());
        type(g, R.id.edit_certifate, server.smsSent(old));
        click(g, R.id.button_login);
        Wait.until(() -> shadowOf(g).peekNextStartedActivity() != null);
        Intent next = shadowOf(g).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("isGengHuan", false));

        BangDingSJActivity b = start(next, BangDingSJActivity.class);
        smsLogin(b, phone());
        Wait.until(() -> b.isFinishing() && g.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelMyAccount() {
        String phone = phone();
        phoneUser(phone);
        List<Object> done = listen(ZhangHaoZhuXiaoSuccessMessage.class);
        ZhangHaoZhuXiaonActivity a = start(ZhangHaoZhuXiaonActivity.class);
        Wait.until(() -> ((TextView) a.findViewById(R.id.zhanghaozhuxiao_tv)).getText().length() > 0);
        click(a, R.id.zhanghaozhuxiao_bt);
        Wait.until(a::isFinishing);
        assertEquals("申请账号注销操作已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, done.size());
        assertEquals(1, phoneLogin(phone).getLe_cancel()); // 注销申请已记在服务端
    }

    @Test
    public void loggingInKeepsAnAccountPendingCancellation() {
        String phone = phone(), uid = phoneUser(phone);
        assertTrue(repo.sendCancelAccount(body("userId", uid)).blockingGet().ok);
        LoginActivity a = start(LoginActivity.class);
        smsLogin(a, phone);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Wait.until(a::isFinishing);
        assertTrue(PreferencesUtils.getPhone_Login(app));
        assertEquals(0, phoneLogin(phone).getLe_cancel()); // 注销已放弃
    }

    @Test
    public void enterAFriendsInviteCode() {
        String inviter = phoneUser(phone());
        phoneUser(phone());
        YQMActivity a = start(YQMActivity.class);
        click(a, R.id.button_login);
        assertEquals("请填写邀请码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        type(a, R.id.edit_zfb_name, "LD" + inviter); // 替身的邀请码：LD + 用户号
        click(a, R.id.button_login);
        Wait.until(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("填写成功"));
    }

    // ---------- 账号异常 ----------
    @Test
    public void accountAbnormalScreenBlocksBackAndLeadsToLogin() {
        AccountExceptionActivity a = start(AccountExceptionActivity.class);
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        click(a, R.id.account_exception_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RxBus.getInstance().post(new CommnetRefreshMessage(4, true));
        Wait.until(a::isFinishing);
    }

    // ---------- helpers ----------
    private String pref(String key) {
        return PreferencesUtils.getPreferences(app, key, "");
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> c) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 手机号 → 取验证码 → 填短信里的码 → 勾选协议 → 登录/绑定 */
    private void smsLogin(Activity a, String phone) {
        type(a, R.id.edit_phone, phone);
        click(a, R.id.button_get_code);
        Wait.until(() -> !a.findViewById(R.id.button_get_code).isEnabled());
        type(a, R.id.edit_certifate, server.smsSent(phone));
        click(a, R.id.xieyi_layout);
        click(a, R.id.button_login);
    }

    private void fillRegister(RegisterActivity a, String phone) {
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_pwd, "abc123");
        type(a, R.id.edit_pwd2, "abc123");
        click(a, R.id.button_get_code);
        String sent = a.getString(R.string.duanxinfasongchenggong);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && sent.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> a.findViewById(R.id.edit_certifate).isEnabled());
        type(a, R.id.edit_certifate, server.smsSent(phone));
        click(a, R.id.button_register);
        Wait.until(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
    }

    /** 我的 → 账号与安全 */
    private static ZhangHaoAnQuanActivity safety(ActivityController<MainActivity> c) {
        c.get().findViewById(R.id.linear_me_zhanghaoanquan).performClick();
        return start(Launcher.next(ZhangHaoAnQuanActivity.class), ZhangHaoAnQuanActivity.class);
    }

    private Intent sent(String action) {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
        return last;
    }

    /** 有指纹硬件、已录入指纹、有锁屏密码；Keystore 用测试里的内存实现 */
    private void fingerprintDevice() {
        ShadowFingerprintManager fm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        ShadowKeyguardManager km = Shadow.extract(app.getSystemService(KeyguardManager.class));
        km.setIsKeyguardSecure(true);
        FakeAndroidKeyStore.install();
    }

    /** 指纹验证通过：系统把解锁的 Cipher 交回给指纹框的回调 */
    private static void fingerprintUnlocks(Cipher cipher) {
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        BiometricPrompt.AuthenticationCallback cb = ReflectionHelpers.getField(session, "callback");
        cb.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, new BiometricPrompt.CryptoObject(cipher)),
                ClassParameter.from(int.class, 0)));
    }
}
