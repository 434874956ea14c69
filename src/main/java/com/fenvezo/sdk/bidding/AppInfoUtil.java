/*
 * Static helpers about the host app: a cached package and version record, the Application object,
 * and whether this is the main process. getApplication tries three sources in turn.
 */
package com.fenvezo.sdk.bidding;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * app相关的信息
 */
public class AppInfoUtil {

    /**
     * Filled once per process by getAppInfo. A failed package lookup leaves versionCode null, so
     * the next call tries again.
     */
    private static String packageName;
    private static String versionCode;
    private static String versionName;

    public static final JSONObject getAppInfo(Context context) {
        JSONObject data = new JSONObject();
        if (packageName == null || versionCode == null) {
            packageName = context.getPackageName();
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                versionCode = String.valueOf(pi.versionCode);
                // String.valueOf on a null versionName yields the text null rather than a missing
                // value.
                versionName = String.valueOf(pi.versionName);
            } catch (Throwable e) {
            }
        }

        try {
            // JSONObject.put with a null value removes the key, so after a failed lookup, version
            // and versionName are absent from the result.
            data.put("packageName", packageName);
            data.put("version", versionCode);
            data.put("versionName", versionName);
        } catch (Throwable e) {
        }
        return data;
    }

    /**
     * Tries the application context, then walks the ContextWrapper base chain, and last asks
     * ActivityThread through reflection; the result can be null.
     */
    public static Application getApplication(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            return (Application)appContext;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper w = (ContextWrapper) context;
            while (w != null && !(w instanceof Application)) {
                // The walk stops when a base context is not a ContextWrapper.
                Context base = w.getBaseContext();
                w = base instanceof ContextWrapper ? (ContextWrapper) base : null;
            }
            if (w != null && w instanceof Application) {
                return (Application)w;
            }
        }

        return getApplicationByReflection();
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                // True only when an entry has this process's pid and a name equal to the package
                // name; a null process list gives false.
                if (processInfo.pid == android.os.Process.myPid() && processInfo.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The four caught reflection failures are printed and give null. The NullPointerException
     * thrown for a null application, and a ClassCastException, are not caught and reach the
     * caller.
     */
    @Nullable
    private static Application getApplicationByReflection() {
        Application app = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object thread = currentActivityThread.invoke(null);
            Method getApplication = activityThread.getMethod("getApplication");
            Object context = getApplication.invoke(thread);
            if (context == null) {
                throw new NullPointerException("you should init first");
            }
            app = (Application) context;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return app;
    }
}
