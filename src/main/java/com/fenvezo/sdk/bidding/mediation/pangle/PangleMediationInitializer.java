/*
 * Starts TTAdSdk for the custom mediation framework and lets the personalized-ad setting be
 * changed later. initializeAdn first syncs installed versions through PangleEcpmUtils, then
 * initializes the SDK with the config from buildAdConfig and starts it. Init success is reported
 * to the base class right after start is requested, without waiting for the start callback.
 * buildAdConfig takes an optional Callable from the extra info map, and the SDK's privacy hooks
 * call it each time they ask for the device OAID.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PangleMediationInitializer extends CustomMediationInitializer {

    @Override
    public void initializeAdn(Context context, ICustomMediationInitConfig config) {
        final Map<String, Object> extraInfoMap = config.getExtraInfoMap();
        // gmUpdate is 1 unless the map holds an Integer under "f_gm_update"; for example Integer 0
        // gives 0 and passes false below, while a String "0" or a missing key keeps 1 and passes
        // true.
        final int gmUpdate = extraInfoMap != null && extraInfoMap.containsKey("f_gm_update") && extraInfoMap.get("f_gm_update") instanceof Integer ? ((Integer) extraInfoMap.get("f_gm_update")) : 1;
        PangleEcpmUtils.syncInstalledVersions(context, gmUpdate == 1);

        // The SDK is initialized with the built config before start is called, in that order.
        TTAdSdk.init(context, buildAdConfig(config));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {//初始化SDK成功回调 Callback for init SDK successfully
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "SDK init success.");
                }
            }

            @Override
            public void fail(int code, String message) {//初始化SDK失败的回调 Callback for failing to init SDK
                // A start failure is only logged; no failure is reported to the base class.
                Log.i("mediation.pangle", "SDK init failed: code=" + code + ", msg=" + message);
            }
        });

        // Runs as soon as start has been requested, whatever the later start result is.
        callInitSuccess();
    }

    @Override
    public void setPersonalRecommendAd(boolean isOpen) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reset personalized ad = " + isOpen);
        }

        // Any exception while building the JSON or updating the SDK config is caught and ignored,
        // so the caller gets no result either way.
        try {
            // Builds a one-entry list; for example, isOpen false gives
            // [{"name":"personal_ads_type","value":"0"}], which is passed to updateAdConfig as a
            // string.
            JSONArray data = new JSONArray();
            JSONObject dataJSON = new JSONObject();
            dataJSON.put("name", "personal_ads_type");
            dataJSON.put("value", isOpen ? "1" : "0");
            data.put(dataJSON);

            TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                    .data(data.toString())
                    .build());
        } catch (Throwable e) {
        }
    }

    @Override
    public String getAdnSdkVersion() {
        return null;
    }

    private TTAdConfig buildAdConfig(ICustomMediationInitConfig config) {
        final Map<String, Object> extraInfoMap = config.getExtraInfoMap();
        // The provider is used only if the map holds a Callable under this key; otherwise it is
        // null and no OAID is offered.
        final Callable<?> oaidProvider = extraInfoMap != null && extraInfoMap.get("__fenvezo_oaid_provider") instanceof Callable ? ((Callable<?>) extraInfoMap.get("__fenvezo_oaid_provider")) : null;

        return new TTAdConfig.Builder()
                .appId(config.getAdnAppId())
                .useMediation(true)
                .allowShowNotify(true)
                .debug(config.isDebug())
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)//是否支持多进程，true支持, false不支持
                .customController(new TTCustomController() {
                    @Nullable
                    @Override
                    public IMediationPrivacyConfig getMediationPrivacyConfig() {
                        // The provider is called again on each query and the result is not stored.
                        return new MediationPrivacyConfig() {
                            @Override
                            public boolean isCanUseOaid() {
                                if (oaidProvider != null) {
                                    try {
                                        final Object oaid = oaidProvider.call();
                                        // OAID use is allowed only when the provider returns a
                                        // non-empty String; another type, null, an empty string or
                                        // an exception all give false.
                                        return oaid instanceof String ? !TextUtils.isEmpty((String) oaid) : false;
                                    } catch (Throwable e) {
                                        return false;
                                    }
                                }

                                return false;
                            }
                        };
                    }

                    @Nullable
                    @Override
                    public String getDevOaid() {
                        if (oaidProvider != null) {
                            try {
                                final Object oaid = oaidProvider.call();
                                // Always returns a String, never null: the provider's String if it
                                // gave one, otherwise an empty string, also when the call throws.
                                return oaid instanceof String && oaid != null ? ((String) oaid) : "";
                            } catch (Throwable e) {
                                return "";
                            }
                        }

                        return "";
                    }
                })
                .build();
    }
}
