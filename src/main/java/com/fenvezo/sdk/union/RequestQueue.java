/*
 * Volley request queue for images, built from a disk cache, this package's HttpStack with a user
 * agent, four network threads and the given delivery; it also acts as its own RequestQueueHolder.
 */
package com.fenvezo.sdk.union;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * 图片请求队列：Volley 队列，带UA的网络层，磁盘缓存在 cacheDir
 */
class RequestQueue extends com.android.volley.RequestQueue implements RequestQueueHolder {

    RequestQueue(String userAgent, HttpStack httpStack, ResponseDelivery delivery, File cacheDir) {
        // Volley handles queued requests only after start() is called on the queue.
        super(new DiskBasedCache(cacheDir), httpStack.withUserAgent(userAgent), 4, delivery);
    }

    @Override
    public com.android.volley.RequestQueue getRequestQueue() {
        return this;
    }
}
