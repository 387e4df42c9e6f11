package com.example.lefee.ireader.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import com.example.lefee.ireader.App;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具：简繁转换、时间/数字格式化
 */
public class StringUtils {
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 12 * MONTH;

    private static Transliterator sToHant;
    private static Transliterator sToHans;

    /**
     * 按用户选择的语言显示文字：设置为繁体（PreferencesUtils.Language == "2"）时转成繁体，否则原样返回
     */
    public static String setTextLangage(String text) {
        if (text == null || !"2".equals(PreferencesUtils.getPreferences(App.getContext(), PreferencesUtils.Language, "1"))) {
            return text;
        }
        return convert(text, true);
    }

    /** 繁体转简体 */
    public static String FtochangeJ(String text) {
        return text == null ? null : convert(text, false);
    }

    private static synchronized String convert(String text, boolean toHant) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (toHant) {
            if (sToHant == null) sToHant = Transliterator.getInstance("Hans-Hant");
            return sToHant.transliterate(text);
        }
        if (sToHans == null) sToHans = Transliterator.getInstance("Hant-Hans");
        return sToHans.transliterate(text);
    }

    /**
     * 把 pattern 格式的时间转成 "刚刚 / N分钟前 / N小时前 / N天前 / N个月前"，一年以上显示日期
     */
    public static String dateConvert(String source, String pattern) {
        if (source == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(source);
            long dif = Math.abs(System.currentTimeMillis() - date.getTime()) / 1000;
            if (dif >= YEAR) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
            } else if (dif >= MONTH) {
                return dif / MONTH + "个月前";
            } else if (dif >= DAY) {
                return dif / DAY + "天前";
            } else if (dif >= HOUR) {
                return dif / HOUR + "小时前";
            } else if (dif >= MINUTE) {
                return dif / MINUTE + "分钟前";
            }
            return "刚刚";
        } catch (ParseException e) {
            LogUtils.e(e);
            return source;
        }
    }

    public static String getString(int resId, Object... args) {
        return App.getContext().getResources().getString(resId, args);
    }

    /** 除法，保留 scale 位小数（四舍五入） */
    public static double div(double v1, int v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 阅读时长：秒 -> 分钟（取整） */
    public static String getTime(int seconds) {
        return String.valueOf(seconds / 60);
    }

    /** 登录密码规则：6-16 位字母或数字 */
    public static boolean isContainNumberLetter(String str) {
        return str != null && str.matches("^[a-zA-Z0-9]{6,16}$");
    }

    /** 去掉小数末尾多余的 0 和小数点，如 "6.50" -> "6.5"，"6.0" -> "6" */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
