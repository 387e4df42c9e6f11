package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E1 书籍详情（加入书架）与 E2 目录（打开阅读页的所选章节），对着 API 替身 */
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
}
