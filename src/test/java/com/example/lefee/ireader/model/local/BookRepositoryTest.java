package com.example.lefee.ireader.model.local;

import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookRecordBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.utils.BookManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {

    @Before
    public void setUp() throws Exception {
        // 单例跨测试保留了上一个 Application 的数据库，重置之
        java.lang.reflect.Field f = BookRepository.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        // *WithAsync 在当前线程执行，便于断言
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static CollBookBean book(String id, int chapters) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle("书" + id);
        book.setAuthor("作者");
        book.setIs17k(true);
        List<BookChapterBean> list = new ArrayList<>();
        for (int i = 0; i < chapters; i++) {
            BookChapterBean c = new BookChapterBean();
            c.setTitle("第" + i + "章");
            c.setLink("第" + i + "章");
            c.setChapter_id(100 + i);
            c.setPrice(i == chapters - 1 ? 5 : 0);
            list.add(c);
        }
        book.setBookChapters(list);
        return book;
    }

    @Test
    public void savedBookAndChaptersComeBackForShelfAndReader() {
        BookRepository repo = BookRepository.getInstance();
        repo.saveCollBookWithAsync(book("b1", 3));
        repo.saveCollBooksWithAsync(Collections.singletonList(book("b2", 1)));

        // 书架
        List<CollBookBean> shelf = repo.getCollBooks();
        assertEquals(2, shelf.size());
        CollBookBean b1 = repo.getCollBook("b1");
        assertEquals("书b1", b1.getTitle());
        assertTrue(b1.isIs17k());
        assertTrue(b1.isUpdate());

        // 阅读器：目录按顺序、章节正文缓存、阅读记录
        List<BookChapterBean> chapters = repo.getBookChaptersInRx("b1").blockingGet();
        assertEquals(3, chapters.size());
        assertEquals("第2章", chapters.get(2).getTitle());
        assertEquals(102, chapters.get(2).getChapter_id());
        assertEquals(5, chapters.get(2).getPrice());
        assertEquals(3, b1.getBookChapters().size());

        assertFalse(BookManager.isChapterCached("b1", "第0章"));
        repo.saveChapterInfo("b1", "第0章", "正文内容");
        assertTrue(BookManager.isChapterCached("b1", "第0章"));

        repo.saveBookRecord(new BookRecordBean("b1", 2, 7));
        assertEquals(2, repo.getBookRecord("b1").getChapter());
        assertNull(repo.getBookRecord("b2"));
    }

    @Test
    public void deletingBookRemovesChaptersAndRecord() {
        BookRepository repo = BookRepository.getInstance();
        CollBookBean b = book("d1", 2);
        repo.saveCollBook(b);
        repo.saveCollBook(book("d2", 2));
        repo.saveChapterInfo("d1", "第0章", "x");
        repo.saveBookRecord(new BookRecordBean("d1", 1, 0));

        repo.deleteCollBookInRx(b).blockingGet();

        assertNull(repo.getCollBook("d1"));
        assertTrue(repo.getBookChapters("d1").isEmpty());
        assertNull(repo.getBookRecord("d1"));
        assertFalse(BookManager.isChapterCached("d1", "第0章"));
        // 其他书不受影响
        assertEquals(2, repo.getBookChapters("d2").size());
    }
}
