package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: the number of unread feedback replies.
 */
public interface UnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String msg);
}
