package com.example.lefee.ireader.cartoon.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.bean.ComicBean;
import com.example.lefee.ireader.cartoon.model.db.HistoryModel;
import com.example.lefee.ireader.cartoon.model.net.ComicModel;
import com.example.lefee.ireader.cartoon.model.net.box.ComicBox;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Comics: resume from the shelf, a chapter's pictures, a VIP chapter without enough 乐豆, the detail page. */
@RunWith(RobolectricTestRunner.class)
public class ComicScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // 测试里图片不联网（详情页的测试封面是外网地址）
        Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new NoNetwork());
    }

    @After
    public void tearDown() {
        Glide.tearDown();   // 下一个测试重建默认的 Glide
    }

    /** Glide 的网址图片一律取不到 */
    static class NoNetwork implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return this;
        }

        @Override
        public void teardown() {
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            return null;
        }

        @Override
        public boolean handles(GlideUrl url) {
            return false;
        }
    }

    private ComicReadActivity openReader(Intent intent) {
        return Robolectric.buildActivity(ComicReadActivity.class, intent).setup().get();
    }

    /** CartoonJumpReadActivity 查完阅读记录后打开的阅读页 */
    private Intent jumpedTo(Intent jump) {
        CartoonJumpReadActivity activity = Robolectric.buildActivity(CartoonJumpReadActivity.class, jump).setup().get();
        Wait.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicReadActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void shelfOpensComicAtStoredChapterAndPage() {
        new HistoryModel(app).save(3001, 2, 4);   // 上次读到第 2 话第 4 页
        CollBookBean book = new CollBookBean();
        book.set_id("3001");
        book.setTitle("猫咪便利店");
        book.setAllvisit("52000|3");
        Intent shelf = new Intent(app, CartoonJumpReadActivity.class);   // 同书架点击漫画
        shelf.putExtra("extra_coll_book", book);
        shelf.putExtra("bookid", book.get_id());

        Intent read = jumpedTo(shelf);
        assertEquals(3001, read.getIntExtra("comic_id", 0));
        assertEquals(2L, read.getLongExtra("chapter_id", -1));
        assertEquals(4, read.getIntExtra("yeshu_index", -1));

        TextView chapter = openReader(read).findViewById(R.id.tv_chapter);
        Wait.until(() -> chapter.getText().toString().startsWith("第2话"));
        assertEquals("第2话 深夜来客  4/5", chapter.getText().toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chapterPicturesAreListedFromStandIn() {
        Intent intent = new Intent(app, ComicReadActivity.class).putExtra("comic_id", 3001).putExtra("chapter_id", 1L);
        RecyclerView pages = openReader(intent).findViewById(R.id.rv_comic);
        Wait.until(() -> pages.getAdapter().getItemCount() == 6);
        BaseListAdapter<ComicBean> adapter = (BaseListAdapter<ComicBean>) pages.getAdapter();
        String base = System.getProperty("ireader.api.url");
        for (int p = 1; p <= 6; p++) {
            assertEquals(base + "cartoon/img/3001/1/" + p + ".jpg", adapter.getItem(p - 1).getImg_low());
        }

        // 漫画接口（ComicService）给出同一部漫画
        TestObserver<ComicBox> comic = new TestObserver<>();
        new ComicModel().getComic(3001, comic);
        Wait.until(() -> comic.valueCount() == 1);
        assertEquals("猫咪便利店", comic.values().get(0).getData().getComic_name());
        assertEquals(3, comic.values().get(0).getData().getChapter_list().size());
    }

    @Test
    public void vipChapterWithTooFewLeDouIsRefused() {
        RequestBody none = RequestBody.create(MediaType.parse("application/json"), "{}");
        String guest = RemoteRepository.getInstance().YouKeLogin(none).blockingGet().getUserId();   // 新游客 0 乐豆
        PreferencesUtils.savePreferences(app, PreferencesUtils.USER_ID, guest);

        Intent intent = new Intent(app, ComicReadActivity.class).putExtra("comic_id", 3001).putExtra("chapter_id", 3L);
        ComicReadActivity reader = openReader(intent);
        View vip = reader.findViewById(R.id.ll_vip);
        Wait.until(() -> vip.getVisibility() == View.VISIBLE);
        assertEquals("本话为VIP章节，需 20 乐豆（余额 0 乐豆）", ((TextView) reader.findViewById(R.id.tv_vip)).getText().toString());

        reader.findViewById(R.id.bt_buy).performClick();
        Wait.until(() -> "乐豆不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals(0, ((RecyclerView) reader.findViewById(R.id.rv_comic)).getAdapter().getItemCount());
    }

    @Test
    public void detailReadOpensTheReader() {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertEquals("龙珠高维时空篇", ((TextView) details.findViewById(R.id.tv_book_title)).getText().toString());

        details.findViewById(R.id.bt_read).performClick();
        Intent jump = shadowOf(details).getNextStartedActivity();
        assertEquals(CartoonJumpReadActivity.class.getName(), jump.getComponent().getClassName());
        Intent read = jumpedTo(jump);
        assertEquals(2776, read.getIntExtra("comic_id", 0));
        assertTrue(read.getLongExtra("chapter_id", -1) < 0);   // 没有阅读记录：从头读
    }
}
