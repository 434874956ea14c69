/*
 * Banner request built through its Builder. The Builder takes only the slot id and adds no fields
 * beyond BaseAdRequest.
 */
package com.fenvezo.sdk.union.banner.req;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.base.BaseAdRequest;

/**
 * banner 广告请求对象
 */
@Keep
public class FenvezoBannerAdRequest extends BaseAdRequest {

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private FenvezoBannerAdRequest(Builder builder) {
        super(builder);
    }

    @Keep
    public static class Builder extends BaseAdRequestBuilder<Builder> {

        public Builder(@NonNull String slotId) {
            super(slotId);
        }

        public FenvezoBannerAdRequest build() {
            return new FenvezoBannerAdRequest(this);
        }
    }
}
