package com.fenvezo.ads.union;

import android.os.Handler;

/**
 * A task that posts itself to a {@link Handler}.
 */
public abstract class PeriodicTask implements Runnable {
    /**
     * interval is stored and returned here but is not used by start methods.
     */
    public final long initialDelay, interval;
    public Handler handler;

    public PeriodicTask(Handler handler, long initialDelay, long interval) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Posts this task after the initial delay, or immediately if there is none.
     */
    public void start() {
        // Goes through getInitialDelay(), so a subclass override changes the posting delay.
        if (getInitialDelay() > 0) {
            handler.postDelayed(this, getInitialDelay());
        } else
            handler.post(this);
    }

    /**
     * Posts this task after the given delay, or immediately if it is not positive.
     */
    public void startWithDelay(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else
            handler.post(this);
    }

    public long getInitialDelay() {
        return initialDelay;
    }
}
