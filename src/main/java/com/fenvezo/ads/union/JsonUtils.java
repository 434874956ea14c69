package com.fenvezo.ads.union;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.uo.d;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        String s = json.optString(key);
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String firstNonEmpty(String... strings) {
        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.mq.d(e);
        }
    }

    public static JSONObject copy(JSONObject object) {
        return merge(object, new JSONObject());
    }

    public static JSONObject merge(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return target;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.mq.d(e);
        }
        return target;
    }

    public static JSONObject mergeAll(JSONObject... objects) {
        JSONObject target = new JSONObject();
        if (objects == null || objects.length == 0) {
            return target;
        }
        for (JSONObject source : objects) {
            if (source != null) {
                merge(source, target);
            }
        }
        return target;
    }

    public static boolean isTtPatchHandlerEnabled(d handler, String type) {
        if (handler  != null && handler.d("apk_update_handler_enable", 1) == 1) {
            return  "application/ttpatch".equals(type);
        }
        return false;
    }
}
