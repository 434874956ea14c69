package com.fenvezo.sdk.union;

/**
 * 提供 Volley 请求队列
 */
public interface RequestQueueHolder {

    /**
     * An implementation may simply return itself, as RequestQueue does.
     */
    com.android.volley.RequestQueue getRequestQueue();
}
