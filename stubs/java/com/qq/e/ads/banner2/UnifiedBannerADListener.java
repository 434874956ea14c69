/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onADLeftApplication();

    void onADReceive();

    void onNoAD(AdError error);
}
