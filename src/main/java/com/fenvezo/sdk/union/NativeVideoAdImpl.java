/*
 * Wraps one AdRawData record in the BaseNativeAd contract. Most getters pass straight through to
 * the record. The constructor builds a video view from the record, and listener and mute calls are
 * sent on to that view. Compliance details come from the record's placement. The record's track
 * extension string is copied into the inherited extraInfo map at construction and again on every
 * getExtraInfo call. destroy hands off to the inherited release.
 */
package com.fenvezo.sdk.union;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.nativead.BaseNativeAd;
import com.fenvezo.sdk.union.nativead.NativeVideoView;
import com.fenvezo.sdk.union.nativead.api.IComplianceInfo;

import java.util.List;
import java.util.Map;

public class NativeVideoAdImpl extends BaseNativeAd {

    private AdRawData adData;

    /**
     * videoView, context and extraInfo are inherited fields. A view is created, and given the raw
     * data, only if the base class has not already set one.
     */
    public NativeVideoAdImpl(@NonNull AdRawData adData) {
        this.adData = adData;
        if (videoView == null) {
            videoView = new NativeVideoView(context);
            videoView.setAdRawData(adData);
        }
        // 附加追踪信息
        if (!TextUtils.isEmpty(this.adData.getTrackExt())) extraInfo.put("trackExt", this.adData.getTrackExt());
    }

    @Override
    public AdRawData getAdData() {
        return this.adData;
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    @Nullable
    public IComplianceInfo getComplianceInfo() {
        // A record without a placement yields null, so callers must handle a missing compliance
        // object.
        AdPlacement placement = adData.getAdPlacement();
        if (placement != null) {
            return new ComplianceInfo(placement.getAppName(), placement.getAppVersion(),
                    placement.getDeveloperName(), placement.getPrivacyUrl(),
                    placement.getPermissionUrl(), placement.getPermissionMap(),
                    placement.getFunctionDescUrl(), placement.getRecordNumber());
        }
        return null;
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // The value is put again on each call, so the map follows the record. An empty or null
        // value leaves any earlier entry unchanged.
        if (!TextUtils.isEmpty(adData.getTrackExt())) extraInfo.put("trackExt", this.adData.getTrackExt());
        return extraInfo;
    }

    @Override
    public List<String> getGroupImageUrls() {
        return adData.getGroupImageUrls();
    }

    @Override
    public String getImageUrl() {
        return adData.getImageUrl();
    }

    @Override
    public int getInteractionType() {
        return adData.getInteractionType();
    }

    @Override
    public String getLogoUrl() {
        return adData.getLogoUrl();
    }

    @Override
    public int getMaterialType() {
        return adData.getMaterialType();
    }

    @Override
    public double getPrice() {
        return adData.getPrice();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public VideoInfo getVideoInfo() {
        return adData.getVideoInfo();
    }

    @Override
    public NativeVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setDownloadListener(FenvezoUnionDownloadListener listener) {
        // Only stored in the inherited field; this class does not pass it on to the video view.
        downloadListener = listener;
    }

    @Override
    public void setNativeVideoAdListener(BaseVideoAdListener videoAdListener) {
        // With no view, the listener is dropped and nothing else happens.
        if (getVideoView() != null) {
            getVideoView().setNativeVideoAdListener(videoAdListener);
        }
    }

    @Override
    public void setVideoMute(boolean muted) {
        if (videoView != null) videoView.setVideoMute(muted);
    }
}
