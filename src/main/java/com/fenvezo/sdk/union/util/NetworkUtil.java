/*
 * Classifies the current connection into int codes: -3 without permission, -1 disconnected, -2
 * unknown, 0 Wi-Fi, 1 mobile of unknown generation, 2 to 5 for mobile generations and 6 Bluetooth.
 * getNetworkType checks ACCESS_NETWORK_STATE and reads the active NetworkInfo. For mobile links it
 * hands off to getMobileNetworkType, which maps the TelephonyManager data network type. The three
 * boolean helpers each call getNetworkType and test code ranges, and every exception is caught and
 * turned into a fallback code.
 */
package com.fenvezo.sdk.union.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    private static int NETWORK_UNKNOWN       = -2;
    private static int NETWORK_NO_PERMISSION = -3;
    private static int NETWORK_DISCONNECT    = -1;
    private static int NETWORK_WIFI          = 0;
    private static int NETWORK_MOBILE        = 1;
    private static int NETWORK_2G            = 2;
    private static int NETWORK_3G            = 3;
    private static int NETWORK_4G            = 4;
    private static int NETWORK_5G            = 5;
    private static int NETWORK_BLUETOOTH     = 6;

    /**
     * Without READ_PHONE_STATE, or when the lookup throws, the result is generic mobile (1) rather
     * than an error.
     */
    private static int getMobileNetworkType(Context context) {
        try{
            boolean hasPermisson = PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);
            if(! hasPermisson) {
                return NETWORK_MOBILE;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final int x = tm.getDataNetworkType();

            switch(x) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_4G;
                case 20:
                    return NETWORK_5G;
                // Any type not listed, including an unknown type, is reported as generic mobile
                // (1).
                default:
                    return NETWORK_MOBILE;
            }
        } catch(Throwable r) {
            return NETWORK_MOBILE;
        }
    }

    public static int getNetworkType(Context context) {
        try {

            boolean hasPermisson = PermissionUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            if(! hasPermisson) {
                return NETWORK_NO_PERMISSION;
            }

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null active network, or one that is present but not available or not connected,
            // counts as disconnected.
            if (info == null || !info.isAvailable() || !info.isConnected()) {
                return NETWORK_DISCONNECT;
            }

            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return NETWORK_BLUETOOTH;
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return getMobileNetworkType(context);
                default:
                    return NETWORK_UNKNOWN;
            }
        } catch (Throwable ignored) {
            return NETWORK_UNKNOWN;
        }
    }

    // 是否移动网络
    public static boolean isMobileDataNetwork(Context context) {
        int networkType = getNetworkType(context);
        // The range 1 to 5 covers generic mobile and the 2G to 5G codes; Wi-Fi (0), Bluetooth (6)
        // and all negative codes give false.
        return networkType >= NETWORK_MOBILE && networkType < NETWORK_BLUETOOTH;
    }

    // 是否联接网络
    public static boolean isNetworkConnected(Context context) {
        int networkType = getNetworkType(context);
        // Only -1 counts as disconnected, so no permission (-3) and unknown (-2) both report true.
        return networkType != NETWORK_DISCONNECT;
    }

    // 是否wifi网络
    public static boolean isWifiNetwork(Context context) {
        int networkType = getNetworkType(context);
        // Bluetooth is grouped with Wi-Fi here.
        return networkType == NETWORK_WIFI || networkType == NETWORK_BLUETOOTH;
    }
}
