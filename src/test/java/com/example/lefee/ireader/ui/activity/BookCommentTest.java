package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.testutil.Accounts;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.adapter.CommentAdapter;
import com.example.lefee.ireader.ui.adapter.HotCommentAdapter;
import com.example.lefee.ireader.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 书评（游客也可以）：写书评后出现在书圈里；空书评不发出；回复出现在书评下，对着 API 替身 */
@RunWith(RobolectricTestRunner.class)
public class BookCommentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private String guest;

    @Before
    public void guest() {
        PreferencesUtils.savePreferences(ctx, PreferencesUtils.IF_ONLINE, true);
        guest = Accounts.guest();
    }

    private BookDetailCommentWrite write(String bookId, String content) {
        Intent intent = new Intent(ctx, BookDetailCommentWrite.class).putExtra("book_id", bookId);
        BookDetailCommentWrite write = Robolectric.buildActivity(BookDetailCommentWrite.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.comment_write_content)).setText(content);
        write.findViewById(R.id.comment_write_submit).performClick();
        return write;
    }

    private HotCommentAdapter commentList(String bookId) {
        Intent intent = new Intent(ctx, BookDetailCommentListActivity.class)
                .putExtra("book_id", bookId).putExtra("book_name", "书").putExtra("book_url", "");
        BookDetailCommentListActivity list = Robolectric.buildActivity(BookDetailCommentListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.book_detail_rv_hot_comment);
        return (HotCommentAdapter) rv.getAdapter();
    }

    @Test
    public void aWrittenCommentIsListed() {
        BookDetailCommentWrite write = write("1004", "读到第三章，越来越好看");
        Wait.until(write::isFinishing);

        HotCommentAdapter adapter = commentList("1004");
        Wait.until(() -> adapter.getItemSize() > 0);
        assertEquals("读到第三章，越来越好看", adapter.getItem(0).getContent());
        assertEquals(guest, adapter.getItem(0).getAuthor().getUserId());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        BookDetailCommentWrite write = write("1005", "   ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入书评内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    @Test
    public void aReplyAppearsUnderItsComment() {
        HotCommentAdapter reviews = commentList("1001");
        Wait.until(() -> reviews.getItemSize() > 0);
        HotCommentBean review = reviews.getItem(0);

        Intent intent = new Intent(ctx, BookDetailCommentDetailsActivity.class)
                .putExtra(BookDetailCommentDetailsActivity.TAG, review)
                .putExtra("book_id", "1001").putExtra("book_name", "青灯问剑").putExtra("book_url", "");
        BookDetailCommentDetailsActivity details = Robolectric.buildActivity(BookDetailCommentDetailsActivity.class, intent).setup().get();
        RecyclerView rv = details.findViewById(R.id.refresh_rv_content);
        CommentAdapter replies = (CommentAdapter) rv.getAdapter();
        //回复栏在回复列表加载完后出现
        Wait.until(() -> details.findViewById(R.id.report_contenxt_LinearLayout).getVisibility() == View.VISIBLE);
        int before = replies.getItemSize();

        ((EditText) details.findViewById(R.id.report_contenxt)).setText("问心剑那段我也喜欢");
        details.findViewById(R.id.report_contenxt_submit).performClick();
        Wait.until(() -> {
            for (CommentBean c : replies.getItems()) {
                if ("问心剑那段我也喜欢".equals(c.getContent())) return true;
            }
            return false;
        });
        assertEquals(before + 1, replies.getItemSize());
    }
}
