/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final String appsid;
    private final BDAdInitListener listener;

    private BDAdConfig(Builder b) {
        appsid = b.appsid;
        listener = b.listener;
    }

    public void preInit() {
    }

    public void init() {
        if (listener == null) {
            return;
        }
        if (appsid == null || appsid.isEmpty()) {
            listener.fail();
        } else {
            listener.success();
        }
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener listener;

        public Builder setAppsid(String id) {
            appsid = id;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener l) {
            listener = l;
            return this;
        }

        /**
         * The debug flag is ignored in this stub, unlike the Baidu SDK, which uses it to turn on
         * its debug mode.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
