package com.example.lefee.ireader.ui.activity;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static com.example.lefee.ireader.testutil.Accounts.guest;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BangDingEvent;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.Launcher;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.WeChat;
import com.example.lefee.ireader.ui.activity.redreward.ReRewardMeRecordActivity;
import com.example.lefee.ireader.ui.activity.redreward.RedEnvelopesActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.ApiStandIn;

/** 福利与青少年模式经真实页面对着 API 替身（广告库的视频替身会播完并给奖励） */
@RunWith(RobolectricTestRunner.class)
public class WelfareScreensTest {
    private static ApiStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void welfareTasksShowWithTheirButtons() {
        guest();
        Activity a = fuli();
        assertEquals("每日签到", text(a, R.id.fuli_qiandao_title));
        assertEquals("去签到", text(a, R.id.fuli_qiandao_duihuan));
        assertEquals("看视频", text(a, R.id.fuli_video_play));
        assertEquals("去阅读", text(a, R.id.fuli_yuedu_duihuan));
        assertEquals("去填写", text(a, R.id.fuli_lingqu_yaoqingma_button));   // 阅读页福利不隐藏邀请码任务
    }

    @Test
    public void rewardedVideoGivesLeDou() {
        guest();
        Activity a = fuli();
        a.findViewById(R.id.fuli_yuedu_shipin).performClick();
        waitFor(() -> "领取成功，获得10乐豆".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInThenDoubleItWithAVideo() {
        guest();
        PreferencesUtils.savePreferencesPlayVideo(app, true);   // 福利页已确认有视频任务
        QianDaoLiActivity a = start(new Intent(app, QianDaoLiActivity.class), QianDaoLiActivity.class);
        waitFor(() -> "1".equals(text(a, R.id.qiandao_leiji_tian)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("签到成功", ((TextView) d.findViewById(R.id.qiandao_dialog_title)).getText().toString());
        assertEquals("+10", ((TextView) d.findViewById(R.id.qiandao_dialog_ledou)).getText().toString());

        d.findViewById(R.id.dialog_qiandao_bt).performClick();
        waitFor(() -> "领取成功，获得10乐豆".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void makeUpSignInGoesThroughItsVideo() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assumeTrue(yesterday.getMonthValue() == LocalDate.now().getMonthValue());
        guest();
        QianDaoLiActivity a = start(new Intent(app, QianDaoLiActivity.class), QianDaoLiActivity.class);
        waitFor(() -> "1".equals(text(a, R.id.qiandao_leiji_tian)));
        ShadowDialog.getLatestDialog().dismiss();

        day(a.findViewById(R.id.imcv_tem_mater_calendar_week), yesterday).performClick();
        Dialog buqian = ShadowDialog.getLatestDialog();
        assertEquals("补签" + yesterday, ((TextView) buqian.findViewById(R.id.qiandao_dialog_title)).getText().toString());
        assertEquals("1", text(a, R.id.qiandao_leiji_tian));   // 还没看视频，未补签

        buqian.findViewById(R.id.dialog_qiandao_bt).performClick();
        assertEquals("视频加载中", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "2".equals(text(a, R.id.qiandao_leiji_tian)));
        assertFalse(buqian.isShowing());
        assertEquals("补签成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qiandao_dialog_title)).getText().toString());
    }

    @Test
    public void claimAReadingTimeReward() {
        String uid = guest();
        JsonObject t = new JsonObject();
        t.addProperty("duration", 10 * 60);   // 秒
        t.addProperty("time", System.currentTimeMillis());
        JsonArray list = new JsonArray();
        list.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.add("read_list", list);
        repo.sendReadTime(RequestBody.create(MediaType.parse("application/json"), o.toString())).blockingGet();

        Intent i = new Intent(app, ReadTimeJiangLiActivity.class).putExtra("all_Duration", "10");
        ReadTimeJiangLiActivity a = Robolectric.buildActivity(ReadTimeJiangLiActivity.class, i).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.ranking_refresh_rv_content);
        waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        View first = rv.findViewHolderForAdapterPosition(0).itemView, second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5x2" + a.getString(R.string.ledou), text(first, R.id.jiangli_ledu));   // 读满 5 分钟：可领

        second.findViewById(R.id.read_reward_layout1).performClick();   // 30 分钟：还没读够
        assertEquals(a.getString(R.string.ninhaimeiyouyuedugou), ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.read_reward_layout1).performClick();
        waitFor(() -> a.getString(R.string.yilingqu).equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.jiangli_ledu)));
        assertEquals("领取成功，获得5乐豆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWeChatFromTheWelfareList() {
        guest();
        Activity a = fuli();
        assertEquals("去绑定", text(a, R.id.fuli_wx_bt));
        a.findViewById(R.id.fuli_yuedu_bangdingweixin).performClick();   // 本机没有微信：提示，但记下是福利页发起的授权
        assertEquals(a.getString(R.string.baoqianniweianzhuangwx), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxfuli" + System.nanoTime();
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(resp, "WXEntryActivity")).setup();
        waitFor(() -> "领取".equals(text(a, R.id.fuli_wx_bt)));
        assertTrue(PreferencesUtils.getPreferences(app, "youke_if_online", false));
    }

    @Test
    public void aWeChatBoundToAnotherAccountOffersLogin() {
        String wx = "wxtaken" + System.nanoTime(); // 这个微信已绑在另一台手机的游客上
        String other = repo.YouKeLogin(body()).blockingGet().getUserId();
        assertTrue(repo.senBDWX(body("userId", other, "code", wx)).blockingGet().ok);

        ActivityController<MainActivity> c = Launcher.launch();
        try {
            MainActivity m = Launcher.tab(c, 3, R.id.fuli_wx_bt);
            waitFor(() -> "去绑定".equals(text(m, R.id.fuli_wx_bt)));
            m.findViewById(R.id.fuli_yuedu_bangdingweixin).performClick();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = wx;
            Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(resp, "WXEntryActivity")).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
            assertEquals(LoginActivity.class.getName(), Launcher.next(LoginActivity.class).getComponent().getClassName());
        } finally {
            Launcher.close(c);
        }
    }

    @Test
    public void boundPhoneTaskTurnsClaimable() {
        String uid = guest();
        Activity a = fuli();
        assertEquals("去绑定", text(a, R.id.fuli_shouji_bt));
        String phone = "137" + (10000000 + System.nanoTime() % 80000000);
        repo.sendValidateCode(body("userId", uid, "phone", phone, "type", 3)).blockingGet();
        assertTrue(repo.sendBangDingSJ(body("userId", uid, "Phone", phone, "VerificationCode", server.smsSent(phone))).blockingGet().ok);
        RxBus.getInstance().post(new BangDingEvent());
        waitFor(() -> "领取".equals(text(a, R.id.fuli_shouji_bt)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // 真实解码头图
    public void drawARedEnvelopeShareForAnotherAndSeeMyRecords() {
        ActivityController<MainActivity> c = Launcher.launch();
        Launcher.tab(c, 3, R.id.fuli_qianghongbao);
        waitFor(() -> "抢红包".equals(text(c.get(), R.id.fuli_qianghongbao_play)));
        c.get().findViewById(R.id.fuli_qianghongbao).performClick();
        RedEnvelopesActivity a = redEnvelopes(Launcher.next(RedEnvelopesActivity.class));
        assertNotNull(((BitmapDrawable) a.findViewById(R.id.red_reward_title).getBackground()).getBitmap());   // 头图按位图读取
        assertEquals("1", text(a, R.id.red_reward_tv_count));
        a.findViewById(R.id.red_reward_btn).performClick();
        Dialog open = ShadowDialog.getLatestDialog();
        open.findViewById(R.id.red_reward_open_btn).performClick();   // 财神动画 2.5 秒后开抢
        waitFor(() -> ShadowDialog.getLatestDialog() != open);
        String money = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.red_reward_result_tv)).getText().toString();
        assertTrue(Integer.parseInt(money) > 0);
        waitFor(() -> "0".equals(text(a, R.id.red_reward_tv_count)));

        a.findViewById(R.id.in_f_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.weixinghaoyou).performClick();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();   // 微信报告分享完成
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(shared, "WXEntryActivity")).setup();
        waitFor(() -> "1".equals(text(a, R.id.red_reward_tv_count)));
        assertTrue(ShadowToast.showedToast("分享成功，获得一次抢红包机会"));

        a.findViewById(R.id.red_reward_my_record).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ReRewardMeRecordActivity r = Robolectric.buildActivity(ReRewardMeRecordActivity.class, next).setup().visible().get();
        RecyclerView rv = r.findViewById(R.id.my_wallet_refresh_rv_content);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(money + "乐豆", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.in_item_reward));
        Launcher.close(c);
    }

    @Test
    public void redEnvelopeOutsideItsTimeWindowIsNotDrawn() {
        String uid = guest();
        JsonObject lottery = ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonObject("lottery");
        String begin = lottery.get("begin").getAsString(), end = lottery.get("end").getAsString();
        boolean morning = LocalTime.now().getHour() < 12;
        lottery.addProperty("begin", morning ? "18:00" : "02:00");   // 运营把活动时段改到别的时候
        lottery.addProperty("end", morning ? "19:00" : "03:00");
        try {
            RedEnvelopesActivity a = redEnvelopes(new Intent(app, RedEnvelopesActivity.class).putExtra("code", "0"));
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(R.id.red_reward_btn).performClick();
            assertEquals("尚未到抽奖时间,请" + (morning ? "18:00" : "2:00") + "再来", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog() == before);
            assertEquals("1", text(a, R.id.red_reward_tv_count));
            assertTrue(repo.GetMyLotteryLog(body("userId", uid)).blockingGet().getReward_list().isEmpty());
        } finally {
            lottery.addProperty("begin", begin);
            lottery.addProperty("end", end);
        }
    }

    @Test
    public void inviteFriendsAndSeeTheRecords() {
        guest();
        Activity f = fuli();
        f.findViewById(R.id.fuli_yuedu_yaoqinghaoyou).performClick();
        Intent web = shadowOf(f).getNextStartedActivity();
        assertEquals(MeInviteFriendsWebViewActivity.class.getName(), web.getComponent().getClassName());
        String code = web.getStringExtra("code");
        assertTrue(web.getStringExtra("url").contains(code));

        Intent i = new Intent(app, MeInviteFriends.class).putExtra("tv_guize", "邀请规则").putExtra("code", code);
        MeInviteFriends a = start(i, MeInviteFriends.class);
        assertEquals(code, text(a, R.id.in_f_servercode));
        a.findViewById(R.id.in_f_share).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.qqhaoyou).getVisibility());
        popup.findViewById(R.id.pengyouquan).performClick();   // 生成带邀请码的分享图
        assertTrue(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "dearxy/" + code + ".jpg").length() > 0);

