package com.fenvezo.ads.union;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class AdSdkGlobals {

    public static Context appContext;

    public static SdkManager sdkManager;

    public static long startTime;

    public static boolean debugEnabled;

    public static String channel = "default";

    public static volatile SdkDatabase database = null;

    public static SdkEventBus eventBus = new SdkEventBus();

    public static SdkThreadPool threadPool = new SdkThreadPool();

    public static volatile String processName;

    public static volatile int processType;

    public static volatile ConcurrentHashMap extras;

    public static long getStartTime() {
        return startTime;
    }

    public static SdkDatabase getDatabase() {
        if (database == null) {
            synchronized (AdSdkGlobals.class) {
                if (database == null) {
                    database = new SdkDatabase(appContext);
                }
            }
        }
        return database;
    }

    public static Context getContext() {
        return appContext;
    }

    public static SdkManager getSdkManager() {
        return sdkManager;
    }

    public static void init(Context context, ResponseInfo config) {
        startTime = System.currentTimeMillis();
        appContext = context;
        sdkManager = new SdkManager(context, config);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static SdkEventBus getEventBus() {
        return eventBus;
    }

    public static SdkThreadPool getThreadPool() {
        return threadPool;
    }

    public static String getProcessName() {
        return processName;
    }

    public static int getProcessType() {
        return processType;
    }

    public static ConcurrentHashMap getExtras() {
        return extras;
    }
}
