package com.fenvezo.ads.union;

/**
 * The app that a download installs, as handed to DownloadListener.onDownloadStart.
 */
public class AppManifest {
}
