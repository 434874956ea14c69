/*
 * Single callback that reports when an app install has completed.
 */
package com.fenvezo.sdk.union.api;

public interface InstalledListener {
    public void onInstalled();
}
