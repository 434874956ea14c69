package com.fenvezo.ads.union;

/**
 * Result of a permission request: 0 when all are granted, -1 otherwise.
 */
public interface PermissionResultCallback {
    /**
     * result is 0 only when every permission was granted; an empty grant array gives -1.
     */
    void onResult(int result);
}
