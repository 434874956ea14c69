/*
 * Keeps a process-wide clock that, once given a server time, reports that time advanced by the
 * device's elapsed realtime, and otherwise falls back to the device wall clock.
 */
package com.fenvezo.sdk.bidding;

import android.os.SystemClock;

/**
 * 专门用于获取服务器的标准时间，重启后失效需重新获取
 */

public class ServerClock {
    private static ServerClock instance = null;
    private boolean synced = false;
    private long offset;

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    public synchronized long currentTimeMillis() {
        return !synced ? System.currentTimeMillis() : (offset + SystemClock.elapsedRealtime());
    }

    public synchronized long currentTimeSeconds() {
        return currentTimeMillis() / 1000;
    }

    public synchronized long syncServerTime(long timeMillis) {
        // Example: server time 1,000,000 at elapsedRealtime 200 gives offset 999,800, so 5,000 ms
        // later the clock reads 1,005,000.
        offset = timeMillis - SystemClock.elapsedRealtime();
        synced = true;
        return timeMillis;
    }
}
