package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: a request listener that a request task hands on.
 */
public interface ResponseCallback extends RequestListener {
}
