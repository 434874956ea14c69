/*
 * Adapts one native express ad view from the com.qq.e ads SDK to the mediation layer's
 * CustomMediationNativeExpressAd. SDK listener callbacks for click, close, exposure and render
 * results are forwarded to the base class's call* methods, while the bid price and the win/loss
 * notices go directly to the wrapped view. render() attaches a video listener for pattern type 2
 * before it starts rendering. onDestroy releases the view, after which the price reads -1 and
 * render and bidding calls do nothing.
 */
package com.fenvezo.sdk.bidding.mediation.gdt.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtMediationInitializer;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeExpressAd extends CustomMediationNativeExpressAd implements NativeExpressAD.NativeExpressADListener {

    /**
     * Set once in the constructor and cleared by onDestroy, which is why every use checks it for
     * null.
     */
    private NativeExpressADView adView;

    public GdtNativeExpressAd( NativeExpressADView adView ){
        this.adView = adView;
    }

    /**
     * Reports the view's eCPM as the bid, or -1 once the view has been released.
     */
    @Override
    public int getBiddingPrice() {
        return adView != null ? adView.getECPM() : -1;
    }

    @Nullable
    @Override
    public View getExpressAdView(Activity activity) {
        if( !isDestroyed() ){
            return adView;
        }
        return null;
    }

    @Override
    public void lostBidding( long price, int reason ) {
        if( adView != null ){
            Map<String, Object> ext = new HashMap<>();
            ext.put( "lossReason", GdtMediationInitializer.getGdtBiddingLossReason( reason ) );
            adView.sendLossNotification( ext );
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onADClicked." );
        callAdClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onADClosed." );
        callAdClose();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onADExposure." );
        callAdShow();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onADLeftApplication." );
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {}

    @Override
    public void onNoAD(AdError adError ) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onNoAD: code=" +
                (adError == null ? -1 : adError.getErrorCode()) + ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));
    }

    @Override
    public void onDestroy() {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.fenvezo", "Native express ad onDestroy." );
        if( adView != null ){
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // This callback logs even when logging is disabled. The SDK gives no error detail here, so
        // a fixed -20000 code and a generic message are reported.
        Log.i( "mediation.gdt", "Native express ad onRenderFail." );
        callRenderFailed( -20000, "unknown error." );
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native express ad onRenderSuccess." );
        callRenderSuccess();
    }

    @Override
    public void render() {
        // The liveness state is logged first. If the view has already been released, nothing is
        // rendered and no render callback follows from this call.
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.fenvezo",
                "Call native express ad render: isAdAlive=" + !isDestroyed() + ", hasShown=" + hasAdShown()
                        + ", notNull=" + ( adView != null ) );
        if( adView != null ){
            // pattern type 2 is a video ad
            if( adView.getBoundData().getAdPatternType() == 2 ){
                // Every video callback is empty, so video progress is never forwarded to the
                // mediation layer.
                adView.setMediaListener( new NativeExpressMediaListener() {
                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                    }
                });
            }
            // When this object is the registered listener, the result comes back through
            // onRenderSuccess or onRenderFail, which forward it to the base class.
            adView.render();
        }
    }

    @Override
    public void winBidding( long expectCostPrice, long highestLossPrice ) {
        if( adView != null ){
            Map<String, Object> ext = new HashMap<>();
            ext.put( "expectCostPrice", expectCostPrice );
            if( highestLossPrice > 0 ){
                ext.put( "highestLossPrice", highestLossPrice );
            }
            adView.sendWinNotification( ext );
        }
    }
}
