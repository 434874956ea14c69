/*
 * Maps an integer type key to a class-name string for one source id and app id, held in a
 * SparseArray. Instances come from three places: parseFromJson, which validates JSON and falls
 * back to built-in tables; create, which uses only the built-in tables and also records alias and
 * priority; and the public constructor, which checks nothing. Readers look up entries with
 * getFirstPath (key 0) or getPath.
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallPath {
    public String getAppId() {
        return appId;
    }

    public long getId() {
        return id;
    }

    public SparseArray<String> getPaths() {
        return paths;
    }

    private long id;
    private String appId;
    /**
     * alias and priority are set only by create; objects from parseFromJson or the public
     * constructor keep null and 0.
     */
    private String alias;
    private long priority;
    private SparseArray<String> paths;

    private CallPath() {
    }

    public CallPath(long id, String appId, SparseArray<String> paths) {
        this.id = id;
        this.appId = appId;
        this.paths = paths;
    }

    /**
     * In the built-in tables, key 0 holds an initializer class name, and parseFromJson rejects
     * results that lack key 0.
     */
    @Nullable
    public String getFirstPath() {
        if (paths != null) {
            return paths.get(0);
        }
        return null;
    }

    /**
     * Returns null both when paths is null and when the key is absent.
     */
    @Nullable
    public String getPath(int type) {
        if (paths != null) {
            return paths.get(type);
        }
        return null;
    }


    @Nullable
    public static CallPath parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // A missing id becomes -1 and is rejected, as is an empty appId.
            long id = json.optLong("id", -1);
            String appId = json.optString("appId");
            if (id < 0 || TextUtils.isEmpty(appId)) {
                return null;
            }
            // An absent callPaths array makes length() throw, which the catch below turns into a
            // null result.
            JSONArray callPaths = json.optJSONArray("callPaths");
            SparseArray<String> paths = new SparseArray<>();
            int n = callPaths.length();
            for (int i = 0; i < n; i++) {
                JSONObject pathJson = callPaths.optJSONObject(i);
                if(pathJson==null){
                    continue;
                }
                // Entries with a negative or missing type, or an empty path, are skipped; a
                // repeated type overwrites the earlier path because SparseArray.put replaces it.
                int type = pathJson.optInt("type",-1);
                String path = pathJson.optString("path");
                if (type < 0 || TextUtils.isEmpty(path)) {
                    continue;
                }
                paths.put(type, path);
            }
            // The built-in tables apply only when no usable entry was parsed; for example, id 34
            // with an empty callPaths array gets six entries, keys 0 to 5. When no built-in table
            // exists for the id either, the method ends up returning null.
            if(paths.size()<=0){
                paths = defaultPathsFor(id);
            }
            // Key 0 is required: JSON that gives only type 2 passes the previous check but is
            // rejected here because paths.get(0) is null.
            if (paths.size()<=0 || TextUtils.isEmpty(paths.get(0))) {
                return null;
            }
            CallPath channel = new CallPath();
            channel.id = id;
            channel.appId = appId;
            channel.paths = paths;
            return channel;
        } catch (Throwable ignored) {

        }
        return null;
    }


    @Nullable
    public static CallPath create(long id, String appId, String alias, int priority) {
        SparseArray<String> paths = defaultPathsFor(id);
        if (TextUtils.isEmpty(appId) || paths == null||paths.size()<=0) {
            return null;
        }
        CallPath channel = new CallPath();
        channel.id = id;
        channel.appId = appId;
        channel.alias = alias;
        channel.priority = priority;
        channel.paths = paths;
        return channel;
    }


    @Nullable
    private static SparseArray<String> defaultPathsFor(long id) {
        if (id < 0) {
            return null;
        }
        SparseArray<String> paths = new SparseArray<>();
        if (id == 32) {
            paths.put(0, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduMediationInitializer");
            paths.put(1, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduSplashAdLoader");
            paths.put(2, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduBannerAdLoader");
            paths.put(3, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduInterstitialAdLoader");
            paths.put(4, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduNativeAdLoader");
            paths.put(5, "com.fenvezo.sdk.bidding.mediation.baidu.BaiduRewardVideoAdLoader");
        }
        else if (id == 34) {
            paths.put(0, "com.fenvezo.sdk.bidding.mediation.gdt.GdtMediationInitializer");
            paths.put(1, "com.fenvezo.sdk.bidding.mediation.gdt.GdtSplashAdLoader");
            paths.put(2, "com.fenvezo.sdk.bidding.mediation.gdt.GdtBannerAdLoader");
            paths.put(3, "com.fenvezo.sdk.bidding.mediation.gdt.GdtInterstitialAdLoader");
            paths.put(4, "com.fenvezo.sdk.bidding.mediation.gdt.GdtNativeAdLoader");
            paths.put(5, "com.fenvezo.sdk.bidding.mediation.gdt.GdtRewardVideoAdLoader");
        }
        else if (id == 57) {
            paths.put(0, "com.fenvezo.sdk.bidding.mediation.pangle.PangleMediationInitializer");
            paths.put(1, "com.fenvezo.sdk.bidding.mediation.pangle.PangleSplashAdLoader");
            paths.put(2, "com.fenvezo.sdk.bidding.mediation.pangle.PangleBannerAdLoader");
            paths.put(3, "com.fenvezo.sdk.bidding.mediation.pangle.PangleInterstitialAdLoader");
            paths.put(4, "com.fenvezo.sdk.bidding.mediation.pangle.PangleNativeAdLoader");
            paths.put(5, "com.fenvezo.sdk.bidding.mediation.pangle.PangleRewardVideoAdLoader");
        }
        else if (id == 85) {
            paths.put(0, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiMediationInitializer");
            paths.put(1, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiSplashAdLoader");
            paths.put(2, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiBannerAdLoader");
            paths.put(3, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiInterstitialAdLoader");
            paths.put(4, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiNativeAdLoader");
            paths.put(5, "com.fenvezo.sdk.bidding.mediation.kwai.KwaiRewardVideoAdLoader");
        }
        else if (id == 0) {
            paths.put(0, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdMediationInitializer");
            paths.put(1, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdSplashAdLoader");
            paths.put(2, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdBannerAdLoader");
            paths.put(3, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdInterstitialAdLoader");
            paths.put(4, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdNativeAdLoader");
            paths.put(5, "com.fenvezo.sdk.bidding.mediation.adroiad.AdroidAdRewardVideoAdLoader");
        }
        return paths.size() > 0 ? paths : null;
    }


}
