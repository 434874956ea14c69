/*
 * Wraps one ad JSON object. Scalar fields are read from the JSON on every getter call, while the
 * nested app, video, creative and platform objects are parsed once in the constructor into helper
 * objects. A missing sub-object leaves its field null, so callers must null-check getPlacement,
 * getVideoInfo, getCreative and getPlatformInfo. The tracker is created on every construction.
 * Subclasses read their own extra keys through the protected json.
 */
package com.fenvezo.sdk.union;

import android.text.TextUtils;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据基类：服务端返回的 ads 数组中的一条
 */
public class AdItem {

    protected JSONObject json;
    private SDKInitConfig config;
    private BaseAdRequest request;
    private AdPlacement placement;
    private VideoInfo videoInfo;
    private Creative creative;
    private PlatformInfo platformInfo;
    private TaskCallback tracker;

    public AdItem(JSONObject json, SDKInitConfig config, BaseAdRequest request) {
        // A null input becomes an empty object, so every opt getter below returns its default
        // instead of throwing.
        this.json = json == null ? new JSONObject() : json;
        this.config = config;
        this.request = request;
        JSONObject app = this.json.optJSONObject("app");
        if (app != null) {
            // Passes this before construction has finished; AdPlacement only stores the reference,
            // so it is complete once this constructor returns.
            placement = new AdPlacement(app, this);
        }
        JSONObject video = this.json.optJSONObject("video");
        if (video != null) {
            videoInfo = new VideoInfo(video);
        }
        JSONObject creativeJson = this.json.optJSONObject("creative");
        if (creativeJson != null) {
            creative = new Creative(creativeJson);
        }
        JSONObject platform = this.json.optJSONObject("platform");
        if (platform != null) {
            platformInfo = new PlatformInfo(platform);
        }
        // Created after all parsing, so the item it receives already has every sub-object set.
        tracker = new TaskCallback(this);
    }

    /**
     * 有广告id，且有可展示的素材
     */
    public boolean isValid() {
        // Example: adId "a1" with no imageUrl but a video object is valid. With an adId but
        // neither image nor video the item is invalid, and BannerAdLoader.createAd returns null
        // for it.
        return !TextUtils.isEmpty(getAdId())
                && (!TextUtils.isEmpty(getImageUrl()) || videoInfo != null);
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public String getSlotId() {
        // Uses the request's slot id when the JSON has no slotId, and an empty string when there
        // is no request either.
        return json.optString("slotId", request == null ? "" : request.getSlotId());
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    /**
     * 1 浏览落地页，2 下载
     */
    public int getInteractionType() {
        return json.optInt("interactionType");
    }

    public boolean isDownload() {
        // Only 2 counts as a download; 1, a missing value (0) or any other number does not.
        return getInteractionType() == 2;
    }

    public double getPrice() {
        // A missing or non-numeric price yields 0.
        return json.optDouble("price", 0);
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }

    public String getLogoUrl() {
        return json.optString("logoUrl");
    }

    public String getTrackExt() {
        return json.optString("trackExt");
    }

    public String getDeepLink() {
        return json.optString("deepLink");
    }

    public String getLandingUrl() {
        return json.optString("landingUrl");
    }

    public String getWxAppId() {
        return json.optString("wxAppId");
    }

    public String getWxMiniProgramId() {
        return json.optString("wxMiniProgramId");
    }

    public String getWxMiniProgramPath() {
        return json.optString("wxMiniProgramPath");
    }

    public String getWxMiniProgramType() {
        return json.optString("wxMiniProgramType");
    }

    public SDKInitConfig getConfig() {
        return config;
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public Creative getCreative() {
        return creative;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public TaskCallback getTracker() {
        return tracker;
    }

    /**
     * Turns a JSON array into strings and returns an empty list for a null array; each non-string
     * element becomes its text through optString.
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Read-only view over the creative sub-object; each getter re-reads the JSON.
     */
    public static class Creative {
        private JSONObject json;

        Creative(JSONObject json) {
            this.json = json;
        }

        public String getCreativeId() {
            return json.optString("creativeId");
        }

        public String getCreativeType() {
            return json.optString("creativeType");
        }
    }

    /**
     * Read-only view over the platform sub-object.
     */
    public static class PlatformInfo {
        private JSONObject json;

        PlatformInfo(JSONObject json) {
            this.json = json;
        }

        public String getPlatformName() {
            return json.optString("platformName");
        }
    }
}
