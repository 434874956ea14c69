/*
 * Stand-in for the Tencent X5 JsPromptResult (obfuscated name nu).
 */
package com.fenvezo.ads.union;

import android.webkit.JsPromptResult;

public class nu extends ou {

    private final JsPromptResult result;

    public nu(JsPromptResult result) {
        super(result);
        this.result = result;
    }

    /** Answers the prompt with the given text. */
    public void a(String value) {
        result.confirm(value);
    }
}
