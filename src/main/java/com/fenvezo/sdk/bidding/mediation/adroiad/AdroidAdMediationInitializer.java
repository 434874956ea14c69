/*
 * Starts the union SDK on behalf of the mediation layer and reports the outcome through
 * callInitSuccess or callInitFailed. initializeAdn copies the app id and debug flag into the SDK
 * config, optionally wraps a Callable from the extra info map as the OAID provider, then calls
 * FenvezoUnion.initialize, whose listener relays the result. The version and personalisation
 * overrides carry no data: one returns an empty string and the other does nothing.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.fenvezo.sdk.union.FenvezoUnion;
import com.fenvezo.sdk.union.SDKInitListener;
import com.fenvezo.sdk.union.api.OAIDProvider;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * AdroidAd 平台的 SDK 初始化类.
 *
 */
public class AdroidAdMediationInitializer extends CustomMediationInitializer {

    @Override
    public String getAdnSdkVersion() {
        // An empty string is reported as the network SDK version.
        return "";
    }

    @Override
    public void setPersonalRecommendAd(boolean personalRecommend) {

    }

    @Override
    public void initializeAdn(Context context, ICustomMediationInitConfig config) {
        SDKInitConfig.Builder builder = new SDKInitConfig.Builder()
                .setAppId(config.getAdnAppId())
                .setDebug(config.isDebug());
        Map<String, Object> info = config.getExtraInfoMap();
        if (info != null) {
            Object obj = info.get("__fenvezo_oaid_provider");
            // Only a Callable under this key is used; any other value, or none, leaves the SDK
            // without an OAID provider.
            if (obj instanceof Callable) {
                final Callable<?> oaidProvider = (Callable<?>) obj;
                builder.setOAIDProvider(new OAIDProvider() {
                    @Override
                    public String getOAID() {
                        // The Callable runs on every getOAID call; a non-String result or any
                        // Throwable it raises yields an empty string.
                        try {
                            Object oaid = oaidProvider.call();
                            if (oaid instanceof String) {
                                return (String) oaid;
                            }
                        } catch (Throwable ex) {
                            // Ignore
                        }
                        return "";
                    }
                });
            }
        }
        FenvezoUnion.initialize(context, builder.build(), new SDKInitListener() {
            @Override
            public void onInitFailed(@NonNull FenvezoError fenvezoError) {
                // Logged at warn level even when logging is disabled.
                Log.w("mediation.fenvezo", "SDK init failed: code=" + (fenvezoError == null ? "-1" : fenvezoError.getCode())
                        + ", msg=" + (fenvezoError == null ? "unknown" : fenvezoError.getMessage()));
                callInitFailed(fenvezoError.getCode(), fenvezoError.getMessage());
            }

            @Override
            public void onInitSuccess() {
                // Success is logged only when logging is enabled, then relayed to the mediation
                // layer.
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "SDK init success.");
                }
                callInitSuccess();
            }
        });
    }
}
