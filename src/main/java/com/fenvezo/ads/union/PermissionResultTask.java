/*
 * Folds the grant codes of one permission request into a single result and passes that result to
 * the callback when run.
 */
package com.fenvezo.ads.union;

import android.content.pm.PackageManager;

/**
 * Hands a permission result to its callback on the main thread: 0 when all are granted, -1
 * otherwise.
 */
public class PermissionResultTask implements Runnable {
    public final PermissionRequester requester;
    public final int[] grantResults;
    public final PermissionResultCallback callback;

    public PermissionResultTask(PermissionRequester requester, int[] grantResults, PermissionResultCallback callback) {
        this.requester = requester;
        this.grantResults = grantResults;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starting from -1 for an empty array makes an empty result count as denied; for example,
        // {0, -1} ends at -1 and {0, 0} ends at 0.
        int result = grantResults.length > 0 ? 0 : -1;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        callback.onResult(result);
    }
}
