/*
 * Adapts a Pangle TTFeedAd to the custom mediation self-render ad base class, copying its material
 * into base class fields at construction. The constructor copies title, description, icon, source
 * and a mapped interaction type. It then sets material type and style, image URLs, compliance info
 * and package name, stopping early for unlisted image modes. bindAdToViewForInteraction registers
 * the host's views with the SDK, with this object as the interaction listener. For one SDK
 * interaction type it also attaches a download listener. Clicks, shows and download states are
 * then forwarded to the base class call methods.
 */
package com.fenvezo.sdk.bidding.mediation.pangle.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtComplianceInfo;
import com.fenvezo.sdk.bidding.mediation.pangle.PangleEcpmUtils;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PangleNativeRenderAd extends CustomMediationNativeRenderAd implements TTNativeAd.AdInteractionListener {

    /**
     * The wrapped ad, set once in the constructor.
     */
    private TTFeedAd feedAd;

    /**
     * Placement id handed to PangleEcpmUtils when computing the bidding price.
     */
    private String posId;

    public PangleNativeRenderAd(TTFeedAd ttFeedAd, String posId) {
        feedAd = ttFeedAd;
        this.posId = posId;
        // For event type 100 the answer is written into the passed extras map under convert_result
        // rather than returned. When is_button holds a Boolean, the answer is
        // callDownloadTransfer(isButton); otherwise it is false.
        feedAd.setAdInteractionListener(new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int type, Map extras) {
                if (type == 100) {
                    if (extras.get("is_button") instanceof Boolean) {
                        boolean isButton = (boolean) extras.get("is_button");
                        extras.put("convert_result", callDownloadTransfer(isButton));
                    } else {
                        extras.put("convert_result", false);
                    }
                }
            }
        });

        setTitle(feedAd.getTitle());
        setDesc(feedAd.getDescription());
        // The icon is optional; without it the icon URL stays unset.
        if (feedAd.getIcon() != null) {
            setIconUrl(feedAd.getIcon().getImageUrl());
        }
        setSource(feedAd.getSource());
        // SDK interaction types are remapped: 2 or 3 become 1, 4 becomes 2, 5 becomes 3, and any
        // other value becomes 0.
        int interactionType = feedAd.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3: {
                setInteractionType(1);
                break;
            }
            case 4: {
                setInteractionType(2);
                break;
            }
            case 5: {
                setInteractionType(3);
                break;
            }
            default: {
                setInteractionType(0);
                break;
            }
        }

        // Modes 15, 166 and 5 set material type 2 with no style or image URL. Mode 2 gives type 1
        // style 1 with the first image, 3 and 16 give type 1 style 2 with the first image, and 4
        // gives type 1 style 3 with all image URLs.
        int feedImageMode = feedAd.getImageMode();
        switch (feedImageMode) {
            case 15: {
                setMaterialType(2);
                break;
            }
            case 166: {
                setMaterialType(2);
                break;
            }
            case 2: {
                setMaterialType(1);
                setMaterialStyle(1);
                // Only the first image is used; a null or empty list, or a null first image,
                // leaves the main image URL unset.
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null) {
                        setMainImageUrl(image.getImageUrl());
                    }
                }
                break;
            }
            case 4: {
                setMaterialType(1);
                setMaterialStyle(3);
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    List<String> urls = new ArrayList<>();
                    // Null images and empty URLs are dropped, so a list of three images with one
                    // blank URL yields two URLs; an empty result list is still passed on.
                    for (TTImage image : feedAd.getImageList()){
                        if (image != null && !TextUtils.isEmpty(image.getImageUrl()))
                            urls.add(image.getImageUrl());
                    }
                    setGroupImageUrls(urls);
                }
                break;
            }
            case 3:
            case 16: {
                setMaterialType(1);
                setMaterialStyle(2);
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null) {
                        setMainImageUrl(image.getImageUrl());
                    }
                }
                break;
            }
            case 5: {
                setMaterialType(2);
                break;
            }

            default: {
                // unsupported image mode: compliance info and package name are not set
                setMaterialType(-1);
                setMaterialStyle(-1);
                return;
            }
        }

        // The compliance values come from the SDK's ComplianceInfo, except the app size, which is
        // read from the feed ad itself; nothing is set when the SDK returns none.
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        if (complianceInfo != null) {
            setComplianceInfo(new GdtComplianceInfo(complianceInfo.getAppName(),
                    feedAd.getAppSize(),
                    complianceInfo.getAppVersion(),
                    complianceInfo.getDeveloperName(),
                    complianceInfo.getPrivacyUrl(),
                    complianceInfo.getPermissionUrl(),
                    complianceInfo.getPermissionsMap(),
                    complianceInfo.getFunctionDescUrl()));
        }

        // An empty result, including the fallback from getPackageFromExtra, leaves the package
        // name unset.
        String packageName = getPackageFromExtra(feedAd);
        if (!TextUtils.isEmpty(packageName)) {
            setPackageName(packageName);
        }
    }

    @Override
    public void winBidding(long ecpm, long ecpmFl) {

    }

    @Override
    public void lostBidding(long winEcpm, int lossReason) {

    }

    @Nullable
    @Override
    public View getExpressAdView(Activity activity) {
        if (feedAd != null) {
            // When the feed ad has no view of its own, the SDK's backup view is returned instead.
            return feedAd.getAdView() != null ? feedAd.getAdView() : TTAdSdk.getEcMallBackUpView();
        }
        return null;
    }

    @Override
    public void bindAdToViewForInteraction(@Nullable Activity activity, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, FenvezoAdViewBinder adViewBinder) {
        // Both the ad and a binder are required; with a null binder nothing is registered and no
        // download listener is attached.
        if (feedAd != null && adViewBinder != null) {
            MediationViewBinder viewBinder = buildViewBinder(adViewBinder);
            // With an activity, the overload taking the view binder is used, and creativeViews is
            // passed for both of its view-list slots. Without one, the shorter overload is used
            // and the binder goes unused.
            if (activity != null) {
                feedAd.registerViewForInteraction(activity, viewGroup, clickViews, creativeViews, creativeViews, this, viewBinder);
            } else {
                feedAd.registerViewForInteraction(viewGroup, clickViews, creativeViews, this);
            }
            bindDownloadListener();
        }

    }

    @Override
    public int getBiddingPrice() {
        // -1 signals that no feed ad is held.
        if (feedAd != null) {
            return PangleEcpmUtils.getBiddingPrice(feedAd, posId);
        }
        return -1;
    }

    private void bindDownloadListener() {
        // Checks the raw SDK interaction type 4, which the constructor maps to interaction type 2.
        if (feedAd != null && feedAd.getInteractionType() == 4) {
            feedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // A zero total is skipped, so such calls report no progress.
                    if (totalBytes != 0) {
                        // Progress is a percentage, for example 512 of 2048 bytes gives 25;
                        // Math.max then keeps negative results at 0.
                        int value = (int) (currBytes * 100f / totalBytes);
                        callDownloading(Math.max(value, 0));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    callDownloadPaused();
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    callDownloadFailed();
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    callDownloadComplete();
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    callInstalled();
                }

                @Override
                public void onIdle() {
                    callDownloadIdle();
                }
            });
        }
    }

    @Nullable
    @Override
    public View getRenderVideoView() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    //*********************************************************************************************
    //                       interface TTNativeAd.AdInteractionListener                          *
    //*********************************************************************************************

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Plain clicks and creative clicks both report through callAdClick, so the base class
        // cannot tell them apart.
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Native render ad onAdClicked.");
        }
        callAdClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Native render ad onAdCreativeClick.");
        }
        callAdClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Native render ad onAdShow.");
        }
        callAdShow();

        // As in the express adapter, the show eCPM is fetched only for logging, with null checks
        // on the manager and the eCPM info.
        if (CustomMediationInitializer.isLogEnabled()) {
            if (feedAd != null && feedAd.getMediationManager() != null) {
                MediationAdEcpmInfo showEcpm = feedAd.getMediationManager().getShowEcpm();
                if (showEcpm != null) {
                    Log.i("mediation.pangle", "Native render ad show ecpm = " + showEcpm.getEcpm());
                }
            }
        }
    }

    /**
     * Copies each view id from the host binder into the SDK builder, starting from its layout id;
     * a null binder yields null.
     */
    private MediationViewBinder buildViewBinder(FenvezoAdViewBinder adViewBinder) {
        MediationViewBinder viewBinder = null;
        if (adViewBinder != null) {
            viewBinder = new MediationViewBinder.Builder(adViewBinder.getLayoutId())
                    .titleId(adViewBinder.getTitleId())
                    .sourceId(adViewBinder.getSourceId())
                    .descriptionTextId(adViewBinder.getDecriptionTextId())
                    .mainImageId(adViewBinder.getMainImageId())
                    .groupImage1Id(adViewBinder.getGroupImage1Id())
                    .groupImage2Id(adViewBinder.getGroupImage2Id())
                    .groupImage3Id(adViewBinder.getGroupImage3Id())
                    .mediaViewIdId(adViewBinder.getMediaViewId())
                    .callToActionId(adViewBinder.getCallToActionId())
                    .logoLayoutId(adViewBinder.getLogoLayoutId())
                    .iconImageId(adViewBinder.getIconImageId())
                    .build();
        }
        return viewBinder;
    }

    private String getPackageFromExtra(TTNativeAd ttNativeAd) {
        try {
            // A null map, a map that is not a HashMap, or any other exception falls through to the
            // empty string, as does a missing ad_package_name key.
            HashMap extraInfo = (HashMap) ttNativeAd.getMediaExtraInfo();
            Object urlObject = extraInfo.get("ad_package_name");
            if (urlObject != null) {
                return urlObject.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
