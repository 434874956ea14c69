/*
 * Wraps the private SharedPreferences file "fenvezo.union.config", which holds an app-list string,
 * timestamps and a GUID. Readers return "" or 0 for keys never written, and writers commit
 * synchronously and return commit's success flag. Most methods are synchronized on the class, but
 * the GUID getter and saver are not. The public key constants are meant to be passed in as the key
 * argument.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    public static final String FENVEZO_POLY_CONFIG = "fenvezo.union.config";
    public static final String KEY_APP_LIST      = "installed_apps";
    public static final String KEY_CAN_GET_IMEI      = "day_get_imi";
    public static final String KEY_CAN_GET_ANDROID_ID      = "day_get_aid";
    public static final String KEY_CAN_GET_CHIP_ID   = "day_get_cid";
    public static final String KEY_WHEN_GET_APP_LIST = "when_get_apps";
    /**
     * Private, so the GUID is reachable only through getGUID and saveGUID.
     */
    private static final String KEY_GUID = "guid";

    public synchronized static String getAdAppList(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public synchronized static long getAdAppListTime(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved under this key.
        return sp.getLong(key, 0);
    }
    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(KEY_GUID, "");
    }
    public synchronized static boolean saveAdAppList(Context context, String key, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        // commit reports false when the write to storage fails.
        return sp.commit();
    }
    public synchronized static boolean saveAdAppListTime(Context context, String key, long now) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE).edit();
        sp.putLong(key, now);
        return sp.commit();
    }

    public synchronized static long getAdDownloadClearTime(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public synchronized static boolean saveAdDownloadClearTime(Context context, String key, long now) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE).edit();
        sp.putLong(key, now);
        return sp.commit();
    }

    public static boolean saveGUID(Context context, String guid) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FENVEZO_POLY_CONFIG, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_GUID, guid);
        return sp.commit();
    }
}
