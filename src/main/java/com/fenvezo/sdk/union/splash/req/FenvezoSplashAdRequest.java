/*
 * Splash ad request built through the shared BaseAdRequest builder. The nested Builder takes a
 * non-null slot id, and build wraps the collected fields.
 */
package com.fenvezo.sdk.union.splash.req;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.base.BaseAdRequest;

/**
 * 开屏广告请求对象
 */
@Keep
public class FenvezoSplashAdRequest extends BaseAdRequest {

    /**
     * Private, so instances only come from Builder.build.
     */
    private FenvezoSplashAdRequest(Builder builder) {
        super(builder);
    }

    @Keep
    public static class Builder extends BaseAdRequest.BaseAdRequestBuilder<Builder> {

        public Builder(@NonNull String slotId) {
            super(slotId);
        }

        public FenvezoSplashAdRequest build() {
            return new FenvezoSplashAdRequest(this);
        }
    }
}
