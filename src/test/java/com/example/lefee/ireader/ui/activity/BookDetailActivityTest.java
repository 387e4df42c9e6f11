package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.adapter.SearchBookAdapter;
import com.example.lefee.ireader.widget.page.PageLoader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 书籍详情（加入书架）与目录（打开阅读页的所选章节），对着 API 替身 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private BookDetailActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("extra_book_id", bookId);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBookAndAddsItToTheShelf() {
        BookDetailActivity detail = open("1001");
        TextView title = detail.findViewById(R.id.book_detail_tv_title);
        Wait.until(() -> "青灯问剑".equals(title.getText().toString()));
        assertEquals("沈北舟", ((TextView) detail.findViewById(R.id.book_detail_tv_author)).getText().toString());

        detail.findViewById(R.id.book_detail_jiaru_layout).performClick();
        Wait.until(() -> BookRepository.getInstance().getCollBook("1001") != null);
        CollBookBean saved = BookRepository.getInstance().getCollBook("1001");
        assertEquals("青灯问剑", saved.getTitle());
        assertEquals(false, BookRepository.getInstance().getBookChapters("1001").isEmpty());
        Wait.until(() -> detail.isCollected);
        assertEquals("已加入书架", ((TextView) detail.findViewById(R.id.book_list_tv_chase)).getText().toString());
    }

    @Test
    public void catalogOpensTheReaderAtTheChosenChapter() {
        BookDetailActivity detail = open("1002");
        TextView count = detail.findViewById(R.id.book_detail_tv_mulu_tv);
        Wait.until(() -> count.getText().length() > 0 && detail.isCollected == false
                && ((TextView) detail.findViewById(R.id.book_detail_tv_title)).getText().length() > 0);

        detail.findViewById(R.id.book_category_layout).performClick();
        Intent toCatalog = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookDetailCatalogActivity.class.getName(), toCatalog.getComponent().getClassName());

        BookDetailCatalogActivity catalog = Robolectric.buildActivity(BookDetailCatalogActivity.class, toCatalog).setup().get();
        ListView chapters = catalog.findViewById(R.id.read_iv_category);
        assertEquals(true, chapters.getAdapter().getCount() > 2);
        chapters.performItemClick(null, 2, 2);

        Intent toReader = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), toReader.getComponent().getClassName());
        assertEquals(2, toReader.getIntExtra(ReadActivity.EXTRA_CHAPTER_INDEX, -1));
        CollBookBean book = toReader.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK);
        assertNotNull(book);
        assertEquals("1002", book.get_id());
    }

    @Test
    public void aReversedCatalogStillOpensTheTappedChapterAfterTheScreenIsRecreated() {
        BookDetailActivity detail = open("1002");
        TextView count = detail.findViewById(R.id.book_detail_tv_mulu_tv);
        Wait.until(() -> count.getText().length() > 0
                && ((TextView) detail.findViewById(R.id.book_detail_tv_title)).getText().length() > 0);
        detail.findViewById(R.id.book_category_layout).performClick();
        ActivityController<BookDetailCatalogActivity> controller =
                Robolectric.buildActivity(BookDetailCatalogActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.action_paixu);   // 倒序
        BookDetailCatalogActivity catalog = controller.recreate().get();   // 例如转屏

        ListView chapters = catalog.findViewById(R.id.read_iv_category);
        int size = chapters.getAdapter().getCount();
        chapters.performItemClick(null, 0, 0);   // 倒序的第一行是最后一章
        Intent toReader = shadowOf(catalog).getNextStartedActivity();
        assertEquals(size - 1, toReader.getIntExtra(ReadActivity.EXTRA_CHAPTER_INDEX, -1));
    }

    // 标签：详情显示这本书的标签，点一个列出有这个标签的书；没有书的标签显示空页面
    @Test
    public void aTagChipListsThatTagsBooks() {
        BookDetailActivity detail = open("1001");
        RecyclerView chips = detail.findViewById(R.id.user_xihao_list);
        Wait.until(() -> chips.getAdapter().getItemCount() == 2);
        chips.measure(0, 0);
        chips.layout(0, 0, 1080, 100);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toTag = shadowOf(detail).getNextStartedActivity();
        assertEquals("修仙", toTag.getStringExtra("id"));
        RecyclerView books = Robolectric.buildActivity(BookTagsListActivity.class, toTag).setup().get()
                .findViewById(R.id.ranking_refresh_rv_content);
        Wait.until(() -> titles(books).equals(new HashSet<>(Arrays.asList("青灯问剑", "渡口长风"))));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), BookTagsListActivity.class)
                .putExtra("name", "无人标签").putExtra("id", "无人标签");
        ViewGroup refresh = Robolectric.buildActivity(BookTagsListActivity.class, none).setup().get()
                .findViewById(R.id.ranking_refresh_layout);
        Wait.until(() -> refresh.getChildAt(2).getVisibility() == View.VISIBLE);   // RefreshLayout 的空页面
    }

    private static Set<String> titles(RecyclerView rv) {
        Set<String> t = new HashSet<>();
        for (CollBookBean b : ((RanKingListAdapter) rv.getAdapter()).getItems()) t.add(b.getTitle());
        return t;
    }

    // 漫画的详情：开始阅读打开漫画阅读；加入书架后书架也把它当漫画
    @Test
    public void aComicOpensTheComicReaderAndIsShelvedAsAComic() {
        BookDetailActivity detail = open("3001");
        Wait.until(() -> "猫咪便利店".equals(((TextView) detail.findViewById(R.id.book_detail_tv_title)).getText().toString()));
        detail.findViewById(R.id.book_detail_yuedu_layout).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartoonJumpReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3001", read.getStringExtra("bookid"));

        detail.findViewById(R.id.book_detail_jiaru_layout).performClick();
        Wait.until(() -> BookRepository.getInstance().getCollBook("3001") != null);
        assertEquals("52000|3", BookRepository.getInstance().getCollBook("3001").getAllvisit());
    }

    // 17K 合作的书：搜索 → 详情 → 阅读，目录和正文都来自 17K（VIP 章节也给合作方）
    @Test
    public void aSeventeenKBookIsReadThroughTheK17Api() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.mEtInput.setText("渡口");
        search.mIvSearch.performClick();
        Wait.until(() -> search.mRvSearch.getAdapter() instanceof SearchBookAdapter
                && ((SearchBookAdapter) search.mRvSearch.getAdapter()).getItemSize() == 1);
        search.mRvSearch.measure(0, 0);
        search.mRvSearch.layout(0, 0, 1080, 1920);
        search.mRvSearch.findViewHolderForAdapterPosition(0).itemView.performClick();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        Wait.until(() -> "渡口长风".equals(((TextView) detail.findViewById(R.id.book_detail_tv_title)).getText().toString()));
        detail.findViewById(R.id.book_detail_yuedu_layout).performClick();
        Intent toReader = shadowOf(detail).getNextStartedActivity();
        assertEquals(true, toReader.getBooleanExtra(ReadActivity.EXTRA_IS_IS17K, false));
        assertEquals("3326701", ((CollBookBean) toReader.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK)).getSource_bookid());

        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, toReader).setup().get();
        PageLoader pages = reader.mPvPage.getPageLoader(null);
        Wait.until(() -> pages.getPageStatus() == PageLoader.STATUS_FINISH && pages.getCurPageText().contains("断桨"));
        pages.skipToChapter(2);                                          // 第三章（VIP）
        Wait.until(() -> pages.getPageStatus() == PageLoader.STATUS_FINISH && pages.getCurPageText().contains("三百年"));
    }
}
