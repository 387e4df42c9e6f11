package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.ReadListADActivity;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.TimeOutLookAdActivity;
import com.example.lefee.ireader.ui.adapter.BdAdListAdapter;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.widget.page.PageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** 阅读器：按书架打开书的方式（extra_coll_book）打开真实的 ReadActivity，对着 API 替身。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ActivityController<ReadActivity> controller;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private final List<ActivityController<?>> others = new ArrayList<>();

    @After
    public void closeReader() {
        for (ActivityController<?> c : others) c.pause().stop().destroy();
        if (controller != null) controller.pause().stop().destroy();
    }

    @Before
    public void guestAndFreshRecord() {
        String body = "{\"ver\":\"1.5.6\",\"client_source\":4}";
        String userId = RemoteRepository.getInstance()
                .YouKeLogin(RequestBody.create(MediaType.parse("application/json"), body)).blockingGet().getUserId();
        PreferencesUtils.savePreferences(ctx, PreferencesUtils.USER_ID, userId);
        BookRepository.getInstance().deleteBookRecord("1001");
        ReadSettingManager.getInstance().setTextSize(28);
        ReadSettingManager.getInstance().setPageMode(ReadSettingManager.PAGE_MODE_SIMULATION);
    }

    private static CollBookBean book1001() {
        CollBookBean book = new CollBookBean();
        book.set_id("1001");
        book.setTitle("青灯问剑");
        book.setAuthor("沈北舟");
        return book;
    }

    /** 与书架相同的 extras */
    private ReadActivity open(CollBookBean book, int chapter, boolean local) {
        Intent intent = new Intent(ctx, ReadActivity.class)
                .putExtra("extra_is_collected", true)
                .putExtra("BOOK_DETALE_CHAPTER_INDEX", chapter)
                .putExtra("extra_coll_book", book)
                .putExtra("extra_is_is17k", false)
                .putExtra("extra_is_wifiorsd", local);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        return controller.get();
    }

    private static PageLoader loader(ReadActivity a) {
        return a.mPvPage.getPageLoader(null);
    }

    private static void waitPage(ReadActivity a, int chapter) {
        Wait.until(() -> loader(a).getPageStatus() == PageLoader.STATUS_FINISH && loader(a).getChapterPos() == chapter);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** 视图此刻画出来的样子 */
    private static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** a 中 (ax, ay) 起、b 中 (bx, by) 起的 w×h 区域逐像素相同 */
    private static boolean same(Bitmap a, int ax, int ay, Bitmap b, int bx, int by, int w, int h) {
        int[] pa = new int[w * h];
        int[] pb = new int[w * h];
        a.getPixels(pa, 0, w, ax, ay, w, h);
        b.getPixels(pb, 0, w, bx, by, w, h);
        return Arrays.equals(pa, pb);
    }

    /** 用设置里的翻页模式打开第一章，返回阅读页 */
    private View openInMode(int mode) {
        ReadSettingManager.getInstance().setPageMode(mode);
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        return a.mPvPage;
    }

    /** 松手后让翻页动画放完，返回此时画出的页 */
    private static Bitmap upAndSettle(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shot(v);
    }

    /** 从 (x0, y0) 拖到 (x1, y1)、松手翻到下一页：返回拖动前、拖动中、翻过去之后画出的页 */
    private Bitmap[] dragToNextPage(View v, int x0, int y0, int x1, int y1) {
        Bitmap page0 = shot(v);
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        Bitmap mid = shot(v);
        Bitmap page1 = upAndSettle(v, x1, y1);
        assertEquals(1, loader(controller.get()).getPagePos());
        return new Bitmap[]{page0, mid, page1};
    }

    @Test
    public void firstPageShowsChapterTextFromServer() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        String text = loader(a).getCurPageText();
        assertTrue(text, text.startsWith("第一章 灯灭"));
        assertTrue(text, text.contains("栖霞山的钟声敲过三更"));
        assertEquals(4, loader(a).getChapterCategory().size());
    }

    @Test
    public void tapAndNextChapterMoveOn() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        assertTrue(loader(a).getPageCount() > 1);
        tap(a.mPvPage, a.mPvPage.getWidth() * 0.9f, a.mPvPage.getHeight() * 0.5f);
        assertEquals(1, loader(a).getPagePos());
        assertFalse(loader(a).getCurPageText().startsWith("第一章"));

        a.mTvNextChapter.performClick();
        waitPage(a, 1);
        assertEquals(0, loader(a).getPagePos());
        assertTrue(loader(a).getCurPageText().contains("老住持看见断剑时"));
    }

    @Test
    public void biggerTextSizeRepaginates() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        int pages = loader(a).getPageCount();
        a.mTvSetting.performClick();
        View plus = ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_tv_font_plus);
        for (int i = 0; i < 28; i++) plus.performClick();
        assertEquals(56, ReadSettingManager.getInstance().getTextSize());
        assertTrue(loader(a).getPageCount() > pages);
    }

    @Test
    public void vipChapterWithTooFewLeDouOffersRecharge() {
        ReadActivity a = open(book1001(), 3, false);   // 第四章 价格 10 乐豆，游客 0 乐豆
        Wait.until(() -> loader(a).getPageStatus() == PageLoader.STATUS_VIP
                && a.mMoney_layout_vip.getVisibility() == View.VISIBLE
                && a.mMoney_balance.getText().toString().contains("0乐豆"));
        assertTrue(a.mTextView_read_vip_tp.getText().toString().contains("10"));
        a.mMoney_btn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RechargeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ReadActivity.REQUEST_RECHARGE, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("true", false));
    }

    @Test
    public void sleepTimerStopsSpeech() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        String firstPage = loader(a).getCurPageText();
        a.mTvspeek.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // 读完一页翻到下一页接着读（替身的 TextToSpeech 立即读完）
        Wait.until(() -> shadowOf(tts).getSpokenTextList().size() > 1);
        assertEquals(firstPage, shadowOf(tts).getSpokenTextList().get(0));

        a.mReadSpeekDialog.findViewById(R.id.read_Speech_tv_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.read_Speech_tv_15).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertFalse(a.isSpeekTimeFinish);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertTrue(a.isSpeekTimeFinish);
        assertTrue(shadowOf(tts).isStopped());
        assertFalse(a.mReadSpeekDialog.isShowing());
    }

    @Test
    public void localTxtIsReadFromDisk() throws Exception {
        File file = new File(ctx.getFilesDir(), "本地书.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第一章 开端\r\n江南的雨下了三天三夜。\r\n第二章 远行\r\n船在第四天早上离岸。\r\n".getBytes("GBK"));
        }
        CollBookBean book = new CollBookBean();
        book.set_id(MD5Utils.strToMd5By16(file.getAbsolutePath()));
        book.setTitle("本地书");
        book.setCover(file.getAbsolutePath());
        book.setIsLocal(true);
        ReadActivity a = open(book, -1, true);
        waitPage(a, 0);
        assertEquals(2, loader(a).getChapterCategory().size());
        assertEquals("第二章 远行", loader(a).getChapterCategory().get(1).getTitle());
        assertTrue(loader(a).getCurPageText(), loader(a).getCurPageText().contains("江南的雨下了三天三夜"));
    }

    @Test
    public void catalogDrawerOpensChosenChapter() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        a.mTvCategory.performClick();
        assertEquals(4, a.mLvCategory.getAdapter().getCount());
        a.mLvCategory.performItemClick(null, 2, 2);
        waitPage(a, 2);
        assertTrue(loader(a).getCurPageText().startsWith("第三章 下山"));
    }

    @Test
    public void autoReadTurnsPages() {
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        a.mTvauto.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ReadSettingManager.getInstance().getReadAuto()));
        assertEquals(1, loader(a).getPagePos());
    }

    @Test
    public void reportErrorWelfareAndBookEndOpenTheirScreens() {
        ReadActivity a = open(book1001(), 2, false);
        waitPage(a, 2);
        a.mTextView_jubao.performClick();
        Intent jiucuo = shadowOf(a).getNextStartedActivity();
        assertEquals(JiuCuoActivity.class.getName(), jiucuo.getComponent().getClassName());
        assertEquals("3", jiucuo.getStringExtra("book_chapter_id"));

        a.mDraggintView.performClick();
        assertEquals(FuLiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 第三章之后是 VIP 的第四章：最后一章读完才推荐
        loader(a).skipToChapter(3);
        loader(a).next();
        assertEquals(ReadEndTuiJianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreSettingVolumeKeyTurnsPage() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        boolean was = ReadSettingManager.getInstance().isVolumeTurnPage();
        more.mRlVolume.performClick();
        assertEquals(!was, ReadSettingManager.getInstance().isVolumeTurnPage());
        if (was) more.mRlVolume.performClick();

        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, loader(a).getPagePos());
    }

    @Test
    public void pageTurnAdAfterPageIndexChapters() {
        PreferencesUtils.savePreferencesPageIndex(ctx, 1);
        ReadActivity a = open(book1001(), -1, false);
        waitPage(a, 0);
        Wait.until(() -> a.mCountDownTimer_shichang != null);   // 广告与计时配置已到
        a.mTvNextChapter.performClick();
        waitPage(a, 1);
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadNativeADActivity.class.getName(), ad.getComponent().getClassName());
    }

    /** 读到免费时长用完 → 时长用完页盖住阅读页 →「看广告」打开广告墙，等到广告都排好 */
    private ReadListADActivity readUntilAdWall(ReadActivity a) {
        Wait.until(() -> a.mCountDownTimer_shichang != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.btn_floatView.getText().toString().startsWith("剩余"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        ActivityController<TimeOutLookAdActivity> timeOut = Robolectric.buildActivity(TimeOutLookAdActivity.class,
                nextStarted(a, TimeOutLookAdActivity.class)).setup();
        others.add(timeOut);
        controller.pause().stop();
        timeOut.get().findViewById(R.id.account_exception_login).performClick();   // 去广告墙
        ActivityController<ReadListADActivity> wall = Robolectric.buildActivity(ReadListADActivity.class,
                shadowOf(timeOut.get()).getNextStartedActivity()).setup().visible();
        others.add(wall);
        TextView added = wall.get().findViewById(R.id.add_time);
        Wait.until(() -> wall.get().getString(R.string.clickAdAddtime, 0, 60).equals(added.getText().toString()));
        RecyclerView ads = wall.get().findViewById(R.id.book_detail_rv_hot_comment);
        Wait.until(() -> ads.getAdapter() != null && ((BdAdListAdapter) ads.getAdapter()).getItemSize() > 2);
        return wall.get();
    }

    /** 把第 i 条广告滚进屏幕 */
    private static View scrollToAd(ReadListADActivity wall, int i) {
        RecyclerView ads = wall.findViewById(R.id.book_detail_rv_hot_comment);
        View card = ads.getLayoutManager().findViewByPosition(i);
        assertNotNull("第" + i + "条广告没有排出来", card);
        ((View) ads.getParent()).scrollTo(0, card.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        View ad = card.findViewById(R.id.book_ad_content);
        assertTrue("第" + i + "条广告滚不进屏幕", ad.getGlobalVisibleRect(new Rect()));
        return ad;
    }

    /** 手指在第 i 条广告上按下、抬起（从窗口根视图分发，如同真实触摸） */
    private static void fingerTapAd(ReadListADActivity wall, int i) {
        View ad = scrollToAd(wall, i);
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        tap(wall.getWindow().getDecorView(), at[0] + ad.getWidth() / 2f, at[1] + 20);
    }

    // R4：广告墙的每条广告都能滚到；手指点两条不同的广告，各加 10 分钟（今日已获得 10 → 20）
    @Test
    public void adWallFingerTapsOnTwoAdsEachAddTime() {
        ReadListADActivity wall = readUntilAdWall(open(book1001(), -1, false));
        TextView added = wall.findViewById(R.id.add_time);
        RecyclerView ads = wall.findViewById(R.id.book_detail_rv_hot_comment);
        for (int i = ((BdAdListAdapter) ads.getAdapter()).getItemSize() - 1; i >= 0; i--) scrollToAd(wall, i);
        fingerTapAd(wall, 0);
        Wait.until(() -> wall.getString(R.string.clickAdAddtime, 10, 60).equals(added.getText().toString()));
        assertEquals("阅读时长+10分钟，乐豆+5", ShadowToast.getTextOfLatestToast());
        fingerTapAd(wall, 2);
        Wait.until(() -> wall.getString(R.string.clickAdAddtime, 20, 60).equals(added.getText().toString()));
    }

    // R4/R5：看完广告回到阅读页，剩余时长算上本次已读的一小时；再用完时"退出"关掉阅读页
    @Test
    public void afterAdWallRemainingTimeCountsThisSessionAndExitClosesTheReader() {
        ReadActivity a = open(book1001(), -1, false);
        ReadListADActivity wall = readUntilAdWall(a);
        TextView added = wall.findViewById(R.id.add_time);
        fingerTapAd(wall, 0);
        Wait.until(() -> wall.getString(R.string.clickAdAddtime, 10, 60).equals(added.getText().toString()));
        assertEquals("", a.btn_floatView.getText().toString());
        wall.onBackPressed();
        controller.start().resume();

        Wait.until(() -> a.btn_floatView.getText().toString().startsWith("剩余"));   // 重新取到的剩余时长
        assertEquals("剩余9分", a.btn_floatView.getText().toString());            // 60 + 10 分钟，已读 60 分 1 秒
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        TimeOutLookAdActivity timeOut = Robolectric.buildActivity(TimeOutLookAdActivity.class,
                nextStarted(a, TimeOutLookAdActivity.class)).setup().get();
        timeOut.findViewById(R.id.account_exception_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    private static Intent nextStarted(ReadActivity a, Class<?> type) {
        Intent intent = shadowOf(a.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(a.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    /** 翻页模式「无」：拖动时页面不动，松手立即换成下一页，没有中间帧 */
    @Test
    public void pageModeNoneSwaps() {
        View v = openInMode(ReadSettingManager.PAGE_MODE_NONE);
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap page0 = shot(v);
        touch(v, MotionEvent.ACTION_DOWN, w * 9 / 10, h / 2);
        touch(v, MotionEvent.ACTION_MOVE, w * 4 / 10, h / 2);
        assertTrue(same(shot(v), 0, 0, page0, 0, 0, w, h));
        touch(v, MotionEvent.ACTION_UP, w * 4 / 10, h / 2);
        assertEquals(1, loader(controller.get()).getPagePos());
        Bitmap page1 = shot(v);
        assertFalse(same(page1, 0, 0, page0, 0, 0, w, h));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(same(shot(v), 0, 0, page1, 0, 0, w, h));
    }

    /** 覆盖：当前页不动，下一页随手指从右边盖进来；往回拖松手则退回 */
    @Test
    public void pageModeCoverSlidesNextPageOver() {
        View v = openInMode(ReadSettingManager.PAGE_MODE_COVER);
        int w = v.getWidth();
        int h = v.getHeight();
        int x0 = w * 9 / 10;
        int dx = w * 4 / 10;
        Bitmap[] shots = dragToNextPage(v, x0, h / 2, x0 - dx, h / 2);
        Bitmap page0 = shots[0], mid = shots[1], page1 = shots[2];
        // 下一页的左边缘移进了 dx，边缘左侧（阴影以外）仍是原样的当前页
        assertTrue(same(mid, w - dx, 0, page1, 0, 0, dx, h));
        assertFalse(same(mid, w - dx, 0, page0, w - dx, 0, dx, h));
        assertTrue(same(mid, 0, 0, page0, 0, 0, w - dx - ScreenUtils.dpToPx(10), h));

        touch(v, MotionEvent.ACTION_DOWN, x0, h / 2);
        touch(v, MotionEvent.ACTION_MOVE, x0 - dx, h / 2);
        touch(v, MotionEvent.ACTION_MOVE, x0 - dx / 2, h / 2);
        assertTrue(same(upAndSettle(v, x0 - dx / 2, h / 2), 0, 0, page1, 0, 0, w, h));
        assertEquals(1, loader(controller.get()).getPagePos());
    }

    /** 平移：当前页随手指左移，下一页紧接在它右边 */
    @Test
    public void pageModeSlideMovesBothPages() {
        View v = openInMode(ReadSettingManager.PAGE_MODE_SLIDE);
        int w = v.getWidth();
        int h = v.getHeight();
        int x0 = w * 9 / 10;
        int dx = w * 4 / 10;
        Bitmap[] shots = dragToNextPage(v, x0, h / 2, x0 - dx, h / 2);
        Bitmap page0 = shots[0], mid = shots[1], page1 = shots[2];
        assertTrue(same(mid, 0, 0, page0, dx, 0, w - dx, h));
        assertTrue(same(mid, w - dx, 0, page1, 0, 0, dx, h));
        assertFalse(same(mid, 0, 0, page0, 0, 0, w - dx, h));
    }

    /**
     * 仿真：从右下拖动 d，书角被拉到角 + 2d，折线过角 + d、垂直于 d。
     * 折线靠角一侧露出下一页；折起的部分按折线镜像画成纸背（与两页都不同）；其余是不动的当前页。
     */
    @Test
    public void pageModeSimulationCurlsTheCorner() {
        View v = openInMode(ReadSettingManager.PAGE_MODE_SIMULATION);
        int w = v.getWidth();
        int h = v.getHeight();
        int x0 = w * 9 / 10;
        int y0 = h * 17 / 20;
        int dx = -w * 3 / 10;
        int dy = -h / 10;
        Bitmap[] shots = dragToNextPage(v, x0, y0, x0 + dx, y0 + dy);
        Bitmap page0 = shots[0], mid = shots[1], page1 = shots[2];

        double len = Math.hypot(dx, dy);
        double ux = -dx / len;   // 折线法向，指向书角
        double uy = -dy / len;
        int shadow = ScreenUtils.dpToPx(10) + 2;
        int under = 0, underSame = 0, back = 0, backDiff = 0, flat = 0, flatSame = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double s = (x + 0.5 - (w + dx)) * ux + (y + 0.5 - (h + dy)) * uy;
                int m = mid.getPixel(x, y);
                if (s > shadow) {
                    under++;
                    if (m == page1.getPixel(x, y)) underSame++;
                } else if (s < -2) {
                    double rx = x + 0.5 - 2 * s * ux;   // 镜像回去的点
                    double ry = y + 0.5 - 2 * s * uy;
                    if (rx > 2 && rx < w - 2 && ry > 2 && ry < h - 2) {
                        back++;
                        if (m != page0.getPixel(x, y) && m != page1.getPixel(x, y)) backDiff++;
                    } else if (rx < -2 || rx > w + 2 || ry < -2 || ry > h + 2) {
                        flat++;
                        if (m == page0.getPixel(x, y)) flatSame++;
                    }
                }
            }
        }
        assertTrue(under > 1000 && back > 1000 && flat > 1000);
        assertEquals(under, underSame);
        assertEquals(flat, flatSame);
        assertTrue(backDiff + "/" + back, backDiff > back * 0.98);
    }

    /** 滚动：纵向拖动时内容随手指上移，下面接着下一页；越过页边界页码前进 */
    @Test
    public void pageModeScrollScrollsPagesVertically() {
        View v = openInMode(ReadSettingManager.PAGE_MODE_SCROLL);
        int w = v.getWidth();
        int h = v.getHeight();
        int y0 = h - 10;
        int half = h / 2;
        Bitmap page0 = shot(v);
        touch(v, MotionEvent.ACTION_DOWN, w / 2, y0);
        touch(v, MotionEvent.ACTION_MOVE, w / 2, y0 - half);
        Bitmap mid = shot(v);
        assertEquals(0, loader(controller.get()).getPagePos());
        touch(v, MotionEvent.ACTION_MOVE, w / 2, y0 - h - 20);
        assertEquals(1, loader(controller.get()).getPagePos());
        touch(v, MotionEvent.ACTION_MOVE, w / 2, y0 - h);   // 正好滚过一页：第二页在顶端
        Bitmap page1 = shot(v);
        touch(v, MotionEvent.ACTION_UP, w / 2, y0 - h);
        assertEquals(1, loader(controller.get()).getPagePos());
        assertFalse(same(page1, 0, 0, page0, 0, 0, w, h));
        assertTrue(same(mid, 0, 0, page0, 0, half, w, h - half));
        assertTrue(same(mid, 0, h - half, page1, 0, 0, w, half));
    }
}
