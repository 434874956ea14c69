/*
 * Checks a permission against the app context from FenvezoInitProvider, counting any result other
 * than PERMISSION_DENIED as granted, and logs each result at debug level.
 */
package com.fenvezo.sdk.union.util;

import android.content.pm.PackageManager;

import com.fenvezo.sdk.union.FenvezoInitProvider;

public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        boolean hasPermission =  FenvezoInitProvider.getAppContext()
                .checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_DENIED;
        Log.d("hasPermission ", hasPermission + " | " + permission );
        return hasPermission;
    }
}
