/*
 * Wraps a WebView2 in a public field; only that argument is kept.
 */
package com.fenvezo.ads.union;

public class RequestHolder {
    public WebView2 request;

    public RequestHolder(WebView2 request, HolderOptions options, boolean enabled) {
        this.request = request;
    }
}
