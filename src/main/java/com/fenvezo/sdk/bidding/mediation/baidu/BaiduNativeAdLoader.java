/*
 * Loads Baidu native ads in one of two forms, picked by isNativeExpressAd: express ads through
 * loadExpressAd or render ads through loadFeedAd. Both paths create a new BaiduNativeManager for
 * the slot and set the download confirm policy, mapped by BaiduMediationInitializer. They add the
 * bid floor when it is positive and wrap each Baidu response in BaiduNativeExpressAd or
 * BaiduNativeRenderAd. The wrapped list goes to callLoadSuccess. Failures, no-ad results and empty
 * lists go to callLoadFailed. Nothing is stored between calls, so each load starts on its own.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.content.Context;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.baidu.ad.BaiduNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.baidu.ad.BaiduNativeRenderAd;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdLoader extends CustomMediationNativeLoader {
    /**
     * Express path: each response is wrapped together with the application context and none are
     * filtered out.
     */
    private void loadNativeExpressAd(final Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading native express ad.");
        }

        // A new manager is built for each request; the listener below is the only link back to
        // this loader.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adConfig.getSlotId());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(BaiduMediationInitializer.transferDownloadConfirmPolicy(fenvezoAdRequest.getDownloadConfirmPolicy()))
                .build();

        // A floor is set only when it is positive; zero or less means none is sent.
        if (adConfig.getBiddingFloorPrice() > 0) {
            baiduNativeManager.setBidFloor(adConfig.getBiddingFloorPrice());
        }
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onLpClosed.");
                }
            }

            @Override
            public void onNativeFail(int code, String msg, ExpressResponse expressResponse) {
                Log.i("mediation.baidu", "Native express ad onNativeFail: code=" + code + ", msg=" + msg);
                // onNativeFail and onNoAd both fail the load with Baidu's own code and message.
                callLoadFailed(code, msg);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad load onNativeLoad: init count=" + (list == null ? 0 : list.size()));
                }
                // A null or empty list fails with -10003 and does not report success with no ads.
                if (list == null || list.isEmpty()) {
                    Log.d("FENVEZO_BIDDING", "Bd native express ad: onNativeLoad(Empty ad response)");
                    callLoadFailed(-10003, "No ad response.");
                } else {
                    List customAdList = new ArrayList<>();
                    for (ExpressResponse baiduNativeAd : list) {
                        // Each express response becomes one wrapper, so the final count equals the
                        // initial count.
                        BaiduNativeExpressAd baiduNativeExpressAd = new BaiduNativeExpressAd(context, baiduNativeAd);
                        customAdList.add(baiduNativeExpressAd);
                    }
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.baidu", "Native express ad load onNativeLoad: final count=" + customAdList.size());
                    }
                    if (customAdList.isEmpty()) {
                        callLoadFailed(-10003, "No ad left after preprocessing.");
                    } else {
                        // All wrapped ads go to the framework in one success call, in Baidu's
                        // order.
                        callLoadSuccess(customAdList);
                    }
                }
            }

            @Override
            public void onNoAd(int code, String msg, ExpressResponse expressResponse) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onNoAd: code=" + code + ", msg=" + msg);
                }
                callLoadFailed(code, msg);
            }

            // The video download callbacks only log and do not change the load result.
            @Override
            public void onVideoDownloadFailed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onVideoDownloadFailed.");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onVideoDownloadSuccess.");
                }
            }
        });
    }

    /**
     * Render path: it differs from the express path by dropping HTML material and by passing the
     * request to each wrapper instead of the context.
     */
    private void loadNativeRenderAd(final Context context, final FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading native render ad.");
        }

        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adConfig.getSlotId());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(BaiduMediationInitializer.transferDownloadConfirmPolicy(fenvezoAdRequest.getDownloadConfirmPolicy()))
                .build();


        if (adConfig.getBiddingFloorPrice() > 0) {
            baiduNativeManager.setBidFloor(adConfig.getBiddingFloorPrice());
        }
        // Feed ads are requested here; these responses are what BaiduNativeRenderAd wraps.
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onLpClosed.");
                }
            }

            @Override
            public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
                Log.i("mediation.baidu", "Native render ad onNativeFail: code=" + code + ", msg=" + msg);
                callLoadFailed(code, msg);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onNativeLoad: init count=" + (list == null ? 0 : list.size()));
                }
                // An empty or null list skips filtering and falls to the -10003 "No ad response"
                // failure below.
                if (list != null && !list.isEmpty()) {
                    List customAdList = new ArrayList<>();
                    // For example, if three responses arrive and one is HTML, two wrappers are
                    // passed on; if every response is HTML, the list ends up empty and the load
                    // fails with -10003.
                    for (NativeResponse baiduNativeAd : list) {
                        // HTML material is not supported for render ads
                        if (NativeResponse.MaterialType.HTML == NativeResponse.MaterialType.parse(baiduNativeAd.getAdMaterialType())) {
                            continue;
                        }
                        // The wrapper gets the Baidu response and the original request.
                        BaiduNativeRenderAd baiduNativeRenderAd = new BaiduNativeRenderAd(baiduNativeAd, fenvezoAdRequest);
                        customAdList.add(baiduNativeRenderAd);
                    }
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.baidu", "Native render ad onNativeLoad: final count=" + customAdList.size());
                    }
                    // This check fires only when filtering removed every response.
                    if (customAdList.isEmpty()) {
                        callLoadFailed(-10003, "No ad left after preprocessing.");
                    } else {
                        callLoadSuccess(customAdList);
                    }
                } else {
                    // Uses the same code, -10003, as the filtered-empty case, but a different
                    // message.
                    callLoadFailed(-10003, "No ad response");
                }
            }

            // Baidu's code and message are forwarded unchanged, as in onNativeFail.
            @Override
            public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onNoAd: code=" + code + ", msg=" + msg);
                }
                callLoadFailed(code, msg);
            }

            @Override
            public void onVideoDownloadFailed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onVideoDownloadFailed.");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onVideoDownloadSuccess.");
                }
            }
        });
    }

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig adConfig) {
        // Both paths get the application context and not the caller's Context.
        if (isNativeExpressAd()) {
            loadNativeExpressAd(context.getApplicationContext(), fenvezoAdRequest, adConfig);
        } else {
            loadNativeRenderAd(context.getApplicationContext(), fenvezoAdRequest, adConfig);
        }
    }
}
