/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import com.fenvezo.stub.ads.StubAds;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** What every Kwai ad shares: its placement, its eCPM and the bidding notices. */
abstract class KsAdBase {
    final String posId;

    KsAdBase(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StubAds.ecpm(posId);
    }

    /**
     * Both prices are ignored here, whereas the Kwai SDK reports them as the bid result.
     */
    public void setBidEcpm(long price, long secondPrice) {
        StubAds.notice(posId, true);
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason info) {
        StubAds.notice(posId, false);
    }
}
