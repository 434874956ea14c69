/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.fenvezo.stub.ads.StubAds;

/** The mediation side of a loaded ad: the eCPM it was shown at. */
public class MediationBaseManager {
    final String codeId;

    public MediationBaseManager(String codeId) {
        this.codeId = codeId;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(String.valueOf(StubAds.ecpm(codeId)));
    }

    public void destroy() {
    }
}
