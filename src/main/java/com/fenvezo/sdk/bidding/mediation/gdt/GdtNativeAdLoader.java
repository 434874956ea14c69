/*
 * Loads native ads from the SDK for one mediation slot and hands the wrapped results to the
 * mediation base class through callLoadSuccess or callLoadFailed. load picks one of two paths from
 * isNativeExpressAd. The express path requests NativeExpressADView items and wraps each in a
 * GdtNativeExpressAd. The render path requests NativeUnifiedADData items and wraps each in a
 * GdtNativeRenderAd that shares one video option. Both paths read the slot id and ad count from
 * the config, attach optional string extras found under "gdt_extra_param_query", and report a
 * null, empty or failed response as a load failure with a code and message.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.content.Context;
import android.util.Log;

import com.fenvezo.sdk.bidding.R;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.fenvezo.sdk.bidding.mediation.gdt.ad.GdtNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.gdt.ad.GdtNativeRenderAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The loader keeps no fields of its own; everything a request needs travels through the method
 * arguments and the anonymous listeners that capture them.
 */
public class GdtNativeAdLoader extends CustomMediationNativeLoader {

    /**
     * Builds one listener and one NativeExpressAD sized from the request, applies video options
     * and extras, then starts the load; results arrive later through the listener, not as a return
     * value.
     */
    private void loadNativeExpressAd(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig customAdConfig){
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Start loading native express ad.");
        }

