package com.fenvezo.sdk.bidding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.OaidProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.json.JSONObject;

/**
 * Gathers device identifiers and build details into one JSON object for requests, caching the
 * Android ID and the IMEI as MD5 hashes in static fields. init must run first: it stores the
 * application context and the OAID provider and starts a background task that fills the caches.
 * The IMEI path tries the standard TelephonyManager call, then several reflective routes for a
 * second SIM slot, and widens a 14-character result to 15 characters when one can be found.
 * Failures are caught throughout and end in empty strings or null instead of exceptions.
 */
public class DeviceInfoCache {

    /**
     * Set only by init; every read that needs a context uses this field.
     */
    private static Context appContext;
    private static OaidProvider oaidProvider;
    /**
     * A blank value means no hash is cached yet, so the next read tries again.
     */
    private static String imeiCache = "";
    private static String androidIdCache = "";

    /**
     * 上次读取设备ID（IMEI）时间，防读取太频繁
     */
    private static Date lastDeviceIdReadTime;

    /**
     * Each value is put in order; if any step throws, the keys already added are kept and the rest
     * are skipped.
     */
    public static JSONObject buildDeviceInfoJson() {
        JSONObject inputJSON = new JSONObject();
        try {
            inputJSON.put("imei", readImei());
            inputJSON.put("androidid", readAndroidId());
            inputJSON.put("chipid", DeviceInfoUtil2.getChipId(appContext));
            inputJSON.put("androidVer", String.valueOf(Build.VERSION.SDK_INT));
            inputJSON.put("oaid", readOaid());
            inputJSON.put("customerId", DeviceInfoUtil2.getCustomerNo());
            inputJSON.put("channelId", DeviceInfoUtil2.getChannelNo());
            inputJSON.put("projectId", DeviceInfoUtil2.getCustomerBranch());
            inputJSON.put("sdkVer", "13.0.0.29");
            inputJSON.put("brand", getBrand());
            inputJSON.put("model", getModel());
        } catch (Exception e) {

        }
        return inputJSON;
    }

    @Nullable
    private static String readAndroidId() {
        // Recomputes only while the cache is blank; an exception leaves the cache as it was.
        if (!StringUtil2.isNotBlank(androidIdCache)) {
            try {
                ContentResolver cr = appContext.getContentResolver();
                androidIdCache = HashUtil.md5(Settings.Secure.getString(cr, "android_id"));
            } catch (Throwable ignored) {
            }
        }
        // Guards against a null hash result, which would otherwise be returned as null.
        return androidIdCache == null ? "" : androidIdCache;
    }

