/*
 * Returns true only if the SDK is enabled, the API level is below 29, the tracker exists and is
 * active, the ad's background-switch config equals 1, and the ad allows invoking.
 */
package com.fenvezo.ads.union;

import android.os.Build;

public abstract class BackgroundSwitchUtil {

    public static boolean isInvokeFromBackground(AdData addata){
        if(SdkEnv.isEnabled() && Build.VERSION.SDK_INT<29
                && AppStateTracker.getInstance()!=null && AppStateTracker.getInstance().isActive() && AdConfig.of(addata).getInt("invoke_app_form_background_switch")==1 && addata.isInvokeAllowed()){
                return true;
        }
        return false;
    }
}
