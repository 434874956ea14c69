/*
 * Adapts one Kwai native ad to the mediation layer's self-rendered native ad contract. The
 * constructor copies the text, icon, package name, interaction type, compliance info and image
 * material into base-class setters, translating Kwai's numeric codes into mediation codes.
 * bindAdToViewForInteraction then creates the video view on first use, registers the caller's
 * views with Kwai and attaches a download listener. Kwai's click and show events and its download
 * progress are forwarded to the base class's call methods. Bid outcomes go back to Kwai through
 * winBidding and lostBidding, and onDestroy drops the ad so later binds and bid calls do nothing.
 */
package com.fenvezo.sdk.bidding.mediation.kwai.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtComplianceInfo;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native render ad for kwai ad network.
 */
public class KwaiNativeRenderAd extends CustomMediationNativeRenderAd implements KsNativeAd.AdInteractionListener {
    /**
     * Cleared by onDestroy; once it is null, binding, pricing and bid reporting become no-ops.
     */
    private KsNativeAd nativeAd;
    private KsAdVideoPlayConfig videoPlayConfig;
    /**
     * Created at most once, on the first bind of an ad whose raw material type is 1, and reused by
     * later binds and by getRenderVideoView.
     */
    private View videoView;
    private boolean downloading = false;

    public KwaiNativeRenderAd(final KsNativeAd ad,
                              final KsAdVideoPlayConfig videoPlayConfig) {
        nativeAd = ad;
        this.videoPlayConfig = videoPlayConfig;

        // A null or empty product name becomes an empty title rather than being passed through.
        setTitle(TextUtils.isEmpty(ad.getProductName()) ? "" : nativeAd.getProductName());
        setDesc(nativeAd.getAdDescription());
        setIconUrl(nativeAd.getAppIconUrl());
        setSource(nativeAd.getAdSource());
        // The package name is set only when Kwai supplies a non-empty one; otherwise it is not set
        // here.
        if (!TextUtils.isEmpty(nativeAd.getAppPackageName())) {
            setPackageName(nativeAd.getAppPackageName());
        }

        // Kwai interaction codes are swapped into mediation codes: raw 2 becomes 1, raw 1 becomes
        // 2, and any other value becomes 0.
        int interactionType = nativeAd.getInteractionType();
        switch (interactionType) {
            case 2:
                setInteractionType(1);
                break;
            case 1:
                setInteractionType(2);
                break;
            default:
                setInteractionType(0);
                break;
        }
        // Compliance info is built only for mapped type 2, which is raw Kwai type 1, and it
        // carries an empty permission map.
        if (getInteractionType() == 2) {
            setComplianceInfo(new GdtComplianceInfo(nativeAd.getAppName(), nativeAd.getAppPackageSize(), nativeAd.getAppVersion(),
                    nativeAd.getCorporationName(), nativeAd.getAppPrivacyUrl(), nativeAd.getPermissionInfoUrl(),
                    new HashMap<String, String>(), nativeAd.getActionDescription()));
        }

        // Raw material types 3 and 5 both map to material 1, style 3, with all non-empty image
        // URLs as a group. Raw 2 maps to material 1, style 2, using only the first image. Raw 1
        // maps to material 2 with no image, and any other value sets both to -1. For example,
        // three images with one empty URL yield a two-entry group list.
        int materialType = nativeAd.getMaterialType();
        switch (materialType) {
            case 3:
            case 5:
                setMaterialType(1);
                setMaterialStyle(3);
                List<KsImage> imageList = nativeAd.getImageList();
                // A null or empty image list leaves the group URLs unset instead of setting an
                // empty list.
                if (imageList != null && !imageList.isEmpty()) {
                    List<String> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        String imgUrl = imageList.get(i).getImageUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imgUrlList.add(imgUrl);
                        }
                    }
                    setGroupImageUrls(imgUrlList);
                }
                break;

            case 2:
                setMaterialType(1);
                setMaterialStyle(2);
                List<KsImage> videoImageList = nativeAd.getImageList();
                if (videoImageList != null && !videoImageList.isEmpty()) {
                    KsImage ksImage = videoImageList.get(0);
                    if (ksImage != null) {
                        setMainImageUrl(ksImage.getImageUrl());
                    }
                }
                break;

