/*
 * Keeps show counters for each key, per day and per hour, in a FreqCtrlStore and decides whether
 * an ad may show. init must run before getInstance, which returns null until then. recordShow
 * increments the counters after a show, syncShowTimes overwrites them with server counts, and
 * checkFrequencyLimit compares them with the configured limits. All three are synchronized on the
 * single instance, so reads and writes to the store do not interleave.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.util.Pair;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import org.json.JSONObject;

public class FreqControlManager {
    private static FreqControlManager instance;
    private FreqCtrlStore cacheStore;

    public static synchronized void init(Context context) {
        instance = new FreqControlManager(context);
    }

    public static FreqControlManager getInstance() {
        return instance;
    }

    private FreqControlManager(Context context) {
        cacheStore = new FreqCtrlStore(context);
    }

    /**
     * Replaces the stored counts with server values and clamps negatives to 0. A new counter
     * starts with lastShownTime 0, and an existing one keeps its time. Exceptions are swallowed.
     */
    public synchronized void syncShowTimes(String key, JSONObject cfgObj) {
        try {
            int dt = cfgObj.optInt("dailyShowedNum", 0);
            int ht = cfgObj.optInt("hourlyShowedNum", 0);
            if (dt < 0) {
                dt = 0;
            }
            if (ht < 0) {
                ht = 0;
            }
            RtLog.info("syncTimes[" + key + "]: dt=" + dt + ", ht=" + ht);

            // 获取当天展示次数和每小时展示次数的次数
            DayHourShownCounter counter = cacheStore.getItem(key);
            if (counter == null) {
                counter = new DayHourShownCounter(dt, ht, 0);
            } else {
                counter.setDayShownCount(dt);
                counter.setHourShownCount(ht);
            }

            cacheStore.putItem(key, counter);
        } catch (Throwable e) {
        }
    }


    /**
     * dt and ht are the daily and hourly limits and gap a minimum interval in ms. A limit of 0
     * blocks outright, and a negative value turns that check off. Any exception during the store
     * checks lets the ad pass.
     */
    public synchronized FenvezoError checkFrequencyLimit(String sdk, String slotId, int dt, int ht, int gap) {
        RtLog.info("[" + sdk + "]checkFreqCtrlLimit: day=" + dt + ", hour=" + ht+"gap="+gap);

        if (dt == 0 ) {
            return new FenvezoError(-3001, "Disable ad by daily show limit!");
        }
        if (ht == 0 ) {
            return new FenvezoError(-3002, "Disable ad by hourly show limit!");
        }

        // step2、判断展示间隔和当天、当前广告位，是否满足触发次数限制
        try {
            DayHourShownCounter counter = cacheStore.getItem(slotId);
            if (counter != null) {
                // gap 为广告展示间隔(毫秒)，不大于 0 时不控制
                if (gap > 0) {
                    // The difference is taken as an absolute value, so a last show time ahead of
                    // the current clock still counts; with gap 30000 and a show 10 s ago, the
                    // difference of 10000 blocks with -3000.
                    long l = System.currentTimeMillis() - counter.getLastShownTime();
                    long l1 = Math.abs(l);
                    if (l1 < gap) {
                        // 当前系统时间和最近的广告展示时间差值，如果不满足要求，则限制广告刷新
                        return new FenvezoError(-3000, "Display time interval control!");
                    }
                }

                if (dt >0 || ht > 0 ) {
                    // 获取当天展示次数和每小时展示次数的次数，判断是否满足要求
                    Pair<Boolean, Boolean> booleanBooleanPair = CalendarUtil.compareDayAndHour(ServerClock.getInstance().currentTimeMillis(), counter.getLastShownTime());
                    boolean isReserveDaily = booleanBooleanPair.first;
                    boolean isReserveHourly = booleanBooleanPair.second;

                    if (dt > 0 && isReserveDaily) {
                        if (counter.getDayShownCount() >= dt) {
                            return new FenvezoError(-3001, "Daily display times control!");
                        }
                    }
                    if (ht > 0 && isReserveHourly) {
                        if (counter.getHourShownCount() >= ht) {
                            return new FenvezoError(-3002, "Hourly display times control!");
                        }
                    }
                }
            }

        } catch (Throwable e) {
        }

        return new FenvezoError();
    }

    /**
     * Counts a show at the server clock time. Example: counts of day 3 and hour 2 become 4 and 3
     * when both flags are true, 4 and 1 when only the day flag is true, and 1 and 1 when neither
     * is.
     */
    public synchronized void recordShow(String key) {
        long currentTimeMillis = ServerClock.getInstance().currentTimeMillis();
        DayHourShownCounter counter = cacheStore.getItem(key);
        if (counter == null) {
            counter = new DayHourShownCounter(1, 1, currentTimeMillis);
        } else {
            Pair<Boolean, Boolean> booleanBooleanPair = CalendarUtil.compareDayAndHour(currentTimeMillis, counter.getLastShownTime());
            counter.setLastShownTime(currentTimeMillis);
            boolean isReserveDaily = booleanBooleanPair.first;
            boolean isReserveHourly = booleanBooleanPair.second;

            // 如果超过1天或1小时，则值自动清空
            if (isReserveDaily) {
                counter.setDayShownCount(counter.getDayShownCount() + 1);
                if (isReserveHourly) {
                    counter.setHourShownCount(counter.getHourShownCount() + 1);
                } else {
                    counter.setHourShownCount(1);
                }
            } else {
                counter.setDayShownCount(1);
                counter.setHourShownCount(1);
            }
        }
        cacheStore.putItem(key, counter);
    }

}
