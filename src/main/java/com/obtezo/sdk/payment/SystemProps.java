package com.obtezo.sdk.payment;

/**
 * ROM 的客户、渠道、项目编号（系统属性，未设置时为空）
 */
class SystemProps {
    static String getCustomerNo() {
        return get("ro.build.customer.no");
    }

    static String getChannelNo() {
        return get("ro.build.channel.no");
    }

    static String getProjectNo() {
        return get("ro.build.project.no");
    }

    private static String get(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // returns empty instead of throwing.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable th) {
            return "";
        }
    }
}
