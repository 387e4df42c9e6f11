package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 书圈首页：热门书圈，对着 API 替身 */
@RunWith(RobolectricTestRunner.class)
public class QuanZiActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsTheHotCircles() {
        QuanZiActivity activity = Robolectric.buildActivity(QuanZiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Wait.until(() -> {
            TextView first = activity.findViewById(R.id.quanzi_header_tv_1);
            return first != null && first.getText().toString().startsWith("# ");
        });
        TextView first = activity.findViewById(R.id.quanzi_header_tv_1);
        assertTrue(first.getText().length() > 2);
    }
}
