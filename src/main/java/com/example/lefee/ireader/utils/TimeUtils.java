package com.example.lefee.ireader.utils;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间是否在 [beginHour:beginMin, endHour:endMin] 内；结束早于开始时视为跨零点
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int cur = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin <= end) {
            return cur >= begin && cur <= end;
        }
        return cur >= begin || cur <= end;
    }
}
