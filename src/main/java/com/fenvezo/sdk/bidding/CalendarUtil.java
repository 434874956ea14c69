/*
 * Compares two millisecond timestamps by calendar fields in the device's default time zone and
 * returns a pair of flags: same day, then same hour.
 */
package com.fenvezo.sdk.bidding;

import android.util.Pair;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 比较两个时间戳是否是同一天,是否是同一小时
     *
     * @param time1
     * @param time2
     * @return 返回first是是否为同一天，second是否为同一小时
     */
    public static Pair<Boolean, Boolean> compareDayAndHour(long time1, long time2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        Calendar d1 = Calendar.getInstance();
        d1.setTimeInMillis(time2);

        final boolean isSameDay = calendar.get(Calendar.YEAR) == d1.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == d1.get(Calendar.DAY_OF_YEAR);
        // Same hour needs same day, so 09:15 today and 09:40 tomorrow share HOUR_OF_DAY 9 yet give
        // (false, false).
        final boolean isSameHour = isSameDay &&
                calendar.get(Calendar.HOUR_OF_DAY) == d1.get(Calendar.HOUR_OF_DAY);

        return new Pair<>(isSameDay, isSameHour);
    }

}
