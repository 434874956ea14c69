package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Pangle downloader's manager (obfuscated name kept): hc(context) gives the one
 * manager, tc(id) drops a download's record.
 */
public class h {
    private static final h INSTANCE = new h();
    private final Set<Integer> cleared = ConcurrentHashMap.newKeySet();

    public static h hc(Context context) {
        return INSTANCE;
    }

    public void tc(int id) {
        cleared.add(id);
    }
}
