package com.example.lefee.ireader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.model.bean.BookStoreFragmetBean;
import com.example.lefee.ireader.ui.activity.MeReadLikeSelectActivity;
import com.example.lefee.ireader.ui.adapter.BookStoreBoyAdapter;
import com.example.lefee.ireader.ui.adapter.CarefullyHotAdapter;
import com.example.lefee.ireader.ui.fragment.bookstore.BookStoreBoyFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 精选页显示替身服务器的栏目；书城男生频道显示它的分类 */
@RunWith(RobolectricTestRunner.class)
public class LeFeeCarefullySelectedFragmentTest {

    private JsonObject seed() {
        TestServer.start();
        return JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** 把 Fragment 放进一个 Activity，等它 500ms 后的请求发出 */
    private static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return fragment;
    }

    @Test
    public void selectionPageShowsTheStandInsModules() {
        // 替身服务器的精选栏目（type 1）：轮播图之外第一个栏目放在"推荐"，其余栏目依次加在下面
        JsonObject seed = seed();
        List<String> modules = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("careful").getAsJsonArray("1")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("name").getAsString().equals("轮播图")) {
                modules.add(m.get("name").getAsString());
            }
        }

        LeFeeCarefullySelectedFragment fragment = show(new LeFeeCarefullySelectedFragment());
        Wait.until(() -> fragment.mLinearLayout_jingxuan_layout.getChildCount() > 0);

        assertEquals(modules.get(0), fragment.mTextView_tuijian.getText().toString());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < fragment.mLinearLayout_jingxuan_layout.getChildCount(); i++) {
            TextView title = fragment.mLinearLayout_jingxuan_layout.getChildAt(i).findViewById(R.id.carefully_tuijian_tv);
            shown.add(title.getText().toString());
        }
        assertEquals(modules.subList(1, modules.size()), shown);
    }

    // 在"阅读喜好"里选了科幻，精选重新加载：下面的栏目各只一次，科幻的书排在前面
    @Test
    public void newTastesReloadTheModulesOnceWithThoseBooksFirst() {
        seed();
        LeFeeCarefullySelectedFragment fragment = show(new LeFeeCarefullySelectedFragment());
        Wait.until(() -> fragment.mLinearLayout_jingxuan_layout.getChildCount() > 0);
        int modules = fragment.mLinearLayout_jingxuan_layout.getChildCount();
        CarefullyHotAdapter top = (CarefullyHotAdapter) fragment.mRecyclerView_TuiJian.getAdapter();
        assertEquals("青灯问剑", top.getItem(0).getTitle());

        MeReadLikeSelectActivity like = Robolectric.buildActivity(MeReadLikeSelectActivity.class).setup().visible().get();
        RecyclerView tags = like.findViewById(R.id.recyclerview);
        tags.getChildAt(6).performClick();                          // 科幻
        like.findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));   // 300ms 后重新加载
        Wait.until(() -> top.getItemCount() > 0 && "星港来信".equals(top.getItem(0).getTitle()));
        assertEquals(modules, fragment.mLinearLayout_jingxuan_layout.getChildCount());
    }

    @Test
    public void storeBoyChannelShowsItsCategories() {
        List<String> categories = new ArrayList<>();
        for (JsonElement e : seed().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("channel").getAsInt() == 1) {
                categories.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        BookStoreBoyFragment fragment = show(new BookStoreBoyFragment());
        RecyclerView grid = fragment.getView().findViewById(R.id.bookstore_boy_rv);
        BookStoreBoyAdapter adapter = (BookStoreBoyAdapter) grid.getAdapter();
        Wait.until(() -> adapter.getItemSize() > 0);
        List<String> shown = new ArrayList<>();
        for (BookStoreFragmetBean bean : adapter.getItems()) {
            shown.add(bean.getName());
        }
        assertEquals(categories, shown);
    }
}
