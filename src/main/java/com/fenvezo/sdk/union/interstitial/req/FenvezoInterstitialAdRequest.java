/*
 * Request for loading an interstitial ad. The constructor is private, so it can only be built
 * through the nested Builder, which takes the ad slot id and fills in a default size.
 */
package com.fenvezo.sdk.union.interstitial.req;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.base.BaseAdRequest;

@Keep
public class FenvezoInterstitialAdRequest extends BaseAdRequest {

    private FenvezoInterstitialAdRequest(Builder builder) {
        super(builder);
    }

    @Keep
    public static class Builder extends BaseAdRequest.BaseAdRequestBuilder<Builder> {

        public Builder(@NonNull String mAdSlotId) {
            super(mAdSlotId);
        }

        public FenvezoInterstitialAdRequest build() {
            // If either dimension is zero, both are replaced, so withAdSizeInPx(300, 0) yields
            // 640x320.
            if (this.adWidthPx == 0 || this.adHeightPx == 0) {
                withAdSizeInPx(640, 320);
            }
            return new FenvezoInterstitialAdRequest(this);
        }
    }
}
