package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 开屏（协议 → 游客登录）与主框架（五个/三个标签、我的页） */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesUtils.savePreferences(app, "READ_LIKE_TIAOGUO", true);
    }

    private String next() {
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i == null ? "" : i.getComponent().getClassName();
    }

    private TabLayout tabs(MainActivity m) {
        return m.findViewById(R.id.tab_tl_indicator);
    }

    @Test
    public void firstStartAsksConsentThenGuestLoginAndFiveTabs() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent xieyi = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashXieYiDialogActivity.class.getName(), xieyi.getComponent().getClassName());
        SplashXieYiDialogActivity dialog = Robolectric.buildActivity(SplashXieYiDialogActivity.class, xieyi).setup().get();
        dialog.findViewById(R.id.account_exception_login).performClick();
        Wait.until(() -> MainActivity.class.getName().equals(next()));
        assertFalse(PreferencesUtils.getPreferences(app, "USER_ID", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, tabs(main).getTabCount());
    }

    }
