/*
 * Holds the app sub-object of a download ad. App metadata is read from the JSON on demand, while
 * the seven tracking-URL lists are built once in the constructor and the same list instances are
 * returned afterwards. The download address has two layers: setClickPosition rebuilds downloadUrl
 * from the raw JSON value with click coordinates, and setDstLink overrides both. getKey always
 * reads the raw value, so the task key stays stable however the address is rewritten.
 */
package com.fenvezo.sdk.union;

import android.text.TextUtils;
import android.util.Pair;

import com.fenvezo.sdk.union.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载类广告的应用信息、下载地址与下载/安装上报链接
 */
public class AdPlacement {

    private JSONObject json;
    private AdItem holder;
    /**
     * Target link from the click id response; when it is non-empty it wins over downloadUrl.
     */
    private String dstLink;
    /**
     * Starts as the raw JSON value and is replaced on each setClickPosition call.
     */
    private String downloadUrl;
    private List<TrackingUrl> downloadStartUrls;
    private List<TrackingUrl> downloadFinishUrls;
    private List<TrackingUrl> downloadPauseUrls;
    private List<TrackingUrl> downloadResumeUrls;
    private List<TrackingUrl> installStartUrls;
    private List<TrackingUrl> installFinishUrls;
    private List<TrackingUrl> openUrls;

    public AdPlacement(JSONObject json, AdItem holder) {
        this.json = json;
        this.holder = holder;
        downloadUrl = json.optString("downloadUrl");
        downloadStartUrls = trackingUrls("downloadStartUrls");
        downloadFinishUrls = trackingUrls("downloadFinishUrls");
        downloadPauseUrls = trackingUrls("downloadPauseUrls");
        downloadResumeUrls = trackingUrls("downloadResumeUrls");
        installStartUrls = trackingUrls("installStartUrls");
        installFinishUrls = trackingUrls("installFinishUrls");
        openUrls = trackingUrls("openUrls");
    }

    /**
     * Wraps each string of the named array in a TrackingUrl; a missing key gives an empty list,
     * never null.
     */
    private List<TrackingUrl> trackingUrls(String name) {
        List<TrackingUrl> list = new ArrayList<>();
        for (String url : AdItem.strings(json.optJSONArray(name))) {
            list.add(new TrackingUrl(url));
        }
        return list;
    }

    public AdItem getHolder() {
        return holder;
    }

    /**
     * 下载任务的key：下载地址
     */
    public String getKey() {
        // Reads the JSON instead of the downloadUrl field, so the key doesn't change after
        // setClickPosition or setDstLink.
        return json.optString("downloadUrl");
    }

    public String getClickUrl() {
        return json.optString("clickUrl");
    }

    /**
     * 点击id接口返回了目标链接时用它下载，否则用替换了点击坐标的下载地址
     */
    public String getDownloadUrl() {
        // Example: after setDstLink with a non-empty link that link is returned; after
        // setDstLink(null) or with an empty string, the coordinate-filled downloadUrl is returned
        // again.
        return TextUtils.isEmpty(dstLink) ? downloadUrl : dstLink;
    }

    public void setDstLink(String dstLink) {
        this.dstLink = dstLink;
    }

    public void setClickPosition(int width, int height, float downX, float downY, float upX, float upY) {
        // Always starts from the raw JSON address, not the current field, so repeated calls never
        // build on an already rewritten URL.
        downloadUrl = StringUtil.getApkUrl(json.optString("downloadUrl"), width, height, downX, downY, upX, upY);
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public String getAppVersion() {
        return json.optString("versionName");
    }

    /**
     * Same key as getAppVersion.
     */
    public String getVersionName() {
        return json.optString("versionName");
    }

    public long getVersionCode() {
        return json.optLong("versionCode");
    }

    public String getMd5() {
        return json.optString("md5");
    }

    public long getSize() {
        return json.optLong("size");
    }

    public String getDeveloperName() {
        return json.optString("developer");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getUpdateDate() {
        return json.optString("updateDate");
    }

    public String getPrivacyPolicy() {
        return json.optString("privacyUrl");
    }

    /**
     * Same key as getPrivacyPolicy.
     */
    public String getPrivacyUrl() {
        return json.optString("privacyUrl");
    }

    /**
     * Returns the permission URL, not a description, and reads the same key as getPermissionUrl.
     */
    public String getPermissionsInfo() {
        return json.optString("permissionUrl");
    }

    public String getPermissionUrl() {
        return json.optString("permissionUrl");
    }

    public String getFunctionDescUrl() {
        return json.optString("functionDescUrl");
    }

    public String getRecordNumber() {
        return json.optString("recordNumber");
    }

    /**
     * Builds a new LinkedHashMap on each call, keeping the JSON object's key order. A missing
     * object gives an empty map, and non-string values are turned into text by optString.
     */
    public Map<String, String> getPermissions() {
        Map<String, String> map = new LinkedHashMap<>();
        JSONObject permissions = json.optJSONObject("permissions");
        if (permissions != null) {
            for (Iterator<String> keys = permissions.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, permissions.optString(key));
            }
        }
        return map;
    }

    public Map<String, String> getPermissionMap() {
        return getPermissions();
    }

    /**
     * 截图：first 为类型（0 为图片），second 为地址
     */
    public List<Pair<Integer, String>> getImages() {
        // Every entry is tagged type 0, and a missing array gives an empty list.
        List<Pair<Integer, String>> images = new ArrayList<>();
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                images.add(new Pair<>(0, array.optString(i)));
            }
        }
        return images;
    }

    /**
     * Each getter returns the mutable list built in the constructor, so a change made by one
     * caller is seen by every later caller.
     */
    public List<TrackingUrl> getDownloadStartUrls() {
        return downloadStartUrls;
    }

    public List<TrackingUrl> getDownloadFinishUrls() {
        return downloadFinishUrls;
    }

    public List<TrackingUrl> getDownloadPauseUrls() {
        return downloadPauseUrls;
    }

    public List<TrackingUrl> getDownloadResumeUrls() {
        return downloadResumeUrls;
    }

    public List<TrackingUrl> getInstallStartUrls() {
        return installStartUrls;
    }

    public List<TrackingUrl> getInstallFinishUrls() {
        return installFinishUrls;
    }

    public List<TrackingUrl> getOpenUrls() {
        return openUrls;
    }
}