        String me = PreferencesUtils.getUserId(app);
        String friend = repo.YouKeLogin(body()).blockingGet().getUserId();
        assertTrue(repo.sendYaoQingMa(body("userId", friend, "code", code)).blockingGet().ok);
        PreferencesUtils.savePreferences(app, "USER_ID", me);

        a.findViewById(R.id.haoyou_jilu).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        MeInviteFriendsDetailActivity d = Robolectric.buildActivity(MeInviteFriendsDetailActivity.class, next).setup().visible().get();
        RecyclerView rv = d.findViewById(R.id.my_wallet_refresh_rv_content);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("100乐豆", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.in_item_reward));
    }

    @Test
    public void teenPasswordMustMatchItsConfirmationThenTurnsTeenModeOn() {
        guest();
        PreferencesUtils.savePreferencesQSN_MODE(app, 1);
        QSNDescActivity desc = start(new Intent(app, QSNDescActivity.class), QSNDescActivity.class);
        waitFor(() -> text(desc, R.id.zhanghaozhuxiao_tv).contains("青少年模式"));
        desc.findViewById(R.id.zhanghaozhuxiao_bt).performClick();

        QSNpwdActivity pwd = start(shadowOf(desc).getNextStartedActivity(), QSNpwdActivity.class);
        assertFalse(pwd.findViewById(R.id.zhanghaozhuxiao_bt).isEnabled());
        ((EditText) pwd.findViewById(R.id.passwordInputView)).setText("1234");
        pwd.findViewById(R.id.zhanghaozhuxiao_bt).performClick();

        QSNpwdConfirmActivity confirm = start(shadowOf(pwd).getNextStartedActivity(), QSNpwdConfirmActivity.class);
        List<Object> done = listen(QSNSuccessMessage.class);
        EditText input = confirm.findViewById(R.id.passwordInputView);
        input.setText("4321");
        confirm.findViewById(R.id.zhanghaozhuxiao_bt).performClick();
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals(1, PreferencesUtils.getQSN_MODE(app));

        input.setText("1234");
        confirm.findViewById(R.id.zhanghaozhuxiao_bt).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(0, PreferencesUtils.getQSN_MODE(app));
        assertEquals(1, done.size());
        assertTrue(pwd.isFinishing() && desc.isFinishing());
    }

    @Test
    public void turnTeenModeOffWithItsPasswordOrAppeal() {
        String uid = guest();
        assertTrue(repo.sendYoundPWD(body("userID", uid, "type", 1, "Password", MD5Utils.MD5Param("2580"))).blockingGet().ok);
        PreferencesUtils.savePreferencesQSN_MODE(app, 0);
        QSNpwdCloseActivity a = start(new Intent(app, QSNpwdCloseActivity.class), QSNpwdCloseActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chongzhimima_layout).getVisibility());
        a.findViewById(R.id.chongzhimima_bt).performClick();
        assertEquals(AboutWebviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        EditText input = a.findViewById(R.id.passwordInputView);
        input.setText("0000");
        a.findViewById(R.id.zhanghaozhuxiao_bt).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PreferencesUtils.getQSN_MODE(app));

        input.setText("2580");
        a.findViewById(R.id.zhanghaozhuxiao_bt).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, PreferencesUtils.getQSN_MODE(app));
    }

    // ---------- helpers ----------

    /** 阅读页的福利（FuLiActivity + FuLiReadFragment），任务列表加载完 */
    private Activity fuli() {
        Activity a = Robolectric.buildActivity(FuLiActivity.class).setup().visible().get();
        waitFor(() -> a.findViewById(R.id.fuli_qiandao_title) != null && !text(a, R.id.fuli_qiandao_title).isEmpty());
        return a;
    }

    /** 抢红包页，加载完；测试结束时销毁（它订阅分享成功的事件） */
    private RedEnvelopesActivity redEnvelopes(Intent intent) {
        ActivityController<RedEnvelopesActivity> c = Robolectric.buildActivity(RedEnvelopesActivity.class, intent).setup();
        opened.add(c);
        RedEnvelopesActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.mefragment_scroll).getVisibility() == View.VISIBLE);
        return a;
    }

    @After
    public void destroyOpened() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> c) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 日历里某一天的格子 */
    private static View day(View v, LocalDate d) {
        if (v.getTag() instanceof CalendarDay) {
            CalendarDay c = (CalendarDay) v.getTag();
            if (c.getYear() == d.getYear() && c.getMonth() + 1 == d.getMonthValue() && c.getDay() == d.getDayOfMonth()) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = day(((ViewGroup) v).getChildAt(i), d);
                if (found != null) return found;
            }
        }
        return v.getParent() == null ? fail(d) : null;
    }

    private static View fail(LocalDate d) {
        throw new AssertionError("no calendar cell for " + d);
    }

    /** 主线程假时钟每轮推进 200ms（延时任务、视频替身按它计），请求在 io 线程按真实时间 */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 20 s");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
