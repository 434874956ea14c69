/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.stub.ads.StubAds;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A self-render ad: its material, and exposure and clicks once registered on the host's views. */
public class KsNativeAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsNativeAd(String posId) {
        super(posId);
    }

    public String getProductName() {
        return "Kwai ad " + posId;
    }

    public String getAdDescription() {
        return "Kwai self-render ad";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdSource() {
        return "Kwai";
    }

    public String getAppPackageName() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getActionDescription() {
        return "";
    }

    /** 1 download, 2 landing page. */
    public int getInteractionType() {
        return 2;
    }

    public long getAppPackageSize() {
        return 0;
    }

    /** 1 video, 2 single image, 3 group image. */
    public int getMaterialType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(""));
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    /**
     * The listener is dropped, so no download callbacks ever come; the Kuaishou SDK reports APK
     * download progress to it.
     */
    public void setDownloadListener(KsApkDownloadListener l) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> l.onAdClicked(x, this));
            }
        }
        // onAdShow is posted right after registration, whether the views are on screen or not; the
        // Kuaishou SDK reports it only once the ad view is visible.
        StubAds.post(() -> l.onAdShow(this));
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                           AdInteractionListener l) {
        registerViewForInteraction(container, clickViews == null ? null : new java.util.ArrayList<>(clickViews.keySet()), l);
    }
}
