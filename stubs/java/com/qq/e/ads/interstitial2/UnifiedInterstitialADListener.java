/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onADLeftApplication();

    void onADOpened();

    void onADReceive();

    void onNoAD(AdError error);

    void onRenderFail();

    void onRenderSuccess();

    void onVideoCached();
}
