/*
 * Wraps one self-render ad item from the com.qq.e ads SDK for the mediation layer. The constructor
 * copies title, description, icon, interaction type, compliance info, package name and image
 * material into the base class, choosing the material type and style from the ad pattern type.
 * bindAdToViewForInteraction registers this object for SDK events, wraps the caller's root view in
 * the SDK's container and, for pattern type 2, binds the MediaView that getRenderVideoView
 * created. App download status, clicks, exposure, errors and bidding notices are then forwarded.
 * onDestroy releases the data, and most later calls return early.
 */
package com.fenvezo.sdk.bidding.mediation.gdt.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtComplianceInfo;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtMediationInitializer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeRenderAd extends CustomMediationNativeRenderAd implements NativeADEventListener, NativeADMediaListener {

    private boolean downloadStarted = false;

    /**
     * Used to build the MediaView, and as the fallback context when bind is given no activity.
     */
    private Context context;
    private NativeUnifiedADData nativeAdData;
    /**
     * Created lazily by getRenderVideoView and reused on later calls. It stays null until that
     * method runs.
     */
    private MediaView mediaView;
    /**
     * Passed unchanged to bindMediaView for pattern type 2 ads.
     */
    private VideoOption videoOption;

    public GdtNativeRenderAd( Context context, NativeUnifiedADData data, VideoOption videoOption ){
        this.context = context;
        this.nativeAdData = data;
        this.videoOption = videoOption;
        // Both data and its title must be non-null, since each is dereferenced directly here.
        setTitle( data.getTitle().trim() );
        setDesc( nativeAdData.getDesc() );
        setIconUrl( nativeAdData.getIconUrl() );
        // App ads get interaction type 2, and all other ads get 1.
        setInteractionType( nativeAdData.isAppAd() ? 2 : 1 );
        // Compliance info is set only when getAppMiitInfo returns an object. Its permissions map
        // is always a new empty HashMap, so permissions are available only through the URL.
        NativeUnifiedADAppMiitInfo appMiit = data.getAppMiitInfo();
        if( appMiit != null ){
            GdtComplianceInfo complianceInfo = new GdtComplianceInfo( appMiit.getAppName(),
                    appMiit.getPackageSizeBytes(), appMiit.getVersionName(), appMiit.getAuthorName(),
                    appMiit.getPrivacyAgreement(), appMiit.getPermissionsUrl(),
                    new HashMap<String, String>(), appMiit.getDescriptionUrl() );
            setComplianceInfo( complianceInfo );
        }
        // The package name is set only when the apk info URL yields a non-empty value.
        String packageName = extractPackageName( data.getApkInfoUrl() );
        if( !TextUtils.isEmpty( packageName ) ){
            setPackageName( packageName );
        }
        // The pattern type selects the material. Types 1 and 4 use the single main image with
        // styles 2 and 1, and type 3 uses the image list with style 3. Type 2 sets material type 2
        // with no image, and any other type sets -1 for both.
        int adPatternType = data.getAdPatternType();
        if( adPatternType == 1 ){
            setMainImageUrl( data.getImgUrl() );
            setMaterialType( 1 );
            setMaterialStyle( 2 );
        }else if( adPatternType == 2 ){
            setMaterialType( 2 );
            setMaterialStyle( -1 );
        }else if( adPatternType == 4 ){
            setMainImageUrl( data.getImgUrl() );
            setMaterialType( 1 );
            setMaterialStyle( 1 );
        }else if( adPatternType == 3 ){
            setGroupImageUrls( data.getImgList() );
            setMaterialType( 1 );
            setMaterialStyle( 3 );
        }else{
            setMaterialType( -1 );
            setMaterialStyle( -1 );
        }
    }

    @Override
    public int getBiddingPrice() {
        // Reports the eCPM of the ad data, or -1 after onDestroy has cleared it.
        return nativeAdData != null ? nativeAdData.getECPM() : -1;
    }

    @Nullable
    @Override
    public View getRenderVideoView() {
        // Only pattern type 2 returns a view. The same MediaView instance is returned on every
        // call.
        if( !isDestroyed() &&
                nativeAdData.getAdPatternType() == 2 ){
            if( mediaView == null ){
                mediaView = new MediaView( context );
            }
            return mediaView;
        }
        return null;
    }

    /**
     * Maps the SDK app status to the base class's callbacks: 1 installed, 4 downloading with the
     * current progress, 8 complete, 16 failed, 32 paused, and any other value idle. Non-app ads
     * and released data report nothing.
     */
    private void updateAppStatus(){
        if( nativeAdData != null && nativeAdData.isAppAd() ){
            switch( nativeAdData.getAppStatus() ){
                case 1:
                    callInstalled();
                    break;
                case 4:
                    if( !downloadStarted ){
                        downloadStarted = true;
                    }
                    callDownloading( nativeAdData.getProgress() );
                    break;
                case 8:
                    callDownloadComplete();
                    break;
                case 16:
                    callDownloadFailed();
                    break;
                case 32:
                    callDownloadPaused();
                    break;
                default:
                    callDownloadIdle();
                    break;
            }
        }
    }

    @Override
    public void bindAdToViewForInteraction(@Nullable Activity activity, @NonNull ViewGroup rootView,
                                           List<View> clickableViews, List<View> creativeViews,
                                           FenvezoAdViewBinder binder) {
        if( nativeAdData == null ) return;
        Context realContext = (activity == null ? context : activity);
        // Registers this object for SDK events, then reports the current app status right away
        // instead of waiting for onADStatusChanged.
        nativeAdData.setNativeAdEventListener( this );
        updateAppStatus();
        // rootView must already have a ViewGroup parent. Its layout params must be
        // FrameLayout.LayoutParams or null, and null defaults to match-parent width with
        // wrap-content height.
        ViewGroup parent = ((ViewGroup) rootView.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)rootView.getLayoutParams();
        params = params != null ? params : new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT );
        // The index is taken before removal so the container takes the same slot, which keeps the
        // sibling order.
        int index = parent.indexOfChild( rootView );
        parent.removeView( rootView );
        NativeAdContainer container = new NativeAdContainer( realContext );
        container.addView( rootView, params );
        // The container takes rootView's former position in the parent, without layout params.
        parent.addView( container, index );
        // A fresh zero-size params object is passed to bindAdToView, and rootView keeps the params
        // captured above inside the container.
        params = new FrameLayout.LayoutParams( 0, 0 );
        nativeAdData.bindAdToView( realContext, container, params, clickableViews, creativeViews );
        if( nativeAdData.getAdPatternType() == 2 ){
            // Passes mediaView as it stands, which is null unless getRenderVideoView ran earlier.
            // This object also receives the media callbacks.
            nativeAdData.bindMediaView( mediaView, videoOption, this );
        }
    }

    @Override
    public void lostBidding( long price, int reason ) {
        if( nativeAdData != null ){
            Map<String, Object> ext = new HashMap<>();
            ext.put( "lossReason", GdtMediationInitializer.getGdtBiddingLossReason( reason ) );
            nativeAdData.sendLossNotification( ext );
        }
    }

    @Override
    public void onADClicked() {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native render ad onADClicked." );
        callAdClick();
    }

    @Override
    public void onADError( AdError adError ) {
        // This callback logs even when logging is disabled. A null error is reported as code
        // -20000 with the message "unknown".
        Log.i( "mediation.gdt", "Native render ad onADError: code=" + ( adError == null ? -1 : adError.getErrorCode() ) +
                ", msg=" + ( adError == null ? "unknown" : adError.getErrorMsg() ) );
        callAdError( adError == null ? -20000 : adError.getErrorCode(),
                adError == null ? "unknown" : adError.getErrorMsg() );
    }

    @Override
    public void onADExposed() {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native render ad onADExposed." );
        callAdShow();
    }

    @Override
    public void onADStatusChanged() {
        // Each change re-reads the status and download progress from the ad data.
        updateAppStatus();
    }

    @Override
    public void onDestroy() {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native render ad onDestroy." );
        if( nativeAdData != null ){
            nativeAdData.destroy();
            nativeAdData = null;
        }
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoError(AdError adError) {
        if( CustomMediationInitializer.isLogEnabled() ) Log.i( "mediation.gdt", "Native render ad onVideoError: code=" +
                (adError == null ? -1 : adError.getErrorCode()) + ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void winBidding( long expectCostPrice, long highestLossPrice ) {
        if( nativeAdData != null ){
            Map<String, Object> ext = new HashMap<>();
            ext.put( "expectCostPrice", expectCostPrice );
            if( highestLossPrice > 0 ){
                ext.put( "highestLossPrice", highestLossPrice );
            }
            nativeAdData.sendWinNotification( ext );
        }
    }

    // reads the value of the "pkgName" query parameter from the apk info url
    private String extractPackageName( String apkInfoUrl ){
        // Splits the URL on '&' and returns the text after the first '=' of the first part
        // containing "pkgName". For example, "id=7&pkgName=com.demo.app" gives "com.demo.app".
        // Empty input, no match or any exception gives "".
        if( TextUtils.isEmpty( apkInfoUrl ) ) return "";
        try {
            String[] params = apkInfoUrl.split( "&" );
            for( String param : params ){
                if( !TextUtils.isEmpty( param ) && param.contains( "pkgName" ) ){
                    String[] pair = param.split( "=" );
                    if( pair.length > 1 ) return pair[1];
                }
            }
        }catch ( Exception e ){}
        return "";
    }

}
