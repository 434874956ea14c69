package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: an HTTP request to a URL with its listener.
 */
public abstract class BaseHttpRequest {
    public final RequestListener listener;
    public final String requestUrl;

    public BaseHttpRequest(RequestListener listener, String requestUrl) {
        this.listener = listener;
        this.requestUrl = requestUrl;
    }

    public abstract byte[] loadBytes();
}
