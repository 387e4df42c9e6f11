package com.example.lefee.ireader.ui.activity;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static com.example.lefee.ireader.testutil.Accounts.guest;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static com.example.lefee.ireader.testutil.Accounts.phone;
import static com.example.lefee.ireader.testutil.Accounts.phoneUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.event.NoticeMessage;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** TA 的资料与消息 through the real screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserDataNoticeTest {
    private static final String OTHER = "900001", OTHER_PHONE = "13800000001"; // 种子数据里的读者 林间读者
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // ---------- TA 的资料: 资料、私信、不接收私信（对方看我的资料时）、举报头像、青少年模式下打不开 ----------
    @Test
    public void otherUsersProfileDmBlockAndReport() {
        String mine = phone(), me = phoneUser(mine); // 读者 B；OTHER 是读者 A
        UserDataActivity a = start(new Intent(app, UserDataActivity.class).putExtra("userId", OTHER), UserDataActivity.class);
        TextView name = a.findViewById(R.id.mydata_nickname);
        Wait.until(() -> "林间读者".equals(name.getText().toString()));
        assertEquals(OTHER, ((TextView) a.findViewById(R.id.mydata_userid)).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.radio_female)).isChecked());

        shadowOf(a).clickMenuItem(R.id.user_data_sixin);
        Dialog dm = ShadowDialog.getLatestDialog();
        ((EditText) dm.findViewById(R.id.content)).setText("你好，想和你聊聊这本书");
        dm.findViewById(R.id.submit).performClick();
        Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, repo.GetNewMsg(body("userId", OTHER)).blockingGet().getMessage().getNoticeflg());

        a.findViewById(R.id.linear_me_sixin_sc).performClick(); // 不再接收 TA 的私信
        Wait.until(() -> "已屏蔽对方的私信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, repo.getMeData(body("userId", OTHER, "myId", me)).blockingGet().getIs_send_msg());

        a.findViewById(R.id.mydata_header).performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(UserImageActivity.class.getName(), image.getComponent().getClassName());
        UserImageActivity i = start(image, UserImageActivity.class);
        i.findViewById(R.id.user_image_jubao).performClick();
        Wait.until(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        phoneUser(OTHER_PHONE); // A 从 B 的私信打开 B 的资料：B 不接收 A 的私信，不弹私信框
        UserDataActivity b = profileFromMessages(me);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(b).clickMenuItem(R.id.user_data_sixin);
        assertEquals("对方不接收私信噢！", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        phoneUser(mine); // B 又接收 A 的私信了
        a.findViewById(R.id.linear_me_sixin_sc).performClick();
        Wait.until(() -> "已允许对方发私信".equals(ShadowToast.getTextOfLatestToast()));
        phoneUser(OTHER_PHONE);
        shadowOf(profileFromMessages(me)).clickMenuItem(R.id.user_data_sixin);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.content)).setText("好呀");
        reply.findViewById(R.id.submit).performClick();
        Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        PreferencesUtils.savePreferencesQSN_MODE(app, 0);
        UserDataActivity.startActivity(a, OTHER);
        assertNull(shadowOf(a).getNextStartedActivity());
        PreferencesUtils.savePreferencesQSN_MODE(app, 1);
    }

    // ---------- 消息列表 → 消息页，看完标为已读 ----------
    @Test
    public void messagesShowUnreadAndReadingClearsIt() {
        guest(); // 新账号有一条系统欢迎消息
        NoticeActivity a = start(new Intent(app, NoticeActivity.class), NoticeActivity.class);
        View tip = a.findViewById(R.id.notice_xitong_tip);
        Wait.until(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.notice_sixin_tip).getVisibility());

        a.findViewById(R.id.notice_xitongtongzhi).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("type", 0));
        NoticeWebViewActivity w = start(page, NoticeWebViewActivity.class);
        WebView web = w.findViewById(R.id.aboutus_webview);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        List<Object> notices = listen(NoticeMessage.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, page.getStringExtra("url")); // 页面加载完
        Wait.until(() -> notices.size() == 1);
        Wait.until(() -> tip.getVisibility() == View.GONE); // 列表收到 NoticeMessage 重新拉取
    }

    // ---------- 消息页里的操作（JS 桥 lefee）: 屏蔽、回私信、看主页 ----------
    @Test
    public void messagePageBridgeBlocksRepliesAndOpensProfile() throws Exception {
        String me = guest();
        NoticeWebViewActivity w = start(new Intent(app, NoticeWebViewActivity.class)
                .putExtra("url", "about:blank").putExtra("title", "私信消息").putExtra("type", 0), NoticeWebViewActivity.class);
        WebView web = w.findViewById(R.id.aboutus_webview);
        Object lefee = shadowOf(web).getJavascriptInterface("lefee");

        ReflectionHelpers.callInstanceMethod(lefee, "blockJump", ReflectionHelpers.ClassParameter.from(String.class, OTHER));
        Wait.until(() -> "已屏蔽对方的私信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, repo.getMeData(body("userId", OTHER, "myId", me)).blockingGet().getIs_send_msg());

        ReflectionHelpers.callInstanceMethod(lefee, "privateJump", ReflectionHelpers.ClassParameter.from(String.class, OTHER + ",林间读者,1"));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dm = ShadowDialog.getLatestDialog();
        assertEquals("林间读者", ((TextView) dm.findViewById(R.id.title)).getText().toString());
        ((EditText) dm.findViewById(R.id.content)).setText("谢谢推荐");
        dm.findViewById(R.id.submit).performClick();
        Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ReflectionHelpers.callInstanceMethod(lefee, "privateJump", ReflectionHelpers.ClassParameter.from(String.class, OTHER + ",林间读者,0"));
        Wait.until(() -> "对方不接收私信噢！".equals(ShadowToast.getTextOfLatestToast()));

        ReflectionHelpers.callInstanceMethod(lefee, "clickJump", ReflectionHelpers.ClassParameter.from(String.class, OTHER));
        Intent profile = shadowOf(w).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(OTHER, profile.getStringExtra("userId"));
    }

    // ---------- helpers ----------
    private static <T extends Activity> T start(Intent intent, Class<T> c) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** 消息 → 私信消息 → 这位发信人那条私信的「主页」链接（页面经 JS 桥 lefee 调 clickJump） */
    private UserDataActivity profileFromMessages(String from) {
        NoticeActivity n = open(new Intent(app, NoticeActivity.class), NoticeActivity.class);
        Wait.until(() -> n.findViewById(R.id.notice_sixin_tip).getVisibility() == View.VISIBLE);
        n.findViewById(R.id.notice_sixin).performClick();
        NoticeWebViewActivity w = open(shadowOf(n).getNextStartedActivity(), NoticeWebViewActivity.class);
        Object lefee = shadowOf((WebView) w.findViewById(R.id.aboutus_webview)).getJavascriptInterface("lefee");
        ReflectionHelpers.callInstanceMethod(lefee, "clickJump", ReflectionHelpers.ClassParameter.from(String.class, from));
        UserDataActivity p = open(shadowOf(w).getNextStartedActivity(), UserDataActivity.class);
        TextView name = p.findViewById(R.id.mydata_nickname);
        Wait.until(() -> ("书友" + from).equals(name.getText().toString()));
        return p;
    }

    /** 打开一个页面，测试结束时销毁（消息页订阅 RxBus） */
    private <T extends Activity> T open(Intent intent, Class<T> c) {
        ActivityController<T> ctl = Robolectric.buildActivity(c, intent).setup();
        opened.add(ctl);
        return ctl.get();
    }

    @After
    public void destroyOpened() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }
}
