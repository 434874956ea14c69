/*
 * Collects the installed packages once into a static cache and turns them into a JSON array of app
 * name, package name, version code and version name. init saves the application context and fills
 * the cache. getAppsJson fills the cache again whenever it is null or empty, using the context
 * that init saved, so init must run first. loadApps skips packages flagged as system apps unless
 * their exact name is in the fixed set from getPreservedPackages. Errors while listing packages,
 * or while reading one package, are swallowed, which leaves an empty or partial list.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenvezoInitializer {

    /**
     * Immutable record of one package's name, label and version fields; only loadApps creates
     * these.
     */
    public static class AppInfo {
        public final String packageName;
        public final String appName;
        public final long versionCode;
        public final String versionName;

        public AppInfo(String packageName, String appName, long versionCode, String versionName) {
            this.packageName = packageName;
            this.appName = appName;
            this.versionCode = versionCode;
            this.versionName = versionName;
        }
    }

    /**
     * Shared by init and getAppsJson. An empty list counts as not loaded, so a scan that found
     * nothing is run again on the next call.
     */
    private static List<AppInfo> cachedApps;
    private static Context appContext;

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the caller's context, so getAppsJson can
        // reload later without being given one.
        appContext = context.getApplicationContext();
        if (cachedApps == null || cachedApps.isEmpty()) {
            cachedApps = loadApps(appContext);
        }
    }

    public static JSONArray getAppsJson() {
        JSONArray arr = new JSONArray();
        // A reload here uses appContext as init left it.
        if (cachedApps == null || cachedApps.isEmpty()) {
            cachedApps = loadApps(appContext);
        }
        if (cachedApps != null) {
            for (AppInfo a : cachedApps) {
                // If building one entry throws, only that entry is dropped and the loop goes on
                // with the rest.
                try {
                    JSONObject o = new JSONObject();
                    o.put("appName", a.appName);
                    o.put("pkgName", a.packageName);
                    o.put("verCode", a.versionCode);
                    o.put("verName", a.versionName);
                    arr.put(o);
                } catch (Throwable ignore) {}
            }
        }
        return arr;
    }

    private static List<AppInfo> loadApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            // With flags 0 only basic package info is requested. If this call or the loop throws,
            // the outer catch returns whatever was collected up to that point.
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            Set<String> preservedPkgs = getPreservedPackages();
            
            for (PackageInfo pi : packs) {
                // System apps are skipped unless they are in the preserved list
                boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp && !preservedPkgs.contains(pi.packageName)) {
                    continue;
                }
                // If loadLabel or toString throws for one package, that package is left out and
                // the scan continues.
                try {
                    apps.add(new AppInfo(
                        pi.packageName,
                        pi.applicationInfo.loadLabel(pm).toString(),
                        pi.versionCode,
                        pi.versionName
                    ));
                } catch (Throwable ignore) {}
            }
        } catch (Throwable ignore) {}
        return apps;
    }

    /**
     * A new set is built on every call; loadApps checks membership by exact package name.
     */
    private static Set<String> getPreservedPackages() {
        Set<String> pkgs = new HashSet<>();
        pkgs.add("com.icoolme.zmweather");
        pkgs.add("com.icoolme.android.weather");
        pkgs.add("com.icoolme.android.euiweather");
        pkgs.add("com.feimi.browser2");
        pkgs.add("com.feimi.browser");
        pkgs.add("com.ifeeme.care");
        pkgs.add("com.obtezo.market");
        pkgs.add("com.obtezo.appstore");
        pkgs.add("com.tallalix.searchbox");
        pkgs.add("com.tallalix.secureguardmanager");
        pkgs.add("com.tallalix.secureguard");
        pkgs.add("com.obtezo.security.lite");
        pkgs.add("com.tallalix.launcher");
        pkgs.add("com.tallalix.freemelite.odm");
        pkgs.add("com.tallalix.zmcalendar");
        pkgs.add("com.tallalix.gallery2");
        pkgs.add("com.tallalix.cloud.theme");
        pkgs.add("com.tallalix.calculator");
        pkgs.add("com.ixvirex.discount");
        return pkgs;
    }
}
