package com.example.lefee.ireader.ui.fragment;

import static com.example.lefee.ireader.testutil.Accounts.earn;
import static com.example.lefee.ireader.testutil.Accounts.listen;
import static com.example.lefee.ireader.testutil.Accounts.phoneUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.event.MainXiaoXiTipMessage;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 我的 tab through the real MeFragment against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // ---------- 我的: 头像昵称、乐豆余额、会员标志、未读消息点 ----------
    @Test
    public void meShowsTheServersBalanceAndUnreadDot() {
        String uid = phoneUser();
        earn(uid, 2); // 200 乐豆
        List<Object> dots = listen(MainXiaoXiTipMessage.class);
        View v = meTab();
        TextView ledou = v.findViewById(R.id.ledou);
        Wait.until(() -> "200".equals(ledou.getText().toString()));
        assertEquals("书友" + uid, ((TextView) v.findViewById(R.id.text_name)).getText().toString());
        assertEquals("200", PreferencesUtils.getPreferences(app, "USER_ld", ""));
        assertEquals(View.GONE, v.findViewById(R.id.image_vip).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.me_xiaoxi_tip).getVisibility()); // 新账号的系统欢迎消息
        assertTrue(((MainXiaoXiTipMessage) dots.get(dots.size() - 1)).isShow);
        assertEquals("修改资料 >", ((TextView) v.findViewById(R.id.kkkkk)).getText().toString());
    }

    // ---------- 自动打开上次阅读的书 ----------
    @Test
    public void autoOpenLastBookToggles() {
        phoneUser();
        View v = meTab();
        SwitchCompat sc = v.findViewById(R.id.linear_me_read_setting_sc);
        assertFalse(sc.isChecked());
        v.findViewById(R.id.linear_me_read_setting).performClick();
        assertTrue(sc.isChecked());
        assertTrue(PreferencesUtils.getPreferences(app, "isAutoRead", false));
        v.findViewById(R.id.linear_me_read_setting).performClick();
        assertFalse(PreferencesUtils.getPreferences(app, "isAutoRead", true));
    }

    // ---------- 清除图片缓存 ----------
    @Test
    public void clearingTheImageCacheEmptiesIt() throws Exception {
        phoneUser();
        File dir = new File(app.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        dir.mkdirs();
        File cached = new File(dir, "cover.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        View v = meTab();
        TextView size = v.findViewById(R.id.tv_qingchuhuancun);
        v.findViewById(R.id.ll_me_clean).performClick();
        Wait.until(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    // ---------- 联系客服 ----------
    @Test
    public void customerServiceCopiesTheIdAndOpensQq() {
        phoneUser();
        View v = meTab();
        v.findViewById(R.id.linear_me_phone).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.weixinhaoyifuzhi), ShadowToast.getTextOfLatestToast());
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000", qq.getDataString());
    }

    // ---------- helpers ----------
    /** 已登录（手机号）的我的页，放在一个普通页面里 */
    private View meTab() {
        PreferencesUtils.savePreferences(app, "SPLASHN_YOUKE", 0);
        PreferencesUtils.savePreferences(app, "if_online", true);
        PreferencesUtils.savePreferences(app, "youke_if_online", true); // 已用手机号/微信登录（不是游客）
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment f = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Wait.until(() -> true);
        return f.getView();
    }
}
