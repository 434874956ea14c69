/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }

    public boolean canReadInstalledPackages() {
        return true;
    }
}
