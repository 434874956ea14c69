/*
 * Stand-in for the Tencent X5 WebSettings: each setter hands on to the system
 * android.webkit.WebSettings of the web view behind x31.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** Lets JavaScript open windows. */
    public void a(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    /** DOM storage. */
    public void b(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    /** Geolocation. */
    public void c(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    /** JavaScript. */
    public void d(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    /** Wide view port (page width from its viewport). */
    public void e(boolean enabled) {
        settings.setUseWideViewPort(enabled);
    }
}
