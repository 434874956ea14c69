/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String msg, HashMap<String, Object> extra);
}
