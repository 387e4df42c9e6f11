package com.example.lefee.ireader.ui.fragment;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.activity.AboutWebviewActivity;
import com.example.lefee.ireader.ui.activity.CarefullyMHActivity;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.MeVipActivity;
import com.example.lefee.ireader.ui.activity.ReadActivity;
import com.example.lefee.ireader.ui.activity.SplashActivity;
import com.example.lefee.ireader.ui.dialog.BookCaseAlertDialog;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.BookView;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 书架 tab：经真实的 MainActivity，对着 API 替身 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteRepository repo = RemoteRepository.getInstance();
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // 单例跨测试保留了上一个 Application 的数据库，重置之
        java.lang.reflect.Field f = BookRepository.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        BookView.sOpenedBookView = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesUtils.savePreferences(app, "READ_LIKE_TIAOGUO", true);
        // 每个测试一位新游客（替身在同一 JVM 的测试类间共用）
        uid = repo.YouKeLogin(body()).blockingGet().getUserId();
        PreferencesUtils.savePreferences(app, "USER_ID", uid);
        PreferencesUtils.savePreferences(app, "if_online", true);
        PreferencesUtils.savePreferences(app, "SPLASHN_YOUKE", 0);
    }

    // 书架列出数据库里的书
    @Test
    public void savedBooksAreListed() {
        BookRepository.getInstance().saveCollBooks(Arrays.asList(book("1001", "青灯问剑"), book("1002", "长安夜雨")));
        MainActivity main = shelf(2);
        assertEquals(Arrays.asList("青灯问剑", "长安夜雨"), titles(main));
    }

    // 点一本小说打开阅读器
    @Test
    public void tappingANovelOpensTheReader() {
        BookRepository.getInstance().saveCollBook(book("1001", "青灯问剑"));
        MainActivity main = shelf(1);
        bookView(main, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 开书动画
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        CollBookBean sent = read.getParcelableExtra("extra_coll_book");
        assertEquals("1001", sent.get_id());
        assertEquals("青灯问剑", sent.getTitle());
    }

    // 长按 → 确认删除
    @Test
    public void longPressAndConfirmRemovesTheBook() {
        BookRepository.getInstance().saveCollBooks(Arrays.asList(book("1001", "青灯问剑"), book("1002", "长安夜雨")));
        MainActivity main = shelf(2);
        bookView(main, 1).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除《青灯问剑》吗？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.submit).performClick();
        Wait.until(() -> titles(main).equals(Arrays.asList("长安夜雨")));
        assertNull(BookRepository.getInstance().getCollBook("1001"));
        assertEquals(1, BookRepository.getInstance().getCollBooks().size());
    }

    // 列表/表格切换，并记住
    @Test
    public void layoutSwitchIsKept() {
        BookRepository.getInstance().saveCollBook(book("1001", "青灯问剑"));
        MainActivity main = shelf(1);
        assertEquals(3, spans(main)); // 默认表格
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(1, spans(main));
        assertFalse(PreferencesUtils.getPreferences(app, "IS_GRID_Layout", true));
        assertEquals(1, spans(shelf(1)));
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(3, spans(main));
        assertTrue(PreferencesUtils.getPreferences(app, "IS_GRID_Layout", false));
    }

    // 同步云端书架
    @Test
    public void syncPullsTheServerShelf() {
        repo.sendDataCount(body("_id", "1003", "userId", uid, "type", 1)).blockingGet(); // 加入书架，同 App
        MainActivity main = shelf(0);
        shadowOf(main).clickMenuItem(R.id.action_tongbu);
        Wait.until(() -> "同步书架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("星港来信"), titles(main));
        Wait.until(() -> BookRepository.getInstance().getCollBook("1003") != null);
    }

    // 书架推荐：开屏进入时弹窗一次；滚动公告按类型去详情、网页、漫画专区、会员
    @Test
    public void promotionsLeadWhereTheirTypeSends() {
        PreferencesUtils.savePreferencesSplashXieyi(app, false);   // 上次启动已同意协议
        BookRepository.getInstance().saveCollBook(book("1001", "青灯问剑"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));   // 开屏广告
        Wait.until(() -> MainActivity.class.getName().equals(nextStarted()));
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof BookCaseAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bookcase_alert_img).performClick();
        assertEquals("1003", shadowOf(app).getNextStartedActivity().getStringExtra("extra_book_id"));
        assertEquals("1003", tapTicker(main, 0).getStringExtra("extra_book_id"));                      // 0 书籍详情

        Intent web = tapTicker(shelf(1), 0);                                                          // 1 网页
        assertEquals(AboutWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("title").endsWith("promo?t=signRule"));

        MainActivity third = shelf(1);                                                                // 2 漫画专区、会员
        assertEquals(CarefullyMHActivity.class.getName(), tapTicker(third, 0).getComponent().getClassName());
        assertEquals(MeVipActivity.class.getName(), tapTicker(third, 1).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());                                       // 弹窗只一次
    }

    /** 等滚动公告出来，滚到第 position 条并点它 */
    private Intent tapTicker(MainActivity main, int position) {
        VerticalTextview ticker = main.findViewById(R.id.shujia_tuijian);
        Wait.until(() -> ticker.getCurrentView() != null && ((TextView) ticker.getCurrentView()).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4L * position));
        shadowOf(app).clearNextStartedActivities();
        ticker.getCurrentView().performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextStarted() {
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i == null ? "" : i.getComponent().getClassName();
    }

    // 读 3 分钟回到书架：书架和主页标题显示 3 分钟，服务器记下这 3 分钟
    @Test
    public void readingMinutesReachShelfTitleAndServer() {
        BookRepository.getInstance().saveCollBook(book("1001", "青灯问剑"));
        MainActivity main = shelf(1);
        // 系统的份：前台任务的顶层是主页
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
        bookView(main, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 开书动画
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        reader.get().onBackPressed();   // 在书架上的书：直接退出
        shadowOf(Looper.getMainLooper()).idle();
        reader.pause().stop().destroy();

        TextView minutes = main.findViewById(R.id.shujia_tv_fenzhong);
        Wait.until(() -> "3".equals(minutes.getText().toString()));
        assertEquals("今日阅读3分钟", ((TextView) main.findViewById(R.id.toolbar_title_1)).getText().toString());
        assertEquals(180, repo.sendReadTime(body("userId", uid)).blockingGet().getAll_duration());
    }

    // ---------- helpers ----------
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private MainActivity open(ActivityController<MainActivity> c) {
        opened.add(c);
        return c.setup().get();
    }

    /** 销毁本测试的主界面，免得它们的 RxBus 订阅（书架上报阅读时长等）留到后面的测试里 */
    @After
    public void closeMain() {
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
    }

    /** 主页（书架 tab），等书架列出 books 本书 */
    private MainActivity shelf(int books) {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        Wait.until(() -> rv(main).getAdapter().getItemCount() == books + 2);
        return main;
    }

    private static RecyclerView rv(MainActivity main) {
        return main.findViewById(R.id.book_shelf_rv_content);
    }

    private static int spans(MainActivity main) {
        return ((GridLayoutManager) rv(main).getLayoutManager()).getSpanCount();
    }

    private static View bookView(MainActivity main, int position) {
        RecyclerView rv = rv(main);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 屏幕上书的书名（首尾的广告位与"添加书籍"不算） */
    private static List<String> titles(MainActivity main) {
        RecyclerView rv = rv(main);
        List<String> t = new ArrayList<>();
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) {
            t.add(((TextView) bookView(main, i).findViewById(R.id.coll_book_tv_name)).getText().toString());
        }
        return t;
    }

    private static CollBookBean book(String id, String title) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle(title);
        b.setAuthor("作者");
        b.setCover("");
        b.setMajorCate("玄幻");
        return b;
    }
}
