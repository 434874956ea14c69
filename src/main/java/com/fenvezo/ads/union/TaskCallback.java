/*
 * Failure callback that TaskScheduler.schedule stores under a tag.
 */
package com.fenvezo.ads.union;

public interface TaskCallback {
    void onFailure(ErrorInfo error);
}
