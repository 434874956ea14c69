/*
 * Lets threads wait until a one-way flag is opened, with indefinite, timed and interrupt-ignoring
 * waits, all synchronized on the instance. open sets the flag and wakes every waiter. None of the
 * methods here clears the flag. Timed waits measure time through the injected Clock.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.util.Clock;

public class ConditionVariable {

    public final Clock clock;
    public boolean opened;

    public ConditionVariable() {
        this(Clock.DEFAULT);
    }

    public synchronized void block() throws InterruptedException {
        while (!this.opened) {
            wait();
        }
    }

    public synchronized boolean block(long timeoutMs) throws InterruptedException {
        // A zero or negative timeout only reports the current state, without waiting.
        if (timeoutMs <= 0) {
            return this.opened;
        }
        long now = this.clock.elapsedRealtime();
        long end = now + timeoutMs;
        // If now plus the timeout overflows, the deadline is treated as unbounded and the wait
        // becomes indefinite.
        if (end < now) {
            block();
        } else {
            // The clock is re-read after each wake, so an early wakeup waits only for the
            // remainder: with now 1000 and timeout 500, a wake at 1200 waits 300 more.
            while (!this.opened && now < end) {
                wait(end - now);
                now = this.clock.elapsedRealtime();
            }
        }
        return this.opened;
    }

    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!this.opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        // Interrupts are absorbed while waiting, and the interrupt flag is set again afterwards so
        // callers can still see it.
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean isOpen() {
        return this.opened;
    }

    public synchronized boolean open() {
        // A repeat call returns false, so only the first caller to open gets true.
        if (this.opened) {
            return false;
        }
        this.opened = true;
        notifyAll();
        return true;
    }

    public ConditionVariable(Clock clock) {
        this.clock = clock;
    }
}
