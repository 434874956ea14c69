/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.comm.pi;

public interface AdData {
    /** 1 image, 2 video. */
    int getAdPatternType();
}
