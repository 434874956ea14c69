/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import com.fenvezo.stub.ads.StubAds;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(scene.posId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(scene.posId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            // Each fill here yields exactly scene.adNum ads, at least one; the Kuaishou SDK treats
            // the requested count as an upper bound and can return fewer.
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsInterstitialAd(scene.posId));
            }
            l.onRequestResult(ads.size());
            l.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(scene.posId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(scene.posId));
            l.onRewardVideoResult(ads);
            l.onRewardVideoAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(scene.posId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene.posId));
            }
            l.onFeedAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        StubAds.post(() -> {
            if (!StubAds.fills(scene.posId)) {
                l.onError(StubAds.NO_AD_CODE, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsNativeAd(scene.posId));
            }
            l.onNativeAdLoad(ads);
        });
    }
}
