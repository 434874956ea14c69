/*
 * Package manager helpers. One checks through the SDK's app context whether a package is
 * installed, one launches an installed app, and one compares version codes to decide whether a
 * downloaded version may be installed.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.fenvezo.sdk.union.FenvezoInitProvider;

/**
 * 应用安装状态与启动
 */
public class AppUtil {

    public static boolean isAppInstalled(String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (StringUtil.isNullOrEmpty(packageName)) {
            return false;
        }
        try {
            FenvezoInitProvider.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 未安装，或已安装的版本低于下载的版本时可安装
     */
    public static boolean isAppInstallable(Context context, String packageName, long versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // For example, installed version 5 against a download of 6 gives true, equal versions
            // give false, and a missing package gives true.
            return PackageInfoCompat.getLongVersionCode(info) < versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
