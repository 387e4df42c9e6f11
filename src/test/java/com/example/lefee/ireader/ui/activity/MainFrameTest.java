package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.testutil.Accounts;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.ui.dialog.SexChooseDialog;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

/** 开屏（协议 → 游客登录 → 阅读喜好）与主框架（五个/三个标签、菜单、版本更新、热启动开屏） */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private Application app;
    private ApiStandIn server;
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesUtils.savePreferences(app, "READ_LIKE_TIAOGUO", true);
        PreferencesUtils.savePreferences(app, "SPLASHN_YOUKE", 0);   // 游客登录成功后
    }

    /** 主界面；测试结束时销毁，免得它的 RxBus 订阅留到后面的测试里 */
    private ActivityController<MainActivity> main(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        opened.add(c);
        return c;
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // 夜间模式用例里它已被重建/销毁过
            }
        }
    }

    private String next() {
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i == null ? "" : i.getComponent().getClassName();
    }

    private static TabLayout tabs(MainActivity m) {
        return m.findViewById(R.id.tab_tl_indicator);
    }

    private static String tabText(MainActivity m, int i) {
        return ((TextView) tabs(m).getTabAt(i).getCustomView().findViewById(R.id.tabtext)).getText().toString();
    }

    /** 先让主线程上延迟的任务（postDelayed）到期，再等条件成立 */
    private static void later(int ms, Callable<Boolean> condition) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Wait.until(condition);
    }

    /** 启动器 SplashActivity → 同意协议 → 游客登录 → MainActivity（README 的启动命令跑的就是它，并打印主界面） */
    @Test
    public void firstStartAsksConsentThenGuestLoginAndFiveTabs() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent xieyi = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashXieYiDialogActivity.class.getName(), xieyi.getComponent().getClassName());
        SplashXieYiDialogActivity dialog = Robolectric.buildActivity(SplashXieYiDialogActivity.class, xieyi).setup().get();
        dialog.findViewById(R.id.account_exception_login).performClick();
        Wait.until(() -> MainActivity.class.getName().equals(next()));
        String user = PreferencesUtils.getPreferences(app, "USER_ID", "");
        assertFalse(user.isEmpty());
        MainActivity main = main(shadowOf(app).getNextStartedActivity()).get();
        Wait.until(() -> true);
        assertEquals(5, tabs(main).getTabCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs(main).getTabCount(); i++) titles.add(tabText(main, i));
        Menu menu = shadowOf(main).getOptionsMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) items.add(String.valueOf(menu.getItem(i).getTitle()));
        System.out.println("主界面 " + main.getClass().getName() + "：游客 " + user + "，标签 " + titles
                + "，当前「" + titles.get(tabs(main).getSelectedTabPosition()) + "」，菜单 " + items);
    }

    @Test
    public void decliningTwiceQuits() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashXieYiDialogActivity one = Robolectric.buildActivity(SplashXieYiDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        one.findViewById(R.id.account_exception_exit).performClick();
        Wait.until(() -> SplashXieYiDialogTwoActivity.class.getName().equals(next()));
        SplashXieYiDialogTwoActivity two = Robolectric.buildActivity(SplashXieYiDialogTwoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        RxJavaPlugins.setErrorHandler(e -> { });                      // 被拦下的 exit 落到 Rx 的错误处理
        System.setSecurityManager(new SecurityManager() { // 记下 System.exit，不让它结束测试进程
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            two.findViewById(R.id.account_exception_exit).performClick();
            Wait.until(() -> !exits.isEmpty());
        } finally {
            System.setSecurityManager(before);
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(splash.get().isFinishing());
        assertEquals(0, (int) exits.get(0));
        assertTrue(PreferencesUtils.getSplashXieyi(app)); // 没有同意：下次启动还要问
    }

    @Test
    public void tasteTagsOnFirstRunLeadToTheSelectedTab() {
        PreferencesUtils.savePreferences(app, "READ_LIKE_TIAOGUO", false);
        PreferencesUtils.savePreferencesSplashXieyi(app, false);
        for (CollBookBean b : BookRepository.getInstance().getCollBooks()) BookRepository.getInstance().deleteCollBook(b); // 首次运行：书架是空的
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> ReadLikeSelectActivity.class.getName().equals(next()));
        ReadLikeSelectActivity like = Robolectric.buildActivity(ReadLikeSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView tags = like.findViewById(R.id.recyclerview);
        tags.getChildAt(1).performClick();                          // 都市
        like.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("101", PreferencesUtils.getPreferences(app, "READ_LIKE", ""));
        Wait.until(() -> MainActivity.class.getName().equals(next()));
        MainActivity main = main(shadowOf(app).getNextStartedActivity()).get();
        Wait.until(() -> tabs(main).getSelectedTabPosition() == 1);  // 空书架 → 精选
        assertEquals(app.getString(R.string.nb_fragment_title_community), tabText(main, 1));
    }

    @Test
    public void anEmptyShelfAsksBoyOrGirlAndFillsWithTheirBooks() {
        assertEquals(Arrays.asList("1001", "1003", "1005", "1701"), chooseOnAnEmptyShelf(R.id.choose_btn_boy));
        assertEquals(Arrays.asList("1002", "1004"), chooseOnAnEmptyShelf(R.id.choose_btn_girl));
    }

    /** 空书架弹出男生/女生，选一个后书架上的书 */
    private List<String> chooseOnAnEmptyShelf(int button) {
        for (CollBookBean b : BookRepository.getInstance().getCollBooks()) BookRepository.getInstance().deleteCollBook(b);
        ActivityController<MainActivity> c = main(null);
        later(500, () -> ShadowDialog.getLatestDialog() instanceof SexChooseDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Wait.until(() -> !BookRepository.getInstance().getCollBooks().isEmpty());
        c.pause().stop().destroy();
        opened.remove(c);
        List<String> ids = new ArrayList<>();
        for (CollBookBean b : BookRepository.getInstance().getCollBooks()) ids.add(b.get_id());
        Collections.sort(ids);
        return ids;
    }

    // 我的 → 自动阅读，再启动：直接打开书架上最近读的书
    @Test
    public void autoReadOpensTheNewestBookOnTheNextStart() {
        Accounts.guest();
        PreferencesUtils.savePreferencesSplashXieyi(app, false);   // 上次启动已同意协议
        for (CollBookBean b : BookRepository.getInstance().getCollBooks()) BookRepository.getInstance().deleteCollBook(b);
        BookRepository.getInstance().saveCollBooks(Arrays.asList(shelfBook("1001", "2026-01-02T08:00:00"), shelfBook("1002", "2026-01-05T08:00:00")));
        MainActivity first = main(null).get();
        tabs(first).getTabAt(4).select();
        Wait.until(() -> first.findViewById(R.id.linear_me_read_setting) != null);
        first.findViewById(R.id.linear_me_read_setting).performClick();
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> MainActivity.class.getName().equals(next()));
        main(shadowOf(app).getNextStartedActivity());
        Wait.until(() -> ReadActivity.class.getName().equals(next()));
        CollBookBean opened = shadowOf(app).getNextStartedActivity().getParcelableExtra("extra_coll_book");
        assertEquals("1002", opened.get_id());
    }

    private static CollBookBean shelfBook(String id, String lastRead) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle("书" + id);
        b.setAuthor("作者");
        b.setCover("");
        b.setLastRead(lastRead);
        return b;
    }

    @Test
    public void teenModeOnGivesThreeTabsAndOffGivesFiveAgain() {
        ActivityController<MainActivity> c = main(null);
        assertEquals(5, tabs(c.get()).getTabCount());
        PreferencesUtils.savePreferencesQSN_MODE(app, 0);          // QSNpwdConfirmActivity 设好密码后
        RxBus.getInstance().post(new QSNSuccessMessage());
        later(300, () -> tabs(c.get()).getTabCount() == 3);
        assertEquals(0, PreferencesUtils.getQSN_MODE(app));
        PreferencesUtils.savePreferencesQSN_MODE(app, 1);          // QSNpwdCloseActivity 密码正确后
        RxBus.getInstance().post(new QSNSuccessMessage());
        later(300, () -> tabs(c.get()).getTabCount() == 5);
    }

    @Test
    public void nightModeMenuSwitchesTheTheme() {
        ActivityController<MainActivity> c = main(null);
        boolean night = ReadSettingManager.getInstance().isNightMode();
        assertTrue(shadowOf(c.get()).getOptionsMenu().findItem(R.id.action_theme_model) != null);
        try {
            c.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_theme_model));
        } catch (IllegalArgumentException secondRecreate) {
            // Robolectric 同步重建：AppCompat 换主题时已重建一次，代码自己的 recreate() 再销毁一次，接收器已注销
        }
        assertEquals(!night, ReadSettingManager.getInstance().isNightMode());
        assertEquals(night ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void localImportMenuOpensTheFileScreen() {
        MainActivity main = main(null).get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_local_book));
        assertEquals(FileSystemActivity.class.getName(), next());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() {
        server.publishVersion(10600, 1, "修复了一些问题");
        try {
            MainActivity main = main(null).get();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.banbenshengji), shadowOf(d).getTitle().toString());
            assertEquals("修复了一些问题", shadowOf(d).getMessage().toString());
            assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.me_adbout_tip).getVisibility());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // 本机的份：存储已挂载
            shadowOf(app).clearNextStartedActivities();
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();               // 下载新版本，再请系统安装
            Wait.until(() -> Intent.ACTION_CHOOSER.equals(nextAction()));
            Intent install = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.publishVersion(10506, 0, "当前已是最新版本");
        }
    }

    private String nextAction() {
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i == null ? "" : String.valueOf(i.getAction());
    }

    // 账号被风控标为异常：进入书架即被锁
    @Test
    public void anAbnormalAccountSeesTheLockScreen() {
        server.markAbnormal(Accounts.guest());
        main(null);
        Wait.until(() -> AccountExceptionActivity.class.getName().equals(next()));
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheHotStartSplash() {
        ActivityController<MainActivity> c = main(null);
        shadowOf(app).clearNextStartedActivities();
        c.pause().stop();
        assertEquals("", next());
        c.restart().start().resume();
        assertEquals(SplashQianHouTaiActivity.class.getName(), next());
    }
}
