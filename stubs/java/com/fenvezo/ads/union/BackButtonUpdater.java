package com.fenvezo.ads.union;

/**
 * Stand-in for the Alibaba feedback SDK's back-button callback: the web client calls it when a
 * page has finished loading.
 */
public interface BackButtonUpdater {
    void updateBackButton();
}
