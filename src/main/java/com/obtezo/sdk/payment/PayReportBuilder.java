package com.obtezo.sdk.payment;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 每个请求共用的设备与应用字段
 */
class PayReportBuilder {
    static JSONObject buildReportJson(Context context, String appId) {
        JSONObject json = new JSONObject();
        // Any failure stops filling in fields. The partly filled object is still returned, never
        // null.
        try {
            json.put("appId", appId);
            json.put("sdkVersion", "6.0.0.6");
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("platform", DeviceInfo.getPlatform());
            json.put("totalStorage", DeviceInfo.getTotalStorage());
            // Without a context, only the fields that need none are sent.
            if (context != null) {
                json.put("packageName", context.getPackageName());
                json.put("androidId", DeviceInfo.getAndroidId(context));
                json.put("chipId", DeviceInfo.getChipId(context));
                json.put("reservedId", DeviceInfo.getReservedId(context));
                json.put("totalMemory", DeviceInfo.getTotalMemory(context));
                Object[] size = DeviceInfo.getScreenSize(context);
                // Screen size is added only when an array comes back. Index 0 is width, 1 is
                // height.
                if (size != null) {
                    json.put("screenWidth", size[0]);
                    json.put("screenHeight", size[1]);
                }
            }
        } catch (Throwable th) {
        }
        return json;
    }
}
