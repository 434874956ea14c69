/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.fenvezo.stub.ads.StubAds;

import java.util.Collections;

public class BaiduNativeManager extends BdAdBase {
    public interface ExpressAdListener {
        void onNativeLoad(java.util.List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(java.util.List<NativeResponse> list);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;

    public BaiduNativeManager(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    /**
     * The RequestParameters argument is ignored in this stub, unlike the Baidu SDK, which applies
     * it to the ad request.
     */
    public void loadExpressAd(RequestParameters params, ExpressAdListener l) {
        StubAds.post(() -> {
            if (fills()) {
                l.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placeId)));
            } else {
                l.onNoAd(StubAds.NO_AD_CODE, "no ad", null);
            }
        });
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener l) {
        StubAds.post(() -> {
            if (fills()) {
                l.onNativeLoad(Collections.singletonList(new NativeResponse(placeId)));
            } else {
                l.onNoAd(StubAds.NO_AD_CODE, "no ad", null);
            }
        });
    }
}
