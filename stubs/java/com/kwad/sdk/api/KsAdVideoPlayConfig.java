/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            return this;
        }

        /**
         * Builder settings are dropped here, unlike the Kwai SDK, which keeps them.
         */
        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
