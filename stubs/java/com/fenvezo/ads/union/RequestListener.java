package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: the answer of an HTTP request.
 */
public interface RequestListener {
    void onResponse(String response);

    void onError(int code, String msg);
}
