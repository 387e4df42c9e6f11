package com.example.lefee.ireader.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.LoginActivity;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.ReadLikeSelectActivity;
import com.example.lefee.ireader.ui.activity.SplashActivity;
import com.example.lefee.ireader.ui.activity.SplashXieYiDialogActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** 测试辅助：像用户那样从启动器打开应用（首次：同意协议、跳过阅读喜好），到主界面的标签，在我的页用手机号登录 */
public final class Launcher {
    private Launcher() {
    }

    /** 启动器 SplashActivity → 主界面；用完 close()，免得它的 RxBus 订阅留到后面的测试里 */
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, // 系统的份：已允许的权限
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            while (true) {
                Intent next = next(null);
                String to = next.getComponent().getClassName();
                if (to.equals(MainActivity.class.getName())) return Robolectric.buildActivity(MainActivity.class, next).setup().visible();
                if (to.equals(SplashXieYiDialogActivity.class.getName())) {
                    Robolectric.buildActivity(SplashXieYiDialogActivity.class, next).setup().get().findViewById(R.id.account_exception_login).performClick();
                } else if (to.equals(ReadLikeSelectActivity.class.getName())) {
                    Robolectric.buildActivity(ReadLikeSelectActivity.class, next).setup().get().findViewById(R.id.read_like_tiaoguo).performClick();
                }
            }
        } finally {
            splash.pause().stop().destroy();
        }
    }

    public static void close(ActivityController<MainActivity> c) {
        c.pause().stop().destroy();
    }

    /** 主界面的第 i 个标签（0 书架 … 3 福利 4 我的），等它的页面出现 */
    public static MainActivity tab(ActivityController<MainActivity> c, int i, int viewId) {
        MainActivity m = c.get();
        ((TabLayout) m.findViewById(R.id.tab_tl_indicator)).getTabAt(i).select();
        Wait.until(() -> m.findViewById(viewId) != null);
        return m;
    }

    /** 我的 → 点击登录 → 手机号和运营商送来的短信验证码 → 回到我的，等它显示这个账号；返回用户号 */
    public static String phoneLogin(ActivityController<MainActivity> c, String phone) {
        MainActivity m = tab(c, 4, R.id.user_info_layout);
        m.findViewById(R.id.user_info_layout).performClick();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
        a.findViewById(R.id.button_get_code).performClick();
        Wait.until(() -> !a.findViewById(R.id.button_get_code).isEnabled());
        ((EditText) a.findViewById(R.id.edit_certifate)).setText(TestServer.start().smsSent(phone));
        a.findViewById(R.id.xieyi_layout).performClick();
        a.findViewById(R.id.button_login).performClick();
        Wait.until(a::isFinishing);
        return backToMe(c);
    }

    /** 上层页面关掉，回到我的：等它重新取到当前账号的资料；返回用户号 */
    public static String backToMe(ActivityController<MainActivity> c) {
        c.pause().resume();
        String uid = PreferencesUtils.getUserId(RuntimeEnvironment.getApplication());
        TextView name = c.get().findViewById(R.id.text_name);
        Wait.until(() -> ("书友" + uid).equals(name.getText().toString()));
        return uid;
    }

    /** 下一个被打开的本应用页面（type 为 null 时任意一个；别的跳过）；等待时主线程的钟照常走（开屏广告、延时跳转） */
    public static Intent next(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && (type == null || type.getName().equals(i.getComponent().getClassName()))) return i;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + (type == null ? "screen" : type.getSimpleName()) + " opened in 20 s");
    }
}
