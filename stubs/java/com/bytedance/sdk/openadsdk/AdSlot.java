/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;
    final boolean express;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = Math.max(1, b.adCount);
        express = b.expressWidth > 0;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;

        public Builder setCodeId(String id) {
            codeId = id;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            return this;
        }

        /**
         * Image size and load type are ignored here, while the SDK sends the image size with the
         * request.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
