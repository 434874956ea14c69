package com.fenvezo.ads.union;

public abstract class ViewModelFactoryProvider {

    /**
     * volatile, so a scheduler swapped on one thread is seen by getScheduler elsewhere.
     */
    public static volatile Scheduler scheduler = DefaultScheduler.INSTANCE;

    public static final Scheduler getScheduler() {
        return scheduler;
    }
}
