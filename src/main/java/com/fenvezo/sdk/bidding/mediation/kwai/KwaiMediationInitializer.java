/*
 * Starts the Kwai SDK from the mediation init config and reports the outcome to the base
 * initializer. initializeAdn reads an optional OAID provider from the config extras and builds an
 * SdkConfig whose custom controller answers the SDK's privacy questions. It registers an init
 * callback that forwards success or failure through callInitSuccess and callInitFailed, and a
 * start callback that only logs. KsAdSDK.start is called as soon as init returns. TAG is reused by
 * the Kwai loaders for their log lines.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;
import java.util.concurrent.Callable;

public class KwaiMediationInitializer extends CustomMediationInitializer {

    public final static String TAG = "mediation.kwai";

    @Override
    public String getAdnSdkVersion() {
        return null;
    }

    @Override
    public void initializeAdn(Context context, ICustomMediationInitConfig iCustomMediationInitConfig) {
        Map<String, Object> extraInfoMap = iCustomMediationInitConfig.getExtraInfoMap();

        // 获取OAID提供方法
        Callable oaidProvider = null;
        if (extraInfoMap != null) {
            // The provider must be a Callable stored under this key; any other value, or a missing
            // key, leaves OAID support off.
            Object oaidInfo = extraInfoMap.get("__fenvezo_oaid_provider");
            if (oaidInfo instanceof Callable) {
                oaidProvider = (Callable) oaidInfo;
            } else {
                oaidProvider = null;
            }
        }

        // 开始执行初始化
        final long init_start_time = SystemClock.elapsedRealtime();
        // Copied to a final local because the anonymous controller below can only capture
        // effectively final variables, and oaidProvider is assigned on several paths.
        final Callable finalOaidProvider = oaidProvider;
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(iCustomMediationInitConfig.getAdnAppId())
                .showNotification(true)
                .debug(iCustomMediationInitConfig.isDebug())
                .customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        // Location access is refused, while installed-package reads below are
                        // allowed.
                        return false;
                    }

                    @Override
                    public boolean canUseOaid() {
                        // The provider is called on every query, so OAID can become available
                        // after init. It counts as usable only when the provider returns a
                        // non-empty String; a throwing provider means no.
                        if (finalOaidProvider != null) {
                            try {
                                Object oaid = finalOaidProvider.call();
                                return (oaid instanceof String) && !TextUtils.isEmpty((String) oaid);
                            } catch (Throwable ignored) {
                            }
                        }
                        return false;
                    }

                    @Override
                    public String getOaid() {
                        // Falls back to an empty string when there is no provider, when it throws,
                        // or when it returns something other than a String.
                        String oaid = "";
                        if (finalOaidProvider != null) {
                            try {
                                Object oaidValue = finalOaidProvider.call();
                                if (oaidValue instanceof String && oaidValue != null) {
                                    oaid = (String) oaidValue;
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        return oaid;
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return true;
                    }

                })
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        // Failure is logged regardless of the log switch. The elapsed time is
                        // measured on the monotonic elapsedRealtime clock from just before init.
                        Log.i(TAG, "SDK init failed: code=" + i + ", msg=" + s + ", took " + (SystemClock.elapsedRealtime() - init_start_time) + " ms.");
                        // Routed through static helpers that call the base class's init callbacks
                        // on this initializer.
                        notifyInitFailed(KwaiMediationInitializer.this, i, s);
                    }

                    @Override
                    public void onSuccess() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i(TAG, "SDK init success: took " + (SystemClock.elapsedRealtime() - init_start_time) + " ms.");
                        }
                        notifyInitSuccess(KwaiMediationInitializer.this);
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        Log.i(TAG, "SDK start failed: code=" + i + ", msg=" + s + ", took " + (SystemClock.elapsedRealtime() - init_start_time) + " ms.");
                    }

                    @Override
                    public void onSuccess() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i(TAG, "SDK start success: took " + (SystemClock.elapsedRealtime() - init_start_time) + " ms.");
                        }
                    }
                })
                .build());
        // Start runs right after init without waiting for the init callback; its outcome is only
        // logged by the start callback above.
        KsAdSDK.start();
    }

    private static void notifyInitSuccess(KwaiMediationInitializer initializer) {
        initializer.callInitSuccess();
    }

    private static void notifyInitFailed(KwaiMediationInitializer initializer, int errorCode, String errorMessage) {
        initializer.callInitFailed(errorCode, errorMessage);
    }

    // Orientation 2 stays 2, every other value maps to 1.
    public static int transferOrientation(int orientation) {
        if (orientation != 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public void setPersonalRecommendAd(boolean personalRecommendAd) {
        try {
            // Any Throwable from the SDK call is swallowed, so a failed setting leaves no trace.
            KsAdSDK.setPersonalRecommend(personalRecommendAd);
        } catch (Throwable ignored) {
        }

    }
}
