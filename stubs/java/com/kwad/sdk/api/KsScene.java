/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

public class KsScene {
    final String posId;
    final int adNum;

    private KsScene(Builder b) {
        posId = String.valueOf(b.posId);
        adNum = Math.max(1, b.adNum);
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBackUrl(String url) {
            return this;
        }

        public Builder adNum(int num) {
            adNum = num;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
