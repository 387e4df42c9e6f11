package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.ui.adapter.SearchBookAdapter;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** 排行、分类筛选、搜索、作者书单：真实页面对替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreSearchScreensTest {
    private JsonObject seed;

    @Before
    public void setUp() {
        TestServer.start();
        seed = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private Set<String> seedTitles(Predicate<JsonObject> filter) {
        Set<String> titles = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            if (filter.test(e.getAsJsonObject())) {
                titles.add(e.getAsJsonObject().get("title").getAsString());
            }
        }
        return titles;
    }

    private static Set<String> shownTitles(RecyclerView rv) {
        Set<String> titles = new HashSet<>();
        for (Object o : ((BaseListAdapter<?>) rv.getAdapter()).getItems()) {
            titles.add(o instanceof CollBookBean ? ((CollBookBean) o).getTitle() : ((SearchBookPackage.BooksBean) o).getTitle());
        }
        return titles;
    }

    private static RadioButton radio(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(text)) return rb;
        }
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void categoryFilterNarrowsTheList() {
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("channel").getAsInt() == 1) cats.add(e.getAsJsonObject());
        }
        String first = cats.get(0).get("name").getAsString(), second = cats.get(1).get("name").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreListActivity.class)
                .putExtra(BookStoreListActivity.TYPE, cats.get(0).get("id").getAsInt())
                .putExtra(BookStoreListActivity.NAME, first);
        BookStoreListActivity activity = Robolectric.buildActivity(BookStoreListActivity.class, intent).setup().get();

        Set<String> firstBooks = seedTitles(b -> b.get("majorCate").getAsString().equals(first));
        Wait.until(() -> shownTitles(activity.mRvContent).equals(firstBooks));

        // 换一个子分类
        radio(activity.mBookstore_radiogroup_leibie, second).performClick();
        Set<String> secondBooks = seedTitles(b -> b.get("majorCate").getAsString().equals(second));
        Wait.until(() -> shownTitles(activity.mRvContent).equals(secondBooks));

        // 再只看连载
        radio(activity.mBookstore_radiogroup_quanben, "连载").performClick();
        Set<String> serial = seedTitles(b -> b.get("majorCate").getAsString().equals(second) && b.get("serial").getAsBoolean());
        Wait.until(() -> shownTitles(activity.mRvContent).equals(serial));
    }

    @Test
    public void rankingTabShowsItsList() {
        RankingNewActivity activity = Robolectric.buildActivity(RankingNewActivity.class).setup().get();
        // 第三个标签：完结榜（93）
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(0);
        strip.getChildAt(2).performClick();
        ViewPager vp = activity.findViewById(R.id.vpAllTags);
        assertEquals(2, vp.getCurrentItem());

        JsonObject rank = null;
        for (JsonElement e : seed.getAsJsonArray("rankings")) {
            if (e.getAsJsonObject().get("ranking_id").getAsString().equals("93")) rank = e.getAsJsonObject();
        }
        String serial = rank.has("serial") ? rank.get("serial").getAsString() : "";
        String gender = rank.get("gender").getAsString();
        Set<String> expected = seedTitles(b -> (serial.isEmpty() || serial.equals(b.get("serial").getAsString()))
                && (gender.isEmpty() || gender.equals(b.get("gender").getAsString())));

        View page = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView();
        RecyclerView rv = page.findViewById(R.id.ranking_refresh_rv_content);
        Wait.until(() -> shownTitles(rv).equals(expected));
    }

    @Test
    public void searchingASeededTitleListsIt_emptyKeywordIsNotSearched() {
        String title = seed.getAsJsonArray("books").get(1).getAsJsonObject().get("title").getAsString();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = activity.findViewById(R.id.search_lv_history);
        int historyBefore = history.getAdapter().getCount();

        // 空关键词：不搜索
        activity.mEtInput.setText("   ");
        activity.mIvSearch.performClick();
        Wait.until(() -> true);
        assertEquals(View.GONE, activity.mRlRefresh.getVisibility());
        assertEquals(View.VISIBLE, activity.mHotLinearLayout.getVisibility());
        assertEquals(historyBefore, history.getAdapter().getCount());

        activity.mEtInput.setText(title);
        activity.mIvSearch.performClick();
        Wait.until(() -> activity.mRvSearch.getAdapter() instanceof SearchBookAdapter
                && shownTitles(activity.mRvSearch).contains(title));
        assertEquals(View.VISIBLE, activity.mRlRefresh.getVisibility());
        assertEquals(title, history.getAdapter().getItem(0));
    }

    // 在结果里加入书架之后再搜另一本没收藏的书：复用的那一行要重新给出“加入书架”
    @Test
    public void aReusedRowOffersToShelveABookThatIsNotShelved() {
        String first = seed.getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString();
        String second = seed.getAsJsonArray("books").get(1).getAsJsonObject().get("title").getAsString();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.mEtInput.setText(first);
        activity.mIvSearch.performClick();
        Wait.until(() -> activity.mRvSearch.getAdapter() instanceof SearchBookAdapter
                && shownTitles(activity.mRvSearch).contains(first));
        activity.mRvSearch.measure(0, 0);
        activity.mRvSearch.layout(0, 0, 1080, 1920);
        View row = activity.mRvSearch.findViewHolderForAdapterPosition(0).itemView;
        TextView chase = row.findViewById(R.id.book_list_tv_chase), read = row.findViewById(R.id.book_detail_tv_read);
        String add = chase.getText().toString(), readNow = read.getText().toString();
        chase.performClick();
        assertEquals(activity.getString(R.string.nb_book_detail_chase_already_add), chase.getText().toString());

        activity.mEtInput.setText(second);
        activity.mIvSearch.performClick();
        Wait.until(() -> shownTitles(activity.mRvSearch).equals(Collections.singleton(second)));
        activity.mRvSearch.measure(0, 0);
        activity.mRvSearch.layout(0, 0, 1080, 1920);
        row = activity.mRvSearch.findViewHolderForAdapterPosition(0).itemView;
        chase = row.findViewById(R.id.book_list_tv_chase);
        read = row.findViewById(R.id.book_detail_tv_read);
        assertEquals(add, chase.getText().toString());
        assertNull(chase.getCompoundDrawables()[0]);
        assertEquals(readNow, read.getText().toString());
    }

    @Test
    public void authorListShowsOnlyThatAuthor() {
        // 有两本以上书的作者
        String author = null;
        for (JsonElement e : seed.getAsJsonArray("books")) {
            String a = e.getAsJsonObject().get("author").getAsString();
            if (seedTitles(b -> b.get("author").getAsString().equals(a)).size() > 1) author = a;
        }
        String name = author;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorListActivity.class).putExtra("name", name);
        AuthorListActivity activity = Robolectric.buildActivity(AuthorListActivity.class, intent).setup().get();

        Set<String> expected = seedTitles(b -> b.get("author").getAsString().equals(name));
        Wait.until(() -> activity.mRvSearch.getAdapter() != null && shownTitles(activity.mRvSearch).equals(expected));
        for (Object o : ((SearchBookAdapter) activity.mRvSearch.getAdapter()).getItems()) {
            assertTrue(((SearchBookPackage.BooksBean) o).getAuthor().equals(name));
        }
    }
}