    @SuppressLint("MissingPermission")
    @Nullable
    private static String readDeviceId() {
        // Returns null only when READ_PHONE_STATE is missing and READ_PRIVILEGED_PHONE_STATE is
        // granted; with both missing the read continues.
        if (!PermissionUtil.hasPermission(appContext, "android.permission.READ_PHONE_STATE") &&
                PermissionUtil.hasPermission(appContext, "android.permission.READ_PRIVILEGED_PHONE_STATE")) {
            return null;
        }

        Date thisRead = new Date();
        // Date.equals compares millisecond times, so two calls in the same millisecond make the
        // second return null.
        if (lastDeviceIdReadTime != null && lastDeviceIdReadTime.equals(thisRead)) {
            return null;
        }
        lastDeviceIdReadTime = thisRead;

        String imei = null;
        TelephonyManager telephonyManager = null;
        telephonyManager = (TelephonyManager) appContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        try {
            int permission = appContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_DENIED) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {

        }

        // Falls back to slot 1 when the default call gave null or blank.
        if (!StringUtil2.isNotBlank(imei)) {
            imei = readDeviceIdForSlot(appContext, 1);
        }

        //如果imei长度为14 则通过反射获取15位正确imei
        if (StringUtil2.isNotBlank(imei) && imei.length() == 14) {
            boolean isReflect = false;
            try {
                Class<?> clazz = Class.forName(telephonyManager.getClass().getName());
                Method getPhoneCount = clazz.getMethod("getPhoneCount");
                getPhoneCount.setAccessible(true);
                int cardCount = (Integer) getPhoneCount.invoke(telephonyManager);
                Method method = clazz.getMethod("getImei", int.class);
                method.setAccessible(true);
                for (int index = 0; index < cardCount; ++index) {
                    String reflectImei = (String) method.invoke(telephonyManager, index);
                    if (reflectImei != null && !reflectImei.equals("") && reflectImei.length() == 15) {
                        imei = reflectImei;
                        isReflect = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            if (!isReflect) {
                try {
                    Class<?> clazz = Class.forName(telephonyManager.getClass().getName());
                    Method getPhoneCount = clazz.getMethod("getPhoneCount");
                    getPhoneCount.setAccessible(true);
                    int cardCount = (Integer) getPhoneCount.invoke(telephonyManager);
                    for (int i = 0; i < cardCount; i++) {
                        Method m = TelephonyManager.class.getMethod("getDeviceId", new Class[]{int.class});
                        m.setAccessible(true);
                        String deviceId = (String) m.invoke(telephonyManager, i);
                        if (deviceId != null && !deviceId.equals("") && deviceId.length() == 15) {
                            imei = deviceId;
                            return imei;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return imei;
    }

    /**
     * Slot 0 uses the standard TelephonyManager call; any other slot tries four reflective routes
     * in turn, each only when the previous left imei null, so an empty string from an earlier
     * route also stops the chain. The result is never null: a missing id becomes an empty string.
     */
    private static String readDeviceIdForSlot(Context context, int slotId) {
        String imei = null;
        if (slotId == 0) {
            try {
                TelephonyManager TelephonyMgr1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int permission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (permission != PackageManager.PERMISSION_DENIED) {
                    imei = TelephonyMgr1.getDeviceId();
                }
            } catch (Exception e) {

            }
        } else {
            try {
                // This route constructs its manager with the fixed value 1 rather than the slotId
                // argument.
                Constructor c = TelephonyManager.class.getDeclaredConstructor(new Class[]{Context.class, int.class});
                TelephonyManager telephonyManager = (TelephonyManager) c.newInstance(context, 1);
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {

            }

            // 第一套方案不行再用这里的方案
            if (imei == null) {
                try {
                    Constructor c = TelephonyManager.class.getDeclaredConstructor(new Class[]{Context.class});
                    TelephonyManager telephonyManager = (TelephonyManager) c.newInstance(context);
                    Object iPhoneSubInfo = invokeHiddenMethod("getSubscriberInfo", new Class[]{int.class}, new Object[]{1}, TelephonyManager.class, telephonyManager);
                    imei = ((RemoteIdentityInterface) iPhoneSubInfo).getIdentifier();
                } catch (Exception e) {

                }
            }

            // Id 对于Mediatek系列的方案获取
            if (imei == null) {
                try {
                    Class<?> telephonyManagerExClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
                    Object telephonyManagerExObject = telephonyManagerExClass.getConstructor(Context.class).newInstance(context);
                    Method getDeviceIdMethod = telephonyManagerExClass.getMethod("getDeviceId", Integer.TYPE);
                    String m1 = (String) getDeviceIdMethod.invoke(telephonyManagerExObject, 0);
                    String m2 = (String) getDeviceIdMethod.invoke(telephonyManagerExObject, 1);
                    // Prefers the id at index 0 and uses index 1 only when the first is null.
                    if (m1 != null) {
                        imei = m1;
                    } else if (m2 != null) {
                        imei = m2;
                    }
                } catch (Exception e) {

                }
            }

            if (imei == null) {
                try {

                    String CLASSNAME = "android.telephony.MSimTelephonyManager";
                    String IMEI_ID = "getDeviceId";
                    //DualSim 系统的TELEPHONY_SERVICE服务名需要用双卡的服务名phone_msim
                    String SERVICENAME = "phone_msim";

                    @SuppressLint("PrivateApi")
                    Class<?> telephonyClass = Class.forName(CLASSNAME);

                    Object telephonyObject = telephonyClass.getConstructor().newInstance();

                    Object[] parameters = new Object[2];
                    // The dual-SIM service object and the slot number become the two arguments of
                    // the reflective getDeviceId call.
                    parameters[0] = context.getSystemService(SERVICENAME);
                    Class<?>[] parameterTypes = {Object.class, int.class};
                    parameters[1] = slotId;
                    imei = (String) invokeHiddenMethod(IMEI_ID, parameterTypes, parameters, telephonyClass, telephonyObject);
                } catch (Exception e) {

                }
            }

        }
        return imei == null ? "" : imei;
    }

    /**
     * 获取imei
     */
    private static String readImei() {
        // Only a non-blank device id is hashed and cached, so a failed read leaves the cache blank
        // and is retried next time.
        if (!StringUtil2.isNotBlank(imeiCache)) {
            String deviceId = readDeviceId();
            if (StringUtil2.isNotBlank(deviceId)) {
                imeiCache = HashUtil.md5(deviceId);
            }
        }
        return imeiCache == null ? "" : imeiCache;
    }

    /**
     * Looks up a declared method on clazz only (not inherited ones) and opens it with
     * setAccessible; with a null target it passes clazz as receiver, which fits static methods.
     * clazz must be non-null whenever target is.
     */
    private static Object invokeHiddenMethod(String methodName, Class<?>[] parameterTypes, Object[] parameters, Class<?> clazz, Object target)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (clazz == null && target == null) {
            return null;
        }

        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);

        if (target == null) {
            return method.invoke(clazz, parameters);
        } else {
            return method.invoke(target, parameters);
        }
    }


    /**
     * 获取OAID
     */
    @Nullable
    public static String getOaid() {
        // Returns the raw OAID from the provider, unlike readOaid which returns its MD5 hash; both
        // give an empty string without a provider or value.
        if (oaidProvider != null) {
            String oaid = oaidProvider.getOaid();
            if (StringUtil2.isNotBlank(oaid)) {
                return oaid;
            }
        }
        return "";
    }

    /**
     * 获取oaid
     */
    @Nullable
    private static String readOaid() {
        if (oaidProvider != null) {
            String oaid = oaidProvider.getOaid();
            if (StringUtil2.isNotBlank(oaid)) {
                return HashUtil.md5(oaid);
            }
        }
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns the cache as is without triggering a read, so it is blank until a read succeeds or
     * setImei is called.
     */
    public static String getCachedImei() {
        return imeiCache;
    }

    public static String getImei() {
        return readImei();
    }

    public static String getAndroidId() {
        return readAndroidId();
    }

    /**
     * Overwrites the cache directly, bypassing hashing, and returns the same value.
     */
    public static String setImei(String imeiVKey) {
        imeiCache = imeiVKey;
        return imeiVKey;
    }

    public static String setAndroidId(String androidIdVKey) {
        androidIdCache = androidIdVKey;
        return androidIdVKey;
    }

    /**
     * Must run before buildDeviceInfoJson so the context and OAID provider are set. The pooled
     * task preloads the IMEI only when READ_PHONE_STATE is granted, the SDK level is below 29 and
     * nothing is cached; the Android ID is preloaded in every case.
     */
    public static void init(@NonNull Context context, @NonNull FenvezoBiddingInitConfig config) {
        appContext = context;
        oaidProvider = config.getOaidProvider();
        //预加载一些数据
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                if (PermissionUtil.hasPermission(DeviceInfoCache.getContext(), "android.permission.READ_PHONE_STATE") && Build.VERSION.SDK_INT < 29 && !StringUtil2.isNotBlank(DeviceInfoCache.getCachedImei())) {
                    DeviceInfoCache.setImei(DeviceInfoCache.getImei());
                }
                DeviceInfoCache.setAndroidId(DeviceInfoCache.getAndroidId());
            }
        });
    }
}
