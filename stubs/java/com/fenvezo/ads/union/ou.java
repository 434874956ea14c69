/*
 * Stand-in for the Tencent X5 JsResult (obfuscated name ou).
 */
package com.fenvezo.ads.union;

import android.webkit.JsResult;

public class ou {

    private final JsResult result;

    public ou(JsResult result) {
        this.result = result;
    }

    /** Confirms the dialog. */
    public void b() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
