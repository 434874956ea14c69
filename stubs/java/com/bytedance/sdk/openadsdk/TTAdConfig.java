/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String data;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        data = b.data;
    }

    public static class Builder {
        private String appId;
        private String data;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        /**
         * Mediation, notify, debug, network, process and controller settings are dropped here,
         * while the SDK applies them at init.
         */
        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder data(String json) {
            data = json;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
