/*
 * Initializer that starts the ad network SDK and provides the mapping helpers the loaders use.
 * initializeAdn initializes the SDK with the application context and the configured app id, then
 * starts it. The start listener reports the outcome asynchronously through notifyInitSuccess or
 * notifyInitFailed. The static helpers turn mediation values into the SDK's ints: the winning
 * network id into a loss reason, and the autoplay policy into a policy code.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvezo.sdk.bidding.constant.VideoAutoPlayPolicy;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GdtMediationInitializer extends CustomMediationInitializer {

    @Override
    public String getAdnSdkVersion() {
        return null;
    }

    /**
     * Static forwarders that call callInitFailed or callInitSuccess on the given initializer; the
     * start listener below passes its enclosing instance.
     */
    public static void notifyInitFailed(GdtMediationInitializer source, int errCode, String errMsg) {
        source.callInitFailed(errCode, errMsg);
    }

    public static void notifyInitSuccess(GdtMediationInitializer source) {
        source.callInitSuccess();
    }

    @Override
    public void initializeAdn(Context context, ICustomMediationInitConfig config) {
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), config.getAdnAppId());

        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartFailed(Exception e) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);

                    e.printStackTrace(pw);

                    Log.i("mediation.gdt", "SDK init failed: msg=" + sw.toString());
                }

                // The failure message is the exception's message, or its toString when that
                // message is null or empty. The failure code is always -20000.
                String msg = "";
                if (!TextUtils.isEmpty(e.getMessage())) {
                    msg = e.getMessage();
                } else {
                    msg = e.toString();
                }

                notifyInitFailed(GdtMediationInitializer.this, -20000, msg);
            }

            @Override
            public void onStartSuccess() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.gdt", "SDK init success.");
                }

                notifyInitSuccess(GdtMediationInitializer.this);
            }
        });
    }

    /**
     * Winning ids 1 and 2 map to themselves and 3 maps to 101. Any other id, e.g. 0 or 7, gives
     * 10001.
     */
    public static int getGdtBiddingLossReason(int fenvezoWinAdnId) {
        switch (fenvezoWinAdnId) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 101;
        }

        return 10001;
    }

    /**
     * {@inheritDoc}
     * <p/>优量汇的个性化设置，设为{@code true}时{@code GlobalSetting.setPersonalizedState(0)}，设为{@code false}时{@code GlobalSetting.setPersonalizedState(1)}。
     */
    @Override
    public void setPersonalRecommendAd(boolean personalRecommend) {
        // Any Throwable from the global setting call is swallowed.
        try {
            GlobalSetting.setPersonalizedState(!personalRecommend ? 1 : 0);
        } catch (Throwable e) {}
    }

    /**
     * WIFI maps to 0, NEVER to 2 and every other value to 1. A null policy makes the switch throw
     * NullPointerException, so callers must pass a non-null value.
     */
    public static int transferVideoAutoPlayPolicy(VideoAutoPlayPolicy policy) {
        switch (policy) {
            case WIFI: {
                return 0;
            }
            case NEVER: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }
}
