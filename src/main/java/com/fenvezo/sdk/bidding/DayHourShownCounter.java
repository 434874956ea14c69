package com.fenvezo.sdk.bidding;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stores how many times something was shown in the current day and hour plus the last show time,
 * and converts these to and from a small JSON string under keys dayShown, hourShown and lastShown.
 * Counts live in AtomicIntegers while the timestamp is a plain long.
 */
class DayHourShownCounter {
    private final AtomicInteger dayShownCount = new AtomicInteger(0);
    private final AtomicInteger hourShownCount = new AtomicInteger(0);
    /**
     * Starts at -1, but fromJsonString fills it with 0 when the key is missing.
     */
    private long lastShownTime = -1;

    public DayHourShownCounter(int dayShownCount, int hourShownCount, long lastShownTime) {
        this.dayShownCount.set(dayShownCount);
        this.hourShownCount.set(hourShownCount);
        this.lastShownTime = lastShownTime;
    }

    public int getDayShownCount() {
        return dayShownCount.get();
    }

    public int getHourShownCount() {
        return hourShownCount.get();
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * A failure while putting values is swallowed, so the returned string may lack keys that were
     * not yet added.
     */
    public String toJsonString() {
        JSONObject inputObj = new JSONObject();
        try {
            inputObj.put("dayShown", dayShownCount.get());
            inputObj.put("hourShown", hourShownCount.get());
            inputObj.put("lastShown", lastShownTime);
        } catch (Throwable ignored) {
        }
        return inputObj.toString();
    }

    public void setDayShownCount(int count) {
        dayShownCount.set(count);
    }

    public void setHourShownCount(int count) {
        hourShownCount.set(count);
    }

    public void setLastShownTime(long time) {
        lastShownTime = time;
    }

    @Nullable
    public static DayHourShownCounter fromJsonString(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            return new DayHourShownCounter(
                    jsonObject.optInt("dayShown", 0),
                    jsonObject.optInt("hourShown", 0),
                    jsonObject.optLong("lastShown", 0)
            );
        } catch (Throwable ignored) {
        }
        return null;
    }
}
