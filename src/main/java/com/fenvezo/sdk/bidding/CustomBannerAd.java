/*
 * Banner ad wrapping a CustomMediationBannerLoader. It registers itself as the loader's action
 * callback and turns the show, click and close events into reporting plus BannerAdEventListener
 * calls. On a successful load it copies the bidding price into fixedPrice before telling the
 * caller.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.api.IBannerAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.listener.BannerAdEventListener;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;

public class CustomBannerAd extends BiddingAdWrapper<CustomMediationBannerLoader> implements IBannerAd,AdInteractionListener2 {

    private BannerAdEventListener interactionListener;

    public CustomBannerAd(int index, FenvezoAdRequest adRequest, AdSlotRequest slotConfig, CustomMediationBannerLoader customMediationBannerLoader, Releasable recycleCallback) {
        super(index, adRequest,slotConfig,customMediationBannerLoader,recycleCallback);
        // Registration happens in the constructor, before any setInteractionListener call, so an
        // event arriving early finds interactionListener null and is reported but not forwarded.
        this.adInstance.setActionCallback(this);
    }
    public static AdSlotRequest getAdData(CustomBannerAd handler) {
        return handler.slotConfig;
    }
    public static BiddingAdInstance getLoader(CustomBannerAd handler) {
        return handler.adInstance;
    }
    @Override
    public void callAdClick() {
        // A click is reported before the listener runs, while callAdClose reports nothing.
        BiddingReporter.reportClick(this,adSourceType,adRequest,slotConfig);
        if(interactionListener!=null){
            interactionListener.onAdClick();
        }
    }

    @Override
    public void callAdClose() {
        if(interactionListener!=null){
            interactionListener.onAdClose();
        }
    }

    @Override
    public void callAdShow() {
        //上报
        BiddingReporter.reportView(this,adSourceType,adRequest,slotConfig);

        if(interactionListener!=null){
            interactionListener.onAdShow();
        }

        // recycle() runs after the reporting and the listener call on each show.
        recycle();
    }

    @Override
    public void setInteractionListener(BannerAdEventListener listener) {
        this.interactionListener=listener;
    }

    @Override
    public void showAd(ViewGroup container) {
        // With no adInstance the call does nothing.
        if(adInstance !=null) {
            adInstance.showAd(container);
        }
    }


    public void loadAd(Context context, ICustomMediationAdConfig v, LoadCallback2 callback) {
        this.adInstance.loadInner(context, adRequest,v, new LoadCallback2() {
            @Override
            public void callLoadFailed(int code,String msg) {
                callback.callLoadFailed(code,msg);
            }

            @Override
            public void callLoadSuccess() {
                // The price is copied only for bidding slots, and before callLoadSuccess, so the
                // caller already sees fixedPrice updated; failures pass through unchanged.
                if(getAdData(CustomBannerAd.this).isBidding()){
                    setBiddingPrice(CustomBannerAd.this,((CustomMediationBannerLoader) getLoader(CustomBannerAd.this)).getBiddingPrice());
                }
                callback.callLoadSuccess();
            }
        });
    }
    /**
     * Writes fixedPrice and returns the same value; for example, setBiddingPrice(ad, 150) returns
     * 150.
     */
    public static int setBiddingPrice(CustomBannerAd handler,int price) {
        handler.fixedPrice=price;
        return price;
    }
}
