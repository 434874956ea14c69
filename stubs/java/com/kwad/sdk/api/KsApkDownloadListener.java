/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

public interface KsApkDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();

    void onPaused(int progress);
}