            case 1:
                setMaterialType(2);
                break;

            default:
                setMaterialType(-1);
                setMaterialStyle(-1);
                break;
        }
    }

    @Override
    public void bindAdToViewForInteraction(final @Nullable Activity activity,
                                           final ViewGroup container,
                                           final List<View> clickViews,
                                           final List<View> creativeViews,
                                           final FenvezoAdViewBinder adViewBinder) {
        // Nothing is bound after onDestroy.
        if (nativeAd == null) {
            return;
        }

        // Checks raw Kwai material type 1, the case the constructor maps to material 2; the null
        // check keeps repeated binds from creating a second video view.
        if (nativeAd.getMaterialType() == 1 && videoView == null) {
            videoView = nativeAd.getVideoView(activity, videoPlayConfig);
        }

        // Without an activity only the click views are registered, and the creative views are
        // ignored.
        if (activity == null) {
            nativeAd.registerViewForInteraction(container, clickViews, this);
        } else {
            // Each view is tagged with an action code: click views get 2 and creative views get 3.
            // Creative views are added second, so a view that appears in both lists ends up with
            // 3.
            Map<View, Integer> actionViews = new HashMap<>();
            for (View clickView : clickViews) {
                actionViews.put(clickView, 2);
            }
            for (View creativeView : creativeViews) {
                actionViews.put(creativeView, 3);
            }
            nativeAd.registerViewForInteraction(activity, container, actionViews, this);
        }

        // Attached after registration on every bind; bindDownloadListener itself filters for
        // download ads.
        bindDownloadListener();
    }

    @Override
    public int getBiddingPrice() {
        if (nativeAd != null) {
            return nativeAd.getECPM();
        }
        return -1;
    }

    @Override
    public @Nullable View getRenderVideoView() {
        // Returns null once destroyed, and also whenever no bind has created a video view.
        if (!isDestroyed()) {
            return videoView;
        } else {
            return null;
        }
    }

    @Override
    public void lostBidding(long ecpm, int winningAdnIfContainThisStr) {
        if (nativeAd != null) {
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            // Narrowed from long to int to fit the Kwai field.
            failedReason.winEcpm = (int) ecpm;
            failedReason.adnType = 2; //OTHER_AD_NETWORK
            failedReason.adnName = "other";
            nativeAd.reportAdExposureFailed(2, failedReason);
        }
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native render ad onAdClicked.");
        }

        callAdClick();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native render ad onAdShow.");
        }

        callAdShow();
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native render ad onDestroy.");
        }

        if (nativeAd != null) {
            // Only the ad reference is cleared; videoView stays set, and getRenderVideoView relies
            // on isDestroyed to stop returning it.
            nativeAd = null;
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native render ad onDownloadTipsDialogDismiss.");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native render ad onDownloadTipsDialogShow.");
        }
    }

    @Override
    public void winBidding(long ecpm, long secondEcpm) {
        if (nativeAd != null) {
            nativeAd.setBidEcpm(ecpm, secondEcpm);
        }
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
        return false;
    }

    private void bindDownloadListener() {
        // Only raw Kwai interaction type 1, the type mapped to 2 and given compliance info,
        // receives download callbacks.
        if (nativeAd != null && nativeAd.getInteractionType() == 1) {
            nativeAd.setDownloadListener(new KsApkDownloadListener() {
                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onProgressUpdate(int progress) {
                    if(!downloading) {
                        downloading = true;
                    }

                    // Every progress value is forwarded as a downloading event.
                    callDownloading(progress);
                }

                @Override
                public void onDownloadFinished() {
                    callDownloadComplete();
                }

                @Override
                public void onDownloadFailed() {
                    callDownloadFailed();
                }

                @Override
                public void onInstalled() {
                    callInstalled();
                }

                @Override
                public void onIdle() {
                    callDownloadIdle();
                }

                @Override
                public void onPaused(int progress) {
                    // The paused progress value is not forwarded.
                    callDownloadPaused();
                }
            });
        }
    }

}
