/*
 * Stand-in for the Tencent X5 WebChromeClient (obfuscated name p31): the system web view's chrome
 * client calls reach these methods through x31.
 */
package com.fenvezo.ads.union;

import android.webkit.WebChromeClient;

public class p31 {

    /** File chooser parameters. */
    public static class a {
        private final WebChromeClient.FileChooserParams params;

        public a(WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        /** The chooser mode (open one, open several, save). */
        public int a() {
            return params.getMode();
        }
    }

    public void onProgressChanged(x31 view, int newProgress) {
    }

    public boolean onShowFileChooser(x31 view, g21 filePathCallback, a fileChooserParams) {
        return false;
    }

    public boolean onJsPrompt(x31 view, String url, String message, String defaultValue, nu result) {
        return false;
    }

    public boolean onJsConfirm(x31 view, String url, String message, ou result) {
        return false;
    }

    public boolean onJsAlert(x31 view, String url, String message, ou result) {
        return false;
    }

    public boolean onJsBeforeUnload(x31 view, String url, String message, ou result) {
        return false;
    }
}
