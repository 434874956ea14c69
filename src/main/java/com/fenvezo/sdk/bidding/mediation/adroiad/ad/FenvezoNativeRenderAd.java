/*
 * Turns a native self-render ad from the underlying SDK into the mediation layer's native render
 * ad. The constructor copies the title, description, icon, image and compliance info, maps the
 * ad's material type to a mediation material type and style, and attaches download and event
 * listeners that forward to the mediation callbacks. bindAdToViewForInteraction wraps the children
 * of the caller's FrameLayout in a NativeRendAdContainer and registers that wrapper with the ad.
 * It tags the original children with viewTag so that a later bind can strip out any views added
 * since. Price and the video view come from the wrapped ad, and onDestroy drops it.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtComplianceInfo;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.nativead.NativeVideoView;
import com.fenvezo.sdk.union.nativead.api.IComplianceInfo;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
import com.fenvezo.sdk.union.nativead.listener.NativeRenderInteractionListener;
import com.fenvezo.sdk.union.widget.NativeRendAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenvezoNativeRenderAd extends CustomMediationNativeRenderAd {

    /**
     * Written on each original child moved into the wrapper; when the ad is bound again, wrapper
     * children without this tag are removed.
     */
    private String viewTag = "fenvezo_union_view_tag";
    private INativeRenderAd renderAd;
    /**
     * Cached in the constructor and fetched again at bind time if still null; it is returned only
     * for material type 4.
     */
    private NativeVideoView videoView;

    public FenvezoNativeRenderAd(INativeRenderAd nativeRenderAd) {
        this.renderAd = nativeRenderAd;
        // Material type 2 gives interaction type 2, and any other material type gives 1.
        setInteractionType(renderAd.getMaterialType() == 2 ? 2 : 1);
        // The title is set, trimmed, only when it is non-empty; otherwise it is left unset.
        if (!TextUtils.isEmpty(renderAd.getTitle())) {
            setTitle(renderAd.getTitle().trim());
        }
        setDesc(renderAd.getDescription());
        setIconUrl(renderAd.getLogoUrl());
        setMainImageUrl(renderAd.getImageUrl());
        IComplianceInfo complianceInfo = renderAd.getComplianceInfo();
        if (complianceInfo != null) {
            // When compliance info exists, getPermissionsMap() must not return null, because its
            // string form is passed on; the map argument is always a new empty HashMap.
            GdtComplianceInfo adComplianceInfo = new GdtComplianceInfo(complianceInfo.getAppName(), complianceInfo.getApkSize(), complianceInfo.getVersionName(), complianceInfo.getDeveloper(), complianceInfo.getPrivacyUrl(), complianceInfo.getPermissionUrl(), new HashMap<>(), complianceInfo.getPermissionsMap().toString());
            setComplianceInfo(adComplianceInfo);
        }
        // Examples: type 2 with URLs ["a", "", "b"] gives material 1, style 3 and group URLs ["a",
        // "b"]; type 2 with no URLs gives style 2 with the main image; type 4 gives material 2,
        // style -1; any other type gives -1 and -1.
        switch (renderAd.getMaterialType()) {
            case 2:
                setMaterialType(1);
                List<String> imgUrls = renderAd.getGroupImageUrls();
                if (imgUrls == null || imgUrls.isEmpty()) {
                    setMainImageUrl(renderAd.getImageUrl());
                    setMaterialStyle(2);
                } else {
                    setMaterialStyle(3);
                    List<String> imgUrlList = new ArrayList<String>();
                    // Null or empty URLs are dropped, so the group list can be shorter than the
                    // ad's list.
                    for (String item : imgUrls) {
                        if (!TextUtils.isEmpty(item)) {
                            imgUrlList.add(item);
                        }
                    }
                    setGroupImageUrls(imgUrlList);
                }
                break;
            case 4:
                setMaterialType(2);
                setMaterialStyle(-1);
                break;
            default:
                setMaterialType(-1);
                setMaterialStyle(-1);
                break;
        }
        renderAd.setDownloadListener(new FenvezoUnionDownloadListener() {
            @Override
            public void onIdle() {
                callDownloadIdle();
            }

            @Override
            public void onDownloadFailed(int reason) {
                callDownloadFailed();
            }

            @Override
            public void onDownloadFinished() {
                callDownloadComplete();
            }

            @Override
            public void onDownloadPaused(int reason) {
                callDownloadPaused();
            }

            @Override
            public void onWaiting(int reason) {

            }

            @Override
            public void onProgressUpdate(int reason) {
                // The value the listener receives is passed on unchanged as the download progress.
                callDownloading(reason);
            }

            @Override
            public void onInstalled() {
                callInstalled();
            }
        });
        renderAd.setNativeAdEventListener(new NativeRenderInteractionListener() {
            @Override
            public void onAdShow() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native render ad onAdShow.");
                }
                callAdShow();
            }

            @Override
            public void onAdClose(String reason) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native render ad onAdClose.");
                }
                callAdClose();
            }

            @Override
            public void onAdClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Native render ad onAdClick.");
                }
                callAdClick();
            }
        });
        if (videoView == null) {
            videoView = renderAd.getVideoView();
        }
    }

    @Override
    public void bindAdToViewForInteraction(@Nullable Activity context, ViewGroup container, List<View> clickViews, List<View> creativeViews, FenvezoAdViewBinder binder) {
        // Binding does nothing once onDestroy has cleared the ad.
        if (renderAd == null) {
            return;
        }
        if (videoView == null) {
            videoView = renderAd.getVideoView();
        }
        View contentView = container;
        // Only a FrameLayout container is wrapped and registered; with any other ViewGroup the ad
        // is not registered for interaction.
        if (container instanceof FrameLayout) {
            FrameLayout containerLayout = (FrameLayout) container;
            if (containerLayout.getChildAt(0) instanceof NativeRendAdContainer) {
                // Reuse the existing wrapper, dropping every child not tagged as original content
                contentView = (NativeRendAdContainer) containerLayout.getChildAt(0);
                // The index moves on only when a child is kept, because a removal shifts the next
                // child into the same index. Example: [A tagged, X, B tagged] keeps A (i=1),
                // removes X so B moves to index 1, keeps B (i=2), and stops.
                for (int i = 0; i < ((NativeRendAdContainer) contentView).getChildCount(); ) {
                    View childView = ((NativeRendAdContainer) contentView).getChildAt(i);
                    if (childView != null) {
                        Object tag = childView.getTag();
                        // A child with no tag, a non-String tag or a different string is treated
                        // as added after the first bind and is removed.
                        if (tag == null || !(tag instanceof String) || !((String) tag).equals(viewTag)) {
                            ((NativeRendAdContainer) contentView).removeView(childView);
                            continue;
                        }
                    }
                    ++i;
                }
            } else {
                // Move the original children into a new wrapper container
                contentView = new NativeRendAdContainer(context);
                if (containerLayout.getChildCount() > 0) {
                    ((NativeRendAdContainer) contentView).setTag(containerLayout.getChildAt(0).getTag());
                }
                View childView;
                // Children are always taken from index 0 so the loop ends when the container is
                // empty; adding each one at the end of the wrapper keeps their order.
                while (containerLayout.getChildCount() > 0) {
                    childView = containerLayout.getChildAt(0);
                    childView.setTag(viewTag);
                    int index = ((NativeRendAdContainer) contentView).getChildCount();
                    // Each child is removed without a layout request; the removeAllViews call
                    // below then leaves the container empty before the wrapper is added.
                    containerLayout.removeViewInLayout(childView);
                    ((NativeRendAdContainer) contentView).addView(childView, index, childView.getLayoutParams());
                }
                containerLayout.removeAllViews();
                // Width and height of -1 equal MATCH_PARENT, so the wrapper fills the container.
                containerLayout.addView(contentView, -1, -1);
            }
            // The wrapper, and not the caller's container, is registered, so every bind registers
            // the same wrapper instance after the first.
            renderAd.registerViewForInteraction(context, (NativeRendAdContainer) contentView);
        }
    }

    @Override
    public int getBiddingPrice() {
        if (renderAd != null) {
            return (int) renderAd.getPrice();
        }
        return -1;
    }

    @Override
    public void winBidding(long winPrice, long secondPrice) {

    }

    @Override
    public void lostBidding(long winPrice, int reason) {

    }

    @Nullable
    @Override
    public View getRenderVideoView() {
        // A video view is returned only for material type 4 while not destroyed; image ads get
        // null.
        if (!isDestroyed() && renderAd.getMaterialType() == 4) {
            return videoView;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Native render ad onDestroy.");
        }
        // Only the reference is dropped, after which binding does nothing and the price is -1.
        if (renderAd != null) {
            renderAd = null;
        }
    }
}
