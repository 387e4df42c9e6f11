package com.example.lefee.ireader.ui.activity;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static com.example.lefee.ireader.testutil.Accounts.earn;
import static com.example.lefee.ireader.testutil.Accounts.guest;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static com.example.lefee.ireader.testutil.Accounts.phoneUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BdZFBSuccessMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.event.UpdateUserEvent;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 我的, 乐豆, 提现 — through the real screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // ---------- 修改资料（昵称、性别、书架可见、头像裁剪） ----------
    @Test
    public void editProfileSavesToServer() throws Exception {
        String uid = phoneUser();
        MeBean bean = me(uid);
        MyDataSettingActivity a = start(new Intent(app, MyDataSettingActivity.class).putExtra("bean", bean), MyDataSettingActivity.class);
        assertEquals(uid, ((TextView) a.findViewById(R.id.mydata_userid)).getText().toString());

        type(a, R.id.mydata_nickname, "");
        click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.nichengbunengweikong), ShadowToast.getTextOfLatestToast());

        // 头像: 弹出框 → 裁剪页 → 裁好的图回到资料页
        click(a, R.id.mydata_header);
        File pic = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("picturecut", 0).edit().putString("cut1", pic.getPath()).commit();
        MyDataSettingCutPictureActivity cut = start(new Intent(app, MyDataSettingCutPictureActivity.class), MyDataSettingCutPictureActivity.class);
        click(cut, R.id.cut_save);
        assertTrue(cut.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // 裁好的图经 RxBus 到资料页

        List<Object> updates = listen(UpdateUserEvent.class);
        type(a, R.id.mydata_nickname, "改过的昵称");
        click(a, R.id.radio_female);
        click(a, R.id.linear_me_read_setting_sc);
        click(a, R.id.btn_save);
        Wait.until(a::isFinishing);
        assertEquals(1, updates.size());
        assertTrue(PreferencesUtils.getPreferences(app, "IS_LOAD_ME_DATA", false));
        MeBean now = me(uid);
        assertEquals("改过的昵称", now.getName());
        assertEquals("0", now.getSex());
        assertEquals(0, now.getIs_check_bookshellf());
        assertTrue(now.getImage().startsWith("data:image/jpeg;base64,"));
    }

    // ---------- 阅读喜好 ----------
    @Test
    public void readingTastesNeedOneAndAreSaved() {
        PreferencesUtils.savePreferences(app, "READ_LIKE", "101");
        MeReadLikeSelectActivity a = start(new Intent(app, MeReadLikeSelectActivity.class), MeReadLikeSelectActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals("男生", label(rv, 0).getText().toString());
        assertEquals("都市", label(rv, 1).getText().toString());
        assertTrue(label(rv, 1).isSelected());

        label(rv, 1).performClick();   // 取消 都市
        Wait.until(() -> !label(rv, 1).isSelected());
        click(a, R.id.email_sign_in_button);
        assertEquals("至少选择一个标签。", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        List<Object> events = listen(SplashXieYiSuccesstMessage.class);
        label(rv, 2).performClick();   // 玄幻
        label(rv, 12).performClick();  // 现言
        click(a, R.id.email_sign_in_button);
        assertTrue(a.isFinishing());
        assertEquals("102,201", PreferencesUtils.getPreferences(app, "READ_LIKE", ""));
        assertEquals(1, ((SplashXieYiSuccesstMessage) events.get(0)).type);
    }

    // ---------- 意见反馈 ----------
    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() {
        String uid = guest();
        FeedBackActivity a = start(new Intent(app, FeedBackActivity.class), FeedBackActivity.class);
        click(a, R.id.btn_feedback);
        assertEquals(a.getString(R.string.qingfankuineir), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, repo.GetNewMsg(body("userId", uid)).blockingGet().getFeedback().getNoticeflg());

        type(a, R.id.feedback_edittext, "书架排序希望能按更新时间");
        type(a, R.id.feedback_edittext_phone, "13900000000");
        click(a, R.id.btn_feedback);
        Wait.until(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // 服务端回了一条"意见反馈"消息
        assertEquals(1, repo.GetNewMsg(body("userId", uid)).blockingGet().getFeedback().getNoticeflg());
    }

    // ---------- 关于: 版本、检查更新、网络诊断、协议 ----------
    @Test
    public void aboutShowsVersionChecksUpdateAndDiagnosesNetwork() {
        AboutVersion version = repo.sendVersionCheck(body("userId", "")).blockingGet();
        AboutActivity a = start(new Intent(app, AboutActivity.class).putExtra("bean", version), AboutActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.iv_icon_layout_version)).getText().toString().startsWith(a.getString(R.string.app_name)));
        assertEquals(View.GONE, a.findViewById(R.id.me_adbout_tip).getVisibility());
        click(a, R.id.about_check_version);
        assertEquals(a.getString(R.string.dangqianxinbanben), ShadowToast.getTextOfLatestToast());

        click(a, R.id.about_yinsi);
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutWebviewActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(a.getString(R.string.yinsibaohu), doc.getStringExtra("title"));

        click(a, R.id.networok_layout);
        Intent diag = shadowOf(a).getNextStartedActivity();
        assertEquals(NetworkDiagnosisActivity.class.getName(), diag.getComponent().getClassName());
        NetworkDiagnosisActivity d = start(diag, NetworkDiagnosisActivity.class);
        TextView result = d.findViewById(R.id.network_result);
        Wait.until(() -> result.getText().toString().contains("服务器连接正常"));
    }

    // ---------- 会员购买记录 ----------
    @Test
    public void vipRecordsListTheServersPurchases() {
        String uid = phoneUser();
        earn(uid, 15); // 1500 乐豆
        assertTrue(repo.sendRechargeOrder(body("userID", uid, "ActivityID", 11, "PayType", 2)).blockingGet().ok);
        MeVipDetailActivity a = start(new Intent(app, MeVipDetailActivity.class), MeVipDetailActivity.class);
        RecyclerView rv = a.findViewById(R.id.my_wallet_refresh_rv_content);
        Wait.until(() -> rv.getAdapter().getItemCount() > 1);
        View row = row(rv, 0);
        assertEquals("月度会员", text(row, R.id.tv_type));
        assertEquals("1500乐豆", text(row, R.id.tv_money));
        assertTrue(text(row, R.id.tv_remarks).contains(" 至 "));
    }

    // ---------- 乐豆明细 ----------
    @Test
    public void ledgerListsTheRewardAndOpensTheRules() {
        String uid = guest();
        assertTrue(repo.sendYaoQingMa(body("userId", uid, "code", "LJDZ01")).blockingGet().ok);
        MyWalletDetailActivity a = start(new Intent(app, MyWalletDetailActivity.class), MyWalletDetailActivity.class);
        RecyclerView rv = a.findViewById(R.id.my_wallet_refresh_rv_content);
        Wait.until(() -> rv.getAdapter().getItemCount() > 1);
        View row = row(rv, 0);
        assertEquals("填写邀请码奖励", text(row, R.id.tv_type));
        assertEquals("+50", text(row, R.id.tv_money));

        shadowOf(a).clickMenuItem(R.id.tixianjilu);
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutWebviewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("乐豆规则说明", rules.getStringExtra("title"));
    }

    // ---------- 钱包 / 订单确认 ----------
    @Test
    public void walletHubOpensTheLedger() {
        MyWalletActivity a = start(new Intent(app, MyWalletActivity.class), MyWalletActivity.class);
        click(a, R.id.linear_wallet_detail);
        assertEquals(MyWalletDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        PaymentConfirmationActivity p = start(new Intent(app, PaymentConfirmationActivity.class), PaymentConfirmationActivity.class);
        assertEquals("订单确认", ((TextView) p.findViewById(R.id.toolbar_title)).getText().toString());
    }

    // ---------- 提现: 没绑支付宝 → 去绑定; 绑定后提现 ----------
    @Test
    public void k1k2_withdrawalWithoutAlipayGoesToBindingThenCashesOut() {
        String uid = phoneUser();
        earn(uid, 10); // 1000 乐豆
        TiXianActivity a = start(new Intent(app, TiXianActivity.class), TiXianActivity.class);
        TextView balance = a.findViewById(R.id.tx_ledou);
        Wait.until(() -> "1000".equals(balance.getText().toString()));
        assertEquals("1000乐豆=1元", text(a, R.id.tx_huilv));
        assertEquals("1", text(a, R.id.tx_ledou_yuan));
        assertEquals("点我绑定支付宝", text(a, R.id.zfb_str));

        RecyclerView options = recycler(a.findViewById(R.id.gv_coupon_recharge_data));
        Wait.until(() -> options.getChildCount() == 3);
        options.getChildAt(0).performClick(); // 1元 = 1000 乐豆
        click(a, R.id.btn_couponpay);
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());

        click(a, R.id.pay_confirm_zfbpay);
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BangDingZFBActivity.class.getName(), bind.getComponent().getClassName());
        BangDingZFBActivity b = start(bind, BangDingZFBActivity.class);
        click(b, R.id.button_login);
        assertEquals("请输入姓名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        type(b, R.id.edit_zfb_name, "张三");
        type(b, R.id.edit_zfb_account, "zhangsan@example.com");
        List<Object> bound = listen(BdZFBSuccessMessage.class);
        click(b, R.id.button_login);
        Wait.until(b::isFinishing);
        assertEquals(1, bound.size());
        Wait.until(() -> "zhangsan@example.com".equals(text(a, R.id.tx_zfb_account)));

        List<Object> changed = listen(ReadJiangLIEvent.class);
        options.getChildAt(0).performClick();
        click(a, R.id.btn_couponpay);
        Wait.until(() -> changed.size() == 1);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提现申请已提交，审核通过后到账", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "0".equals(balance.getText().toString()));
    }

    @Test
    public void withdrawalWithoutPhoneAsksToBindPhone() {
        String uid = guest();
        earn(uid, 10);
        assertTrue(repo.SetMyAlyInfo(body("userID", uid, "alyname", "李四", "alycode", "lisi@example.com")).blockingGet().ok);
        TiXianActivity a = start(new Intent(app, TiXianActivity.class), TiXianActivity.class);
        Wait.until(() -> "lisi@example.com".equals(text(a, R.id.tx_zfb_account)));
        RecyclerView options = recycler(a.findViewById(R.id.gv_coupon_recharge_data));
        Wait.until(() -> options.getChildCount() == 3);
        options.getChildAt(0).performClick();
        click(a, R.id.btn_couponpay);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定手机号", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BangDingSJActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------- 提现记录 ----------
    @Test
    public void withdrawalRecordsListTheServersCashouts() {
        String uid = phoneUser();
        earn(uid, 10);
        assertTrue(repo.SetMyAlyInfo(body("userID", uid, "alyname", "王五", "alycode", "wangwu@example.com")).blockingGet().ok);
        assertTrue(repo.sendCashout(body("userID", uid, "egold", 1000, "cash", 1)).blockingGet().ok);
        TiXianDetailActivity a = start(new Intent(app, TiXianDetailActivity.class), TiXianDetailActivity.class);
        RecyclerView rv = a.findViewById(R.id.my_wallet_refresh_rv_content);
        Wait.until(() -> rv.getAdapter().getItemCount() > 1);
        View row = row(rv, 0);
        assertEquals("支付宝提现", text(row, R.id.tv_type));
        assertEquals("1元", text(row, R.id.tv_money));
        assertEquals("审核中", text(row, R.id.tv_remarks));
    }

    // ---------- helpers ----------
    private MeBean me(String uid) {
        return repo.getMeData(body("userId", uid)).blockingGet();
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull(h);
        return h.itemView;
    }

    /** RefreshRecyclerView 里的 RecyclerView */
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

    private static TextView label(RecyclerView rv, int pos) {
        return (TextView) row(rv, pos);
    }
}
