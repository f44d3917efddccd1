/*
 * Computes local midnight of the day a given number of days before today.
 */
package com.ixvatro.commonsdk.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {

    /**
     * days 天前那一天的 0 点 (本地时间)
     */
    public static Date getBeginDayOfSomeday(int days) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting from the day field rolls over month and year, so days=0 gives today's
        // midnight and a negative days moves forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
