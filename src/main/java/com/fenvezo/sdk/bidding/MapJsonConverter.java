/*
 * Flattens a string-keyed map into a JSON array of key/value objects, optionally prefixing every
 * key.
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapJsonConverter implements Serializable {
    public static JSONArray toJsonArray(Map<String, Object> map) {
        return toJsonArrayWithPrefix(map, "");
    }

    /**
     * Example: {"a": 1} with prefix "p" gives [{"key":"p_a","value":1}]; an empty prefix leaves
     * keys unchanged, a null or empty map gives an empty array, and order follows the map's
     * iteration order.
     */
    public static JSONArray toJsonArrayWithPrefix(Map<String, Object> map, String prefix) {
        JSONArray array = new JSONArray();

        try {
            if (map != null && !map.isEmpty()) {
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    JSONObject object = new JSONObject();
                    if (!TextUtils.isEmpty(prefix)) {
                        object.put("key", prefix + "_" + (String) entry.getKey());
                    } else {
                        object.put("key", entry.getKey());
                    }

                    // org.json's put removes the mapping for a null value, so such an entry yields
                    // an object holding only key.
                    object.put("value", entry.getValue());
                    array.put(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }
}
