/*
 * Stand-in for the Tencent X5 ValueCallback (obfuscated name g21): hands a file chooser result on
 * to the system callback.
 */
package com.fenvezo.ads.union;

import android.net.Uri;
import android.webkit.ValueCallback;

public class g21 {

    private final ValueCallback<Uri[]> callback;

    public g21(ValueCallback<Uri[]> callback) {
        this.callback = callback;
    }

    public void a(Uri[] value) {
        callback.onReceiveValue(value);
    }
}
