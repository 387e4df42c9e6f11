package com.example.lefee.ireader.model.local;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingManagerTest {

    @Test
    public void pageModeAndTextSizeSurviveNewInstance() throws Exception {
        // 单例可能来自上一个测试的 Application，重置之
        java.lang.reflect.Field f = ReadSettingManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);

        ReadSettingManager.getInstance().setPageMode(ReadSettingManager.PAGE_MODE_SCROLL);
        ReadSettingManager.getInstance().setTextSize(51);

        ReadSettingManager fresh = new ReadSettingManager();
        assertEquals(ReadSettingManager.PAGE_MODE_SCROLL, fresh.getPageMode());
        assertEquals(51, fresh.getTextSize());
    }
}
