package com.example.lefee.ireader.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.example.lefee.ireader.App;

/**
 * 阅读器的设置（存于 SharedPreferences）
 */
public class ReadSettingManager {
    /*************实在想不出什么好记的命名方式。。******************/
    public static final int READ_BG_DEFAULT = 0;
    public static final int READ_BG_1 = 1;
    public static final int READ_BG_2 = 2;
    public static final int READ_BG_3 = 3;
    public static final int READ_BG_4 = 4;

    /** 翻页模式 */
    public static final int PAGE_MODE_SIMULATION = 0;
    public static final int PAGE_MODE_COVER = 1;
    public static final int PAGE_MODE_SLIDE = 2;
    public static final int PAGE_MODE_NONE = 3;
    public static final int PAGE_MODE_SCROLL = 4;

    private static final String PREF_NAME = "IReader_read_setting";
    private static final String SHARED_READ_BG = "shared_read_bg";
    private static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    private static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_IS_TEXT_DEFAULT = "shared_read_text_default";
    private static final String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    private static final String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    private static final String SHARED_READ_FULL_SCREEN = "shared_read_full_screen";
    private static final String SHARED_READ_AUTO = "shared_read_auto";
    private static final String SHARED_READ_SPEED = "shared_read_speed";
    private static final String SHARED_READ_SPEECH_MODE = "shared_read_speech_mode";

    private static volatile ReadSettingManager sInstance;
    private final SharedPreferences mPrefs;

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    ReadSettingManager() {
        mPrefs = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /** 阅读背景 0~4 */
    public void setReadBgTheme(int theme) { put(SHARED_READ_BG, theme); }
    public int getReadBgTheme() { return mPrefs.getInt(SHARED_READ_BG, READ_BG_DEFAULT); }

    public void setBrightness(int progress) { put(SHARED_READ_BRIGHTNESS, progress); }
    public int getBrightness() { return mPrefs.getInt(SHARED_READ_BRIGHTNESS, 40); }

    public void setAutoBrightness(boolean isAuto) { put(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto); }
    public boolean isBrightnessAuto() { return mPrefs.getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, false); }

    public void setDefaultTextSize(boolean isDefault) { put(SHARED_READ_IS_TEXT_DEFAULT, isDefault); }
    public boolean isDefaultTextSize() { return mPrefs.getBoolean(SHARED_READ_IS_TEXT_DEFAULT, false); }

    /** 正文字号（px），默认 28sp */
    public void setTextSize(int textSize) { put(SHARED_READ_TEXT_SIZE, textSize); }
    public int getTextSize() {
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                App.getContext().getResources().getDisplayMetrics());
        return mPrefs.getInt(SHARED_READ_TEXT_SIZE, def);
    }

    /** 翻页模式 PAGE_MODE_* */
    public void setPageMode(int mode) { put(SHARED_READ_PAGE_MODE, mode); }
    public int getPageMode() { return mPrefs.getInt(SHARED_READ_PAGE_MODE, PAGE_MODE_SIMULATION); }

    public void setNightMode(boolean isNight) { put(SHARED_READ_NIGHT_MODE, isNight); }
    public boolean isNightMode() { return mPrefs.getBoolean(SHARED_READ_NIGHT_MODE, false); }

    public void setVolumeTurnPage(boolean isTurn) { put(SHARED_READ_VOLUME_TURN_PAGE, isTurn); }
    public boolean isVolumeTurnPage() { return mPrefs.getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false); }

    public void setFullScreen(boolean isFullScreen) { put(SHARED_READ_FULL_SCREEN, isFullScreen); }
    public boolean isFullScreen() { return mPrefs.getBoolean(SHARED_READ_FULL_SCREEN, false); }

    /** 自动翻页间隔（秒）4~13 */
    public void setReadAuto(int seconds) { put(SHARED_READ_AUTO, seconds); }
    public int getReadAuto() { return mPrefs.getInt(SHARED_READ_AUTO, 8); }

    /** 朗读语速 0~9 */
    public void setSpeed(int speed) { put(SHARED_READ_SPEED, speed); }
    public int getSpeed() { return mPrefs.getInt(SHARED_READ_SPEED, 5); }

    /** 朗读声音：0 女声，1 男声，2 情感男声，3 童声 */
    public void setSpeechMode(int mode) { put(SHARED_READ_SPEECH_MODE, mode); }
    public int getSpeechMode() { return mPrefs.getInt(SHARED_READ_SPEECH_MODE, 0); }
}
