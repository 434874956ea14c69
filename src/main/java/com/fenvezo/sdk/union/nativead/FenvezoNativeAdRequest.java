/*
 * Request for loading a native ad. It can only be built through its Builder, which takes the slot
 * id and falls back to a default size.
 */
package com.fenvezo.sdk.union.nativead;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.base.BaseAdRequest;

@Keep
public class FenvezoNativeAdRequest extends BaseAdRequest {

    @Keep
    public static class Builder extends BaseAdRequest.BaseAdRequestBuilder<Builder> {

        public Builder(@NonNull String mAdSlotId) {
            super(mAdSlotId);
        }

        public FenvezoNativeAdRequest build() {
            // Either dimension at zero replaces both, so a width of 500 with height 0 becomes
            // 640x320.
            if (this.adWidthPx == 0 || this.adHeightPx == 0) {
                withAdSizeInPx(640, 320);
            }
            return new FenvezoNativeAdRequest(this);
        }
    }


    private FenvezoNativeAdRequest(Builder builder) {
        super(builder);
    }
}
