/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        /**
         * Builder settings are dropped here, unlike the Kwai SDK, which keeps them.
         */
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
