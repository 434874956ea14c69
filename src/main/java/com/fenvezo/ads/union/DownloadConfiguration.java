package com.fenvezo.ads.union;

/**
 * Settings of a download as handed to DownloadListener.onDownloadStart.
 */
public class DownloadConfiguration {
}
