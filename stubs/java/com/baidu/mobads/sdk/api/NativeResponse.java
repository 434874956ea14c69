/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.stub.ads.StubAds;

import java.util.Collections;
import java.util.List;

/** A self-render ad: its material, and exposure and clicks once registered on the host's views. */
public class NativeResponse extends BdAdBase {
    public enum MaterialType {
        NORMAL, VIDEO, HTML;

        public static MaterialType parse(String value) {
            for (MaterialType t : values()) {
                if (t.name().equalsIgnoreCase(value)) return t;
            }
            return NORMAL;
        }
    }

    public interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADFunctionClick();
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    NativeResponse(String placeId) {
        super(placeId);
    }

    public String getAdMaterialType() {
        return "normal";
    }

    public String getTitle() {
        return "Baidu ad " + placeId;
    }

    public String getDesc() {
        return "Baidu self-render ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getBrandName() {
        return "Baidu";
    }

    public String getAppVersion() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public String getAppPackage() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public void setAdPrivacyListener(AdDownloadWindowListener l) {
    }

    /**
     * Creative views are not wired, and exposure is posted right after registration whether or not
     * the views appear on screen, unlike the SDK, which reports exposure once the ad is visible.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener l) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> l.onAdClick());
            }
        }
        StubAds.post(l::onADExposed);
    }
}
