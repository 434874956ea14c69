/*
 * Initializes the Baidu ad SDK for the mediation framework and supplies static mappings for the
 * Baidu loaders. initializeAdn builds a BDAdConfig from the app id and debug flag, calls preInit,
 * sets the SDK's permission flags, calls init and then reports success to the framework.
 * transferDownloadConfirmPolicy turns the framework's download policy into the integer that the
 * native and reward video loaders pass to Baidu.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenvezo.sdk.bidding.constant.DownloadConfirmPolicy;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

public class BaiduMediationInitializer extends CustomMediationInitializer {

    /**
     * ALWAYS maps to 2, NEVER to 3 and any other value to 1; a null policy throws
     * NullPointerException from the switch.
     */
    public static int transferDownloadConfirmPolicy(DownloadConfirmPolicy policy) {
        switch (policy) {
            case ALWAYS:
                return 2;
            case NEVER:
                return 3;
        }
        return 1;
    }

    @Override
    public void initializeAdn(Context context, ICustomMediationInitConfig initConfig) {
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppsid(initConfig.getAdnAppId())
                .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build())
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.baidu", "SDK init success.");
                        }
                    }

                    @Override
                    public void fail() {
                        Log.i("mediation.baidu", "SDK init failed.");
                    }
                })
                .setDebug(initConfig.isDebug())
                .build(context);
        // Steps run in a fixed order: preInit first, then the permission flags, then init.
        bdAdConfig.preInit();

        // checkCallingOrSelfPermission returns -1 when the permission is denied, so the flag is
        // true only if READ_PHONE_STATE is granted.
        MobadsPermissionSettings.setPermissionReadDeviceID(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != -1);
        MobadsPermissionSettings.setPermissionLocation(false);
        // Below API 29 the storage flag follows the WRITE_EXTERNAL_STORAGE grant; from API 29 on
        // it is set to true without a check.
        if (Build.VERSION.SDK_INT < 29) {
            MobadsPermissionSettings.setPermissionStorage(context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1);
        } else {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        MobadsPermissionSettings.setPermissionAppList(true);

        bdAdConfig.init();
        // Success is reported right after init and does not wait for the init listener, whose fail
        // callback only logs.
        callInitSuccess();
    }

    @Override
    public String getAdnSdkVersion() {
        String sdkVersion = "";
        return sdkVersion;
    }

    @Override
    public void setPersonalRecommendAd(boolean isPersonalRecommend) {
        try {
            // Inverts the flag: allowing personalised ads means no limit. Any error thrown here is
            // ignored.
            MobadsPermissionSettings.setLimitPersonalAds(!isPersonalRecommend);
        } catch (Throwable e) {

        }
    }

    /**
     * Result code 1 maps to 203 and every other code maps to 900.
     */
    public static int getBiddingLossReason(int foundationBaseResultCode) {
        switch (foundationBaseResultCode) {
            case 1:
                return 203;
        }
        return 900;
    }
}
