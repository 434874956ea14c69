/*
 * Stand-in for the Tencent X5 (TBS) SDK entry QbSdk: the X5 kernel is not available here, so
 * pages run in the system android.webkit.WebView and the callbacks report that.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    /** Start-up options handed in by the app (e.g. multi_process_type_default). */
    static final Map<String, Object> settings = new HashMap<>();

    /** Callback of the kernel initialisation: a(isX5Core) when the web view is ready, b() when the core is set up. */
    public interface d {
        void a(boolean isX5Core);

        void b();
    }

    public static void F(Map<String, Object> map) {
        settings.putAll(map);
    }

    /** Initialises the web kernel; with no X5 kernel the system WebView is used. */
    public static void J(Context context, d callback) {
        if (callback != null) {
            callback.b();
            callback.a(false);
        }
    }

    /** Version of the installed X5 kernel; 0 when none is installed. */
    public static int D(Context context) {
        return 0;
    }
}
