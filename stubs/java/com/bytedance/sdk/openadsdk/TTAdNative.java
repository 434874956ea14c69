/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.fenvezo.stub.ads.StubAds;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is ignored here, so a splash load never fails for time, unlike the SDK, which
     * reports a failure once timeoutMs passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeoutMs) {
        StubAds.post(() -> {
            if (!StubAds.fills(slot.codeId)) {
                l.onSplashLoadFail(new CSJAdError(StubAds.NO_AD_CODE, "no ad"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId);
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadNativeExpressAd(slot, l);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(slot.codeId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot.codeId));
            }
            l.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(slot.codeId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
            l.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks fire in the same task as the load, with no video download
            // between them as in the SDK.
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(slot.codeId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
            l.onRewardVideoCached(ad);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(slot.codeId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context, slot.codeId, slot.express));
            }
            l.onFeedAdLoad(ads);
        });
    }
}
