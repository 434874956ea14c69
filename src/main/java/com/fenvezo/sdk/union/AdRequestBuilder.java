/*
 * Builds the JSON body of an ad request. It takes the media config, the request's slot parameters,
 * device data from DeviceUtil and the installed-app list from FenvezoInitializer. The body has app
 * identity fields at the top level plus slot, device and apps objects. Any exception while
 * building makes the call return null, the same result as a missing request or slot id.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.util.DeviceUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 组装广告请求体：媒体、广告位、设备与已安装应用
 */
public class AdRequestBuilder {

    /**
     * 没有请求或广告位id时返回null
     */
    public static JSONObject build(Context context, SDKInitConfig config, BaseAdRequest request) {
        if (request == null || TextUtils.isEmpty(request.getSlotId())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // A null config sends an empty appId instead of failing.
            json.put("appId", config == null ? "" : config.getAppId());
            json.put("packageName", context.getPackageName());
            json.put("sdkVersion", BuildConfig.FENVEZO_UNION_VERSION);

            JSONObject slot = new JSONObject();
            slot.put("slotId", request.getSlotId());
            slot.put("adCount", request.getAdCount());
            slot.put("width", request.getAdWithPx());
            slot.put("height", request.getAdHeightPx());
            slot.put("scenarioId", request.getScenarioId());
            slot.put("searchId", request.getSearchId());
            slot.put("criteriaId", request.getCriteriaId());
            slot.put("groupType", request.getGroupType());
            // Nested as an object only when the map is non-null; a null key inside the map throws,
            // and the catch below turns that into a null result.
            Map<String, Object> extra = request.getExtraParams();
            if (extra != null) {
                slot.put("extra", new JSONObject(extra));
            }
            json.put("slot", slot);

            // Screen size is sent in pixels from the display metrics.
            DisplayMetrics metrics = DeviceUtil.getMetrics(context);
            JSONObject device = new JSONObject();
            device.put("ua", DeviceUtil.getUA());
            device.put("oaid", DeviceUtil.getOAID());
            device.put("model", Build.MODEL);
            device.put("osVersion", Build.VERSION.RELEASE);
            device.put("screenWidth", metrics.widthPixels);
            device.put("screenHeight", metrics.heightPixels);
            json.put("device", device);

            json.put("apps", FenvezoInitializer.getAppsJson());
            return json;
        } catch (Throwable e) {
            return null;
        }
    }
}
