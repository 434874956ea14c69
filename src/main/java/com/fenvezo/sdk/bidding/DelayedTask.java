/*
 * Single-shot task posted on ThreadUtil.workHandler, whose state goes from idle to scheduled to
 * done. schedule ignores a delay of 0 or less and any call after done, and a new schedule replaces
 * an earlier post. Idle and scheduled both count as pending.
 */
package com.fenvezo.sdk.bidding;

import android.os.Handler;

abstract class DelayedTask implements Runnable {

    private static int STATE_IDLE = 0;
    private static int STATE_SCHEDULED = 1;
    private static int STATE_DONE = 2;

    private Handler handler = ThreadUtil.workHandler;
    private int state = STATE_IDLE;

    public void schedule(long delay) {
        if (!isDone() && delay > 0) {
            state = STATE_SCHEDULED;
            handler.removeCallbacks(this);
            handler.postDelayed(this, delay);
        }
    }

    public boolean isPending() {
        return state == STATE_SCHEDULED || state == STATE_IDLE;
    }

    public boolean isDone() {
        return state == STATE_DONE;
    }

    /**
     * 取消任务
     */
    public void cancel() {
        state = STATE_DONE;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run while idle or done does nothing; state turns done before execute, so execute runs
        // at most once.
        if (state == STATE_SCHEDULED) {
            state = STATE_DONE;
            execute();
        }
    }

    public abstract void execute();
}
