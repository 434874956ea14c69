package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle SDK internal: a request to the cache, found by its key.
 */
public interface CacheRequest {
    String getKey();
}
