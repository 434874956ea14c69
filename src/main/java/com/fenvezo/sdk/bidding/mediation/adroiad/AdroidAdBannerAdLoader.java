/*
 * Adapts a FenvezoUnion banner ad to the custom mediation banner loader. load() builds a banner
 * request from the mediation request and config, then asks FenvezoUnion for an ad, keeping the
 * returned IAdLoader. On load success it stores the IBannerAd and forwards its click, show, close
 * and render events to the mediation callbacks, with render success reported as load success.
 * showAd renders the stored ad into a container, and onDestroy releases the ad and cancels the
 * pending loader, so load must run before showAd.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;
import com.fenvezo.sdk.union.FenvezoUnion;
import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.banner.api.IBannerAd;
import com.fenvezo.sdk.union.banner.listener.BannerInteractionListener;
import com.fenvezo.sdk.union.banner.req.FenvezoBannerAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.Map;

public class AdroidAdBannerAdLoader extends CustomMediationBannerLoader {
    /**
     * Stays null until onAdLoadSuccess and is reset to null by onDestroy; showAd and the bidding
     * price depend on it.
     */
    private IBannerAd bannerAd;
    /**
     * Kept only so onDestroy can cancel a request that is still in flight.
     */
    private IAdLoader adLoader;

    @Override
    public int getBiddingPrice() {
        // Reads the field once into a local, so the null check and the getPrice call see the same
        // object even if onDestroy clears the field in between. With no ad, the price reported is
        // -1.
        IFenvezoUnionAd ad = bannerAd;
        return ad != null ? (int) ad.getPrice() : -1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // The ad's extra entries are merged on top of the base map; with no ad or a null base map,
        // the base map is returned unchanged.
        Map<String, Object> extraInfo = super.getExtraInfo();
        IFenvezoUnionAd ad = bannerAd;
        if (ad != null && extraInfo != null) {
            extraInfo.putAll(ad.getExtraInfo());
        }
        return extraInfo;
    }

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig config) {

        // The width and height passed to withAdSizeInPx come from the Dp getters and are converted
        // to pixels using the display density; the context handed in may be null.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Sizes are converted from dp to px, e.g. a width of 320 dp at density 2.75 becomes
        // Math.round(880.0) = 880 px.
        FenvezoBannerAdRequest.Builder builder = new FenvezoBannerAdRequest.Builder(adRequest.getSlotId())
                .withScenarioId(adRequest.getScenarioId())
                .withAdNum(config.getAdCount())
                .withAdSizeInPx(Math.round(adRequest.getAdWidthInDp() * density), Math.round(adRequest.getAdHeightInDp() * density));

        try {
            Map<String, Object> extraMap = config.getExtraParam();
            if (extraMap != null && !extraMap.isEmpty()) {
                // The search, criteria and group-type keys are applied only when their values are
                // Strings; other types are skipped without error.
                Object obj = extraMap.get("__fenvezo_s_id");
                if (obj instanceof String) {
                    builder.withSearchId((String) obj);
                }

                obj = extraMap.get("__fenvezo_c_id");
                if (obj instanceof String) {
                    builder.withCriteriaId((String) obj);
                }

                obj = extraMap.get("__fenvezo_g_ty");
                if (obj instanceof String) {
                    builder.withGroupType((String) obj);
                }

                // The whole map, including the three keys already read, is also passed on as extra
                // params.
                builder.withExtraParams(extraMap);
            }
        } catch (Throwable t) {
            // extra params are optional; ignore any failure reading them
        }

        FenvezoBannerAdRequest request = builder.build();

        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading banner ad: sId = " + request.getSearchId() + ", cId=" + request.getCriteriaId() + ", gTp=" + request.getGroupType());
        }
        // The listener runs once the FenvezoUnion request finishes; the result is reported through
        // callLoadSuccess or callLoadFailed.
        adLoader = FenvezoUnion.getBannerAd(request, new AdLoadListener<IBannerAd>() {
            @Override
            public void onAdLoadSuccess(IBannerAd ad) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Banner ad onAdLoadSuccess");
                }
                // The ad is stored before its interaction listener is attached, so showAd and
                // getBiddingPrice can see it.
                bannerAd = ad;
                getExtraInfo();

                bannerAd.setInteractionListener(new BannerInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Banner ad onAdClick");
                        }
                        callAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Banner ad onAdShow");
                        }
                        callAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Banner ad onAdClose.");
                        }
                        callAdClose();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Banner ad onRenderSuccess: width=" + width + ", height=" + height);
                        }
                        // Load success is reported to mediation only after rendering succeeds.
                        callLoadSuccess();
                    }

                    @Override
                    public void onRenderFail(FenvezoError error) {
                        Log.i("mediation.fenvezo", "Banner ad onRenderFail: code=" + (error == null ? -1 : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMessage()));
                        // A null error is reported as code -1 with the message "unknown".
                        callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "unknown" : error.getMessage());
                    }
                });
            }

            @Override
            public void onAdLoadFailed(FenvezoError error) {
                Log.i("mediation.fenvezo", "Banner ad onAdLoadFailed: code=" + (error == null ? -1 : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMessage()));
                // The same null fallback as render failure applies: code -1 and message "unknown".
                callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "unknown" : error.getMessage());
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call banner ad show: isAdAlive=" + !isDestroyed() + ", container=" + (container != null) + ", hasShown=" + hasAdShown() + ", notNull=" + (bannerAd != null));
        }
        // render() runs only when the loader is not destroyed and both the ad and the container
        // exist; the rendered view then replaces whatever the container held.
        if (!isDestroyed() && bannerAd != null && container != null) {
            bannerAd.render();
            View adView = bannerAd.getExpressAdView();
            if (adView != null) {
                container.removeAllViews();
                container.addView(adView);
            }
        }
    }

    @Override
    public void lostBidding(long winPrice, int reason) {
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Banner ad onDestroy.");
        }
        if (bannerAd != null) {
            // After destroying, the field is nulled so a later showAd does nothing and
            // getBiddingPrice returns -1.
            bannerAd.destroy();
            bannerAd = null;
        }
        if (adLoader != null) {
            // The loader is cancelled but kept, so repeated onDestroy calls cancel it again.
            adLoader.cancel();
        }
    }

    @Override
    public void winBidding(long winPrice, long secPrice) {

    }
}
