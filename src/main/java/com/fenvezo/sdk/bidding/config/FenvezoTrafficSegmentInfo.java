/*
 * Holds traffic segment labels (a channel, a sub-channel and extra key-value pairs) and turns them
 * into a JSON array of key/value objects. Every setter validates with checkValid. An invalid
 * channel or sub-channel is logged and the previous value is kept, while setExtraParam rebuilds
 * the map from only the entries whose key and value both pass. Because the fields change only
 * through these setters, parse emits only values that passed validation.
 */
package com.fenvezo.sdk.bidding.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenvezoTrafficSegmentInfo implements Serializable {
    public final String TAG = "FENVEZO_BIDDING";
    private String channel;
    private String subChannel;
    private Map<String, String> extraParam;

    public FenvezoTrafficSegmentInfo() {
    }

    public static boolean checkValid(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // matches requires the whole string to fit, 1 to 100 characters from the class; for
        // example, "ch_01" passes, "ch 01" fails on the space, and a 101-character string fails on
        // length.
        if (data.matches("[A-Za-z0-9-_]{1,100}")) {
            return true;
        }
        return false;
    }

    /**
     * A null argument gives an empty array. The output order is the channel entry, then the
     * sub-channel entry, then the extra pairs in map iteration order, which is unspecified for the
     * HashMap built by setExtraParam. For example, channel "a" and sub-channel "b" give
     * [{"key":"__fenvezo_segment_channel","value":"a"},{"key":"__fenvezo_segment_sub_channel","value":"b"}].
     */
    public static JSONArray parse(@Nullable FenvezoTrafficSegmentInfo trafficSegmentInfo) {
        JSONArray array = new JSONArray();
        if (trafficSegmentInfo == null) {
            return array;
        }

        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(trafficSegmentInfo.channel)) {
                object.put("key", "__fenvezo_segment_channel");
                object.put("value", trafficSegmentInfo.channel);
                array.put(object);
            }
            if (!TextUtils.isEmpty(trafficSegmentInfo.subChannel)) {
                // Each entry gets a new object; reusing the first one would change the entry
                // already in the array and put the same object in twice.
                object = new JSONObject();
                object.put("key", "__fenvezo_segment_sub_channel");
                object.put("value", trafficSegmentInfo.subChannel);
                array.put(object);
            }
            Map<String, String> extraParamMap = trafficSegmentInfo.getExtraParam();
            if (extraParamMap != null && !extraParamMap.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = extraParamMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> item = iterator.next();
                    object = new JSONObject();
                    object.put("key", item.getKey());
                    object.put("value", item.getValue());
                    array.put(object);
                }
            }
        } catch (Exception e) {
            // Any failure is printed, and the entries added before it are still returned.
            e.printStackTrace();
        }
        return array;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Nullable
    public Map<String, String> getExtraParam() {
        return extraParam;
    }

    @Nullable
    public String getSubChannel() {
        return subChannel;
    }

    public void setChannel(String channel) {
        // Invalid input keeps the earlier channel, or null if none was set, rather than clearing
        // it.
        if (checkValid(channel)) {
            this.channel = channel;
        } else {
            Log.e(TAG,"流量分组channel数值不符合要求（字母、数字和下划线构成，长度为1~100）："+ channel);
        }

    }

    public void setExtraParam(Map<String, String> extraParam) {
        // The map is replaced even for null or empty input, so after this call getExtraParam
        // returns an empty map rather than null.
        this.extraParam = new HashMap<>();
        if (extraParam != null && !extraParam.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = extraParam.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                if (item != null) {
                    // An entry whose key or value fails checkValid is skipped on its own and the
                    // others are kept; for example, {"a":"1","b c":"2"} stores only a=1.
                    if(!checkValid(item.getKey())){
                        Log.e(TAG,"流量分组字段不符合要求（字母、数字和下划线构成，长度为1~100）："+ item.getKey());
                        continue;
                    }
                    if(!checkValid(item.getValue())){
                        Log.e(TAG,"流量分组数值不符合要求（字母、数字和下划线构成，长度为1~100）："+ item.getValue());
                        continue;
                    }
                    this.extraParam.put(item.getKey(), item.getValue());
                }
            }
        }
    }

    public void setSubChannel(String subChannel) {
        // Same rule as setChannel: invalid input is logged and the earlier sub-channel stays.
        if (checkValid(subChannel)) {
            this.subChannel = subChannel;
        } else {
            Log.e(TAG,"流量分组sub_channel数值不符合要求（字母、数字和下划线构成，长度为1~100）："+ subChannel);
        }

    }
}
