/*
 * Collects device identifiers and hardware figures for the payment SDK: Android ID, a hashed chip
 * ID, total RAM, real screen size, CPU platform name and data-partition size. The public getters
 * catch failures and return null or -1 rather than throw. Chip ID, screen size and platform are
 * cached in static fields once a usable value is found, so later calls skip the system lookups.
 * The platform lookup falls back from /proc/cpuinfo to the ro.board.platform system property,
 * which is read by reflection through a Method cached on first use from API 28 up.
 */
package com.obtezo.sdk.payment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceInfo {
    /**
     * Cached SHA-256 digest of the cleaned chip ID; it stays null while no non-empty ID has been
     * read, so each call repeats the lookup.
     */
    private static String chipId;
    private static String cachedPlatform;
    /**
     * Boxed {width, height} in pixels from Display.getRealSize, set once on the first successful
     * lookup.
     */
    private static Object[] cachedScreenSize;
    /**
     * Reflective handle to the static SystemProperties.get(String), looked up lazily by
     * invokeSystemProperty; it remains null if that lookup fails, so the lookup is repeated on the
     * next call.
     */
    private static Method systemPropertyGetter;

    /**
     * Returns null instead of throwing when the settings lookup fails.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getChipId(Context context) {
        try {
            if (TextUtils.isEmpty(chipId)) {
                String tempStr = Settings.Global.getString(context.getContentResolver(), "security_chipid");
                if (tempStr != null) {
                    // Drops every character outside letters, digits, underscore, dot and hyphen,
                    // e.g. "ab:c d-1" becomes "abcd-1", which is then upper-cased to "ABCD-1"
                    // before hashing.
                    tempStr = tempStr.replaceAll("[^A-Za-z0-9_\\.-]", "");
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    chipId = HashUtil.sha256(tempStr.toUpperCase());
                }
            }
        } catch (Throwable th) {
        }
        return chipId;
    }

    public static String getReservedId(Context context) {
        return null;
    }

    /**
     * Tries ActivityManager's totalMem first and falls back to MemTotal from /proc/meminfo; any
     * non-positive result, such as the -1024 that readMemTotal yields when its read fails, is
     * normalised to -1.
     */
    public static long getTotalMemory(Context context) {
        long memt = -1;
        try {
            memt = readMemoryInfo(context);
            if (memt <= 0) {
                memt = readMemTotal();
            }
        } catch (Throwable th) {
        }
        if (memt > 0) {
            return memt;
        }
        return -1;
    }

    /**
     * Returns null if the first lookup fails; the next call tries again because nothing was
     * cached.
     */
    public static Object[] getScreenSize(Context context) {
        try {
            if (cachedScreenSize == null) {
                context.getResources().getDisplayMetrics();
                Display displayObject = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                Point point = new Point();
                displayObject.getRealSize(point);
                cachedScreenSize = new Object[]{Integer.valueOf(point.x), Integer.valueOf(point.y)};
            }
        } catch (Throwable th) {
        }
        return cachedScreenSize;
    }

    private static long readMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        long memt = memInfo.totalMem;
        return memt;
    }

    /**
     * The result comes from the last Hardware or model name entry in /proc/cpuinfo, else from
     * ro.board.platform, else the literal "unknown". An exception before the field is set leaves
     * it null, so null is returned.
     */
    public static String getPlatform() {
        try {
            if (cachedPlatform != null) {
                return cachedPlatform;
            }
            String cpuModel = readCpuModel();
            if (cpuModel.equalsIgnoreCase("unknown")) {
                cpuModel = getSystemProperty("ro.board.platform", "unknown");
            }
            if (!TextUtils.isEmpty(cpuModel)) {
                cachedPlatform = cpuModel;
            } else {
                cachedPlatform = "unknown";
            }
        } catch (Throwable th) {
        }
        return cachedPlatform;
    }

    private static long readMemTotal() {
        // Process.readProcLines fills index 0 with the number after the MemTotal: key; it stays -1
        // if the reflective call fails, making the method return -1024.
        long[] memInfo = {-1};
        try {
            Class<?> processClass = Class.forName("android.os.Process");
            processClass.getMethod("readProcLines", String.class, String[].class, long[].class).invoke(processClass.newInstance(), "/proc/meminfo", new String[]{"MemTotal:"}, memInfo);
        } catch (Throwable th) {
        }
        // MemTotal is reported in kB
        return memInfo[0] * 1024;
    }

    /**
     * Scans every line, so a later Hardware or model name entry overwrites an earlier one;
     * "Hardware : abc" yields "abc", the trimmed text after the first colon. Lines without a colon
     * are skipped, and an empty result becomes "unknown".
     */
    private static String readCpuModel() {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                } else if (line.contains("Hardware") || line.contains("model name")) {
                    int i = line.indexOf(":");
                    if (i != -1) {
                        result = line.substring(i + 1).trim();
                    }
                }
            }
        } catch (Throwable th) {
            if (br == null) {
                if (TextUtils.isEmpty(result)) {
                    return "unknown";
                }
                return result;
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable e) {
                }
            }
        }
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    /**
     * Bytes on the data partition as block size times block count; -1 when StatFs cannot be
     * created or queried.
     */
    public static long getTotalStorage() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Used from API 28 up; a null or empty property, or a failed call, yields defaultValue.
     */
    private static String getPropertyOr(String key, String defaultValue) {
        String value = defaultValue;
        try {
            String property = invokeSystemProperty(key);
            if (!TextUtils.isEmpty(property)) {
                value = property;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        Object value;
        try {
            // Below API 28 the getter is looked up and invoked through a fresh instance on every
            // call; a null result or an exception falls through to defaultValue.
            if (Build.VERSION.SDK_INT < 28) {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Object instance = cls.newInstance();
                value = cls.getMethod("get", String.class).invoke(instance, new String(key));
            } else {
                value = getPropertyOr(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        if (value != null) {
            return value.toString();
        }
        return defaultValue;
    }

    /**
     * SystemProperties.get is static, so it is invoked with a null receiver; every reflection
     * failure maps to null, which getPropertyOr treats as absent.
     */
    private static String invokeSystemProperty(String key) {
        if (systemPropertyGetter == null) {
            try {
                systemPropertyGetter = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e2) {
            }
        }
        if (systemPropertyGetter == null) {
            return null;
        }
        try {
            return (String) systemPropertyGetter.invoke(null, key);
        } catch (IllegalArgumentException e3) {
            return null;
        } catch (IllegalAccessException e4) {
            return null;
        } catch (InvocationTargetException e5) {
            return null;
        }
    }
}