        // Load-level callbacks report straight to the loader, while per-view callbacks are
        // forwarded to the object stored in that view's tag during onADLoaded, so each wrapper
        // receives only the events of its own view.
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADClicked(NativeExpressADView view) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onADClicked.");
                }

                // If a view reaches this callback before onADLoaded has tagged it, or its tag is
                // not a listener, the event is logged and then dropped.
                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onADClicked(view);
                    }
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onADClosed.");
                }

                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onADClosed(view);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onADExposure.");
                }

                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onADExposure(view);
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onADLeftApplication.");
                }
                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onADLeftApplication(view);
                    }
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onADLoaded: init count=" + (list == null ? 0 : list.size()));
                }

                // A null list and an empty list are handled the same way: both fail with code
                // -20003 and "No ad response."
                if(list != null && !list.isEmpty()){
                    final List resultList = new ArrayList<>();

                    for(NativeExpressADView tempAd : list){
                        GdtNativeExpressAd tempGdtNativeExpressAd = new GdtNativeExpressAd(tempAd);
                        // The tag links the view back to its wrapper; the click, close, exposure,
                        // render and leave-application callbacks above all use this key to find
                        // their target.
                        tempAd.setTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag, tempGdtNativeExpressAd);
                        resultList.add(tempGdtNativeExpressAd);
                    }

                    if(CustomMediationInitializer.isLogEnabled()){
                        Log.i("mediation.gdt", "Native express ad onADLoaded: final count=" + resultList.size());
                    }

                    // Each input view yields exactly one wrapper, so three views give a success
                    // call with a list of three.
                    if(resultList.isEmpty()){
                        GdtNativeAdLoader.this.callLoadFailed(-20003, "No ad left after preprocessing.");
                    }else{
                        GdtNativeAdLoader.this.callLoadSuccess(resultList);
                    }
                }else{
                    GdtNativeAdLoader.this.callLoadFailed(-20003, "No ad response.");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onNoAD: code=" + (adError == null ? -1 : adError.getErrorCode()) +
                            ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));
                }

                // A null error still produces a failure callback, with code -1 and "Unknown
                // error", so the mediation layer hears back either way.
                GdtNativeAdLoader.this.callLoadFailed(adError == null ? -1 : adError.getErrorCode(),
                        adError == null ? "Unknown error" : adError.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                Log.i("mediation.gdt", "Native express ad onRenderFail.");
                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onRenderFail(view);
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native express ad onRenderSuccess.");
                }
                if(view != null){
                    Object listenerObj = view.getTag(R.id.fenvezo_bidding_gdt_native_express_ad_tag);
                    if(listenerObj instanceof NativeExpressAD.NativeExpressADListener){
                        ((NativeExpressAD.NativeExpressADListener)(listenerObj)).onRenderSuccess(view);
                    }
                }
            }
        };

        // A height of 0 means auto height (-2).
        NativeExpressAD adProdHandler = new NativeExpressAD(
                context,
                new ADSize(
                        adRequest.getAdWidthInDp(),
                        adRequest.getAdHeightInDp() == 0 ? -2 : adRequest.getAdHeightInDp()
                ),
                customAdConfig.getSlotId(),
                adListener
        );

        // GdtMediationInitializer translates the request's autoplay policy into the SDK's value;
        // mute is the inverse of isVideoVoiceOn, so voice on means autoplay with sound.
        int videoAutoPlayPolicy = GdtMediationInitializer.transferVideoAutoPlayPolicy(adRequest.getVideoAutoPlayPolicy());
        adProdHandler.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(videoAutoPlayPolicy)
                .setAutoPlayMuted(!adRequest.isVideoVoiceOn())
                .build()
        );

        // Stays null unless the config holds a string map under "gdt_extra_param_query"; any
        // exception while reading it is discarded so bad extras never stop the load.
        LoadAdParams loadAdParams = null;
        try {
            Map<String, Object> extraParams = customAdConfig.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                Object extraQuery = extraParams.get("gdt_extra_param_query");
                if (AdViewUtils.isStringMap(extraQuery)) {
                    loadAdParams = new LoadAdParams();
                    // Unchecked cast: relies on AdViewUtils.isStringMap having accepted only
                    // a map whose entries the SDK can take as strings.
                    loadAdParams.setDevExtra((Map<String, String>) extraQuery);
                }
            }
        } catch (Throwable ignored) {
        }

        // The two loadAD overloads differ only in whether the extras are passed; the ad count
        // comes from the config in both.
        if(loadAdParams != null) {
            adProdHandler.loadAD(customAdConfig.getAdCount(), loadAdParams);
        }else{
            adProdHandler.loadAD(customAdConfig.getAdCount());
        }
    }

    /**
     * Follows the same flow as the express path, but the ads are unified data items drawn by the
     * wrapper, and the video option is built inside the success callback rather than set on the
     * loader.
     */
    private void loadNativeRenderAd(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig customAdConfig){
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Start loading native render ad.");
        }

        // This listener has only load-level callbacks; interaction events are left to each
        // GdtNativeRenderAd.
        NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native render ad onADLoaded: init count = " + (list == null ? 0 : list.size()));
                }

                if(list != null && list.size() != 0){
                    // One VideoOption is built per successful response and shared by every wrapper
                    // in it: mute and autoplay follow the request, the progress bar and user
                    // control are off, and the detail page is on.
                    int videoAutoPlayPolicy = GdtMediationInitializer.transferVideoAutoPlayPolicy(adRequest.getVideoAutoPlayPolicy());
                    final VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(!adRequest.isVideoVoiceOn())
                            .setAutoPlayPolicy(videoAutoPlayPolicy)
                            .setNeedProgressBar(false)
                            .setEnableUserControl(false)
                            .setEnableDetailPage(true)
                            .build();

                    // Each wrapper receives the context passed into this method, which load sets
                    // to the application context.
                    final List resultList = new ArrayList<>();
                    for(NativeUnifiedADData ad : list){
                        resultList.add(new GdtNativeRenderAd(context, ad, videoOption));
                    }

                    if(CustomMediationInitializer.isLogEnabled()){
                        Log.i("mediation.gdt", "Native render ad onADLoaded: final count = " + resultList.size());
                    }

                    if(resultList.isEmpty()){
                        GdtNativeAdLoader.this.callLoadFailed(-20003, "No ad left after preprocessing.");
                    }else{
                        GdtNativeAdLoader.this.callLoadSuccess(resultList);
                    }
                }else{
                    // As in the express path, a null or empty list fails with -20003 and "No ad
                    // response."
                    GdtNativeAdLoader.this.callLoadFailed(-20003, "No ad response.");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(CustomMediationInitializer.isLogEnabled()){
                    Log.i("mediation.gdt", "Native render ad onNoAd: code=" + (adError == null ? -1 : adError.getErrorCode()) +
                            ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));
                }

                GdtNativeAdLoader.this.callLoadFailed(adError == null ? -1 : adError.getErrorCode(),
                        adError == null ? "Unknown error" : adError.getErrorMsg());
            }
        };
        // The listener is given at construction, so it has to exist before loadData is called.
        NativeUnifiedAD adProdHandler = new NativeUnifiedAD(context, customAdConfig.getSlotId(), adListener);

        LoadAdParams loadAdParams = null;
        try {
            Map<String, Object> extraParams = customAdConfig.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                Object extraQuery = extraParams.get("gdt_extra_param_query");
                if (AdViewUtils.isStringMap(extraQuery)) {
                    loadAdParams = new LoadAdParams();
                    loadAdParams.setDevExtra((Map<String, String>) extraQuery);
                }
            }
        } catch (Throwable ignored) {
        }

        // Calls loadData with or without the extras, matching the express path's choice between
        // the loadAD overloads.
        if(loadAdParams != null) {
            adProdHandler.loadData(customAdConfig.getAdCount(), loadAdParams);
        }else{
            adProdHandler.loadData(customAdConfig.getAdCount());
        }
    }

    /**
     * Entry point from the mediation layer; both paths receive the application context rather than
     * the caller's context.
     */
    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig customAdConfig) {
        // isNativeExpressAd comes from the base class and picks which SDK ad type is requested;
        // there is no third path.
        if(this.isNativeExpressAd()){
            loadNativeExpressAd(context.getApplicationContext(), adRequest, customAdConfig);
        }else{
            loadNativeRenderAd(context.getApplicationContext(), adRequest, customAdConfig);
        }
    }
}
