/*
 * Loads native ads from the union SDK for the mediation layer, in express or self-render form as
 * chosen on each call by isNativeExpressAd. Both paths share buildRequest and then request a list
 * of ads asynchronously. Each union ad is wrapped in FenvezoNativeExpressAd or
 * FenvezoNativeRenderAd, a String "trackExt" value is copied onto the wrapper, and the list goes
 * to callLoadSuccess. A load failure or a null or empty result goes to callLoadFailed instead. The
 * class keeps no fields, so loads do not share state.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.fenvezo.sdk.bidding.base.AbstractFenvezoAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.adroiad.ad.FenvezoNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.adroiad.ad.FenvezoNativeRenderAd;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.fenvezo.sdk.union.FenvezoUnion;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AdroidAd 平台的信息流广告加载器.
 *
 */
public class AdroidAdNativeAdLoader extends CustomMediationNativeLoader {

    /**
     * Only String values of the three id keys are copied into their own fields, and the full extra
     * map is forwarded too.
     */
    private FenvezoNativeAdRequest buildRequest(FenvezoAdRequest request, final ICustomMediationAdConfig config) {
        // Width and height from the dp getters are converted to px for the px setter.
        FenvezoNativeAdRequest.Builder builder = new FenvezoNativeAdRequest.Builder(request.getSlotId())
                .withScenarioId(request.getScenarioId())
                .withAdNum(config.getAdCount())
                .withAdSizeInPx(dpToPx(request.getAdWidthInDp()), dpToPx(request.getAdHeightInDp()));
        // Any Throwable while reading the extras is swallowed; the request is still built, keeping
        // whatever ids were set before the failure.
        try {
            Map<String, Object> extraParams = config.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                Object sId = extraParams.get("__fenvezo_s_id");
                if (sId instanceof String) {
                    builder.withSearchId((String) sId);
                }
                Object cId = extraParams.get("__fenvezo_c_id");
                if (cId instanceof String) {
                    builder.withCriteriaId((String) cId);
                }
                Object gTp = extraParams.get("__fenvezo_g_ty");
                if (gTp instanceof String) {
                    builder.withGroupType((String) gTp);
                }
                builder.withExtraParams(extraParams);
            }
        } catch (Throwable ex) {
            // Ignore
        }
        return builder.build();
    }

    /**
     * Uses the system display density, not a Context; Math.round rounds halves up, e.g. 300 dp at
     * density 2.625 gives 787.5, which becomes 788 px.
     */
    private static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The result is delivered asynchronously to the listener; the method returns immediately.
     */
    private void loadNativeExpressAd(FenvezoAdRequest request, final ICustomMediationAdConfig config) {
        FenvezoNativeAdRequest adRequest = buildRequest(request, config);
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading native express ad: sId = " + adRequest.getSearchId() + ", cId="
                    + adRequest.getCriteriaId() + ", gTp=" + adRequest.getGroupType());
        }
        FenvezoUnion.getNativeExpressAd(adRequest, new AdsLoadListener<INativeExpressAd>() {
            @Override
            public void onAdLoadFailed(FenvezoError fenvezoError) {
                Log.i("mediation.fenvezo", "Native express ad onAdLoadFailed: code=" + (fenvezoError == null ? -1 : fenvezoError.getCode())
                        + ", msg=" + (fenvezoError == null ? "unknown" : fenvezoError.getMessage()));
                callLoadFailed(fenvezoError == null ? -1 : fenvezoError.getCode(), fenvezoError == null ? "unknown" : fenvezoError.getMessage());
            }

            @Override
            public void onAdLoadSuccess(List<INativeExpressAd> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native express ad onAdLoadSuccess: init count=" + (list == null ? 0 : list.size()));
                }
                // Code -50003 is used for an empty response, and the early return skips wrapping.
                if (list == null || list.isEmpty()) {
                    callLoadFailed(-50003, "No ad response.");
                    return;
                }
                // The list is raw-typed so the wrappers can be passed as-is to callLoadSuccess.
                List wrapAdList = new ArrayList<>();
                for (INativeExpressAd ad : list) {
                    // Each union ad is wrapped so the mediation layer sees an AbstractFenvezoAd.
                    AbstractFenvezoAd wrapAd = new FenvezoNativeExpressAd(ad);
                    // trackExt is copied only when the ad's extra info exists and holds a String
                    // under that key; otherwise the wrapper gets no trackExt.
                    if (ad.getExtraInfo() != null && ad.getExtraInfo().get("trackExt") instanceof String) {
                        wrapAd.putExtraInfo("trackExt", (String) ad.getExtraInfo()
                                .get("trackExt"));
                    }
                    wrapAdList.add(wrapAd);
                }
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native express ad onAdLoadSuccess: final count=" + wrapAdList.size());
                }
                if (wrapAdList.isEmpty()) {
                    callLoadFailed(-50003, "No ad left after preprocessing.");
                } else {
                    callLoadSuccess(wrapAdList);
                }
            }
        });
   }

   /**
    * Mirrors the express path with render-ad wrappers, using an else branch instead of an early
    * return.
    */
   private void loadNativeRenderAd(FenvezoAdRequest request, final ICustomMediationAdConfig config) {
       FenvezoNativeAdRequest adRequest = buildRequest(request, config);
       if (CustomMediationInitializer.isLogEnabled()) {
           Log.i("mediation.fenvezo", "Start loading native render ad: sId = " + adRequest.getSearchId() + ", cId="
                   + adRequest.getCriteriaId() + ", gTp=" + adRequest.getGroupType());
       }
       FenvezoUnion.getNativeRenderAd(adRequest, new AdsLoadListener<INativeRenderAd>() {
            @Override
            public void onAdLoadFailed(FenvezoError fenvezoError) {
                // The failure is logged even when logging is disabled, then reported with -1 and
                // "unknown" for a null error.
                Log.i("mediation.fenvezo", "Native render ad onAdLoadFailed: code=" + (fenvezoError == null ? -1 : fenvezoError.getCode())
                        + ", msg=" + (fenvezoError == null ? "unknown" : fenvezoError.getMessage()));callLoadFailed(fenvezoError == null ? -1 : fenvezoError.getCode(), fenvezoError == null ? "unknown" : fenvezoError.getMessage());
            }

            @Override
            public void onAdLoadSuccess(List<INativeRenderAd> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native render ad onAdLoadSuccess: init count=" + (list == null ? 0 : list.size()));
                }
                // An empty or null list is reported as code -50003, as in the express path.
                if (list == null || list.isEmpty()) {
                    callLoadFailed(-50003, "No ad response");
                } else {
                    List wrapAdList = new ArrayList<>();
                    for (INativeRenderAd ad : list) {
                        AbstractFenvezoAd wrapAd = new FenvezoNativeRenderAd(ad);
                        if (ad.getExtraInfo() != null && ad.getExtraInfo().get("trackExt") instanceof String) {
                            wrapAd.putExtraInfo("trackExt", (String) ad.getExtraInfo()
                                    .get("trackExt"));
                        }
                        wrapAdList.add(wrapAd);
                    }
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.fenvezo", "Native render ad onAdLoadSuccess: final count=" + wrapAdList.size());
                    }
                    if (wrapAdList.isEmpty()) {
                        callLoadFailed(-50003, "No ad left after preprocessing.");
                    } else {
                        callLoadSuccess(wrapAdList);
                    }
                }
            }
        });
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        // The base class's isNativeExpressAd flag chooses the form; the context argument is not
        // used by either path.
        if (isNativeExpressAd()) {
            loadNativeExpressAd(request, config);
        } else {
            loadNativeRenderAd(request, config);
        }
    }
}
