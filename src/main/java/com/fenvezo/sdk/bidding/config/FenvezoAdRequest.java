/*
 * Holds the settings of one ad request and is filled only through the nested Builder, which writes
 * straight into a single FenvezoAdRequest and returns that same instance from build. Fields start
 * with defaults: scenario "default", size -1 by -1, portrait, timeout -1, voice on, autoplay on
 * WiFi and download confirmation on mobile. Several setters keep the current value when they are
 * given null, blank or non-positive input.
 */
package com.fenvezo.sdk.bidding.config;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.StringUtil2;
import com.fenvezo.sdk.bidding.constant.DownloadConfirmPolicy;
import com.fenvezo.sdk.bidding.constant.VideoAutoPlayPolicy;

import java.util.Map;

/**
 * <p>
 * 广告请求信息
 * <p>
 */
public class FenvezoAdRequest {
    /**
     * Numeric codes for the ad kinds; -1 marks an unknown type.
     */
    public static int AD_TYPE_UNKNOWN = -1;
    public static int AD_TYPE_SPLASH = 1;
    public static int AD_TYPE_BANNER = 2;
    public static int AD_TYPE_INTERSTITIAL = 3;
    public static int AD_TYPE_NATIVE = 4;
    public static int AD_TYPE_REWARD_VIDEO = 5;

    private String scenarioId = "default";
    private String slotId;
    /**
     * -1 means no size was set; setAdSizeInDp stores whatever pair it gets, including zero or
     * negative values.
     */
    private int adWidthInDp = -1;
    private int adHeightInDp = -1;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Stays -1 unless a positive timeout is set.
     */
    private int timeoutInMills = -1;
    private boolean videoVoiceOn = true;
    private VideoAutoPlayPolicy videoAutoPlayPolicy = VideoAutoPlayPolicy.WIFI;
    private DownloadConfirmPolicy downloadConfirmPolicy = DownloadConfirmPolicy.MOBILE;
    private Map<String, Object> extraParam;

    public int getAdHeightInDp() {
        return adHeightInDp;
    }

    public int getAdWidthInDp() {
        return adWidthInDp;
    }

    public DownloadConfirmPolicy getDownloadConfirmPolicy() {
        return downloadConfirmPolicy;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getTimeoutInMills() {
        return timeoutInMills;
    }

    public VideoAutoPlayPolicy getVideoAutoPlayPolicy() {
        return videoAutoPlayPolicy;
    }

    public boolean isVideoVoiceOn() {
        return videoVoiceOn;
    }

    /**
     * 构建AdRequest的构建器
     */
    public static class Builder {
        private FenvezoAdRequest request;

        /**
         * The slot id is the only value required up front, and it is stored without validation.
         */
        public Builder(@NonNull String slotId) {
            request = new FenvezoAdRequest();

            request.slotId = slotId;
        }

        /**
         * Returns the object the Builder keeps writing to, so a setter called after build still
         * changes the request already returned.
         */
        public FenvezoAdRequest build() {
            return request;
        }

        public Builder setAdSizeInDp(int widthInDp, int heightInDp) {
            request.adWidthInDp = widthInDp;
            request.adHeightInDp = heightInDp;
            return this;
        }

        public Builder setDownloadConfirmPolicy(@NonNull DownloadConfirmPolicy downloadConfirmPolicy) {
            if (downloadConfirmPolicy != null) {
                request.downloadConfirmPolicy = downloadConfirmPolicy;
            }
            return this;
        }

        /**
         * Null keeps the previous map; a non-null map is stored by reference.
         */
        public Builder setExtraParam(@Nullable Map<String, Object> extraParam) {
            if (extraParam != null) {
                request.extraParam = extraParam;
            }
            return this;
        }

        public Builder setOrientation(int orientation) {
            request.orientation = orientation;
            return this;
        }

        /**
         * Only values that StringUtil2.isNotBlank accepts replace the id; anything else keeps
         * "default" or the last accepted id.
         */
        public Builder setScenarioId(String scenarioId) {
            if (StringUtil2.isNotBlank(scenarioId)) {
                request.scenarioId = scenarioId;
            }
            return this;
        }

        /**
         * A value of zero or below leaves the timeout unchanged; for example, setTimeoutInMills(0)
         * keeps -1.
         */
        public Builder setTimeoutInMills(int timeoutInMills) {
            if (timeoutInMills > 0) {
                request.timeoutInMills = timeoutInMills;
            }
            return this;
        }

        /**
         * Unlike setDownloadConfirmPolicy, this setter has no null check, so null is stored as
         * given.
         */
        public Builder setVideoAutoPlayPolicy(@NonNull VideoAutoPlayPolicy videoAutoPlayPolicy) {
            request.videoAutoPlayPolicy = videoAutoPlayPolicy;
            return this;
        }

        public Builder setVideoVoiceOn(boolean voiceOn) {
            request.videoVoiceOn = voiceOn;
            return this;
        }
    }
}
