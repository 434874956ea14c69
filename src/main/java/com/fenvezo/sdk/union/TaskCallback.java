/*
 * Sends ad event reports as fire-and-forget HTTP GETs. Playback and show events pick a URL array
 * by event name from the tracking object in the ad JSON, while most download and install events
 * read URL lists from the ad's placement. send swaps the size macros for the last values given to
 * reportSize and enqueues each request on the shared OkHttp client. Failures are only logged and
 * never reach the caller, so reportSize must come before report or reportClick if the macros
 * should carry real sizes.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.Log;
import com.fenvezo.sdk.union.util.StringUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告事件上报：按事件取 tracking 中的链接，替换宏后发出 GET
 */
public class TaskCallback {

    private final AdItem adItem;
    /**
     * Both stay 0 until reportSize is called, so earlier reports put 0 into __WIDTH__ and
     * __HEIGHT__.
     */
    private int width;
    private int height;

    public TaskCallback(AdItem adItem) {
        this.adItem = adItem;
    }

    private List<String> urls(String event) {
        JSONObject tracking = adItem.json.optJSONObject("tracking");
        // A missing tracking object or event key passes null to AdItem.strings.
        return AdItem.strings(tracking == null ? null : tracking.optJSONArray(event));
    }

    private void send(List<String> urls) {
        for (String url : urls) {
            // For example, after reportSize(640, 360), a URL ending in w=__WIDTH__&h=__HEIGHT__
            // becomes w=640&h=360.
            String target = url.replace("__WIDTH__", width + "").replace("__HEIGHT__", height + "");
            // A malformed URL makes the request builder throw; the catch logs it and the loop goes
            // on with the next URL.
            try {
                AdHttp.getClient().newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("track failed: " + target);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is never read, and closing the response releases its connection
                        // back to OkHttp.
                        response.close();
                    }
                });
            } catch (Throwable e) {
                Log.d("track url invalid: " + target);
            }
        }
    }

    private void sendTracking(List<TrackingUrl> urls) {
        List<String> list = new ArrayList<>();
        for (TrackingUrl url : urls) {
            list.add(url.getUrl());
        }
        send(list);
    }

    public void reportSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 曝光
    public void report() {
        send(urls("show"));
    }

    public void reportClick(ClickPath path) {
        // Click URLs first pass through StringUtil.getTrackUrls with the press and lift
        // coordinates from the ClickPath; send then applies the size macros.
        send(StringUtil.getTrackUrls(urls("click"), path.mPressXY[0], path.mPressXY[1], path.mLiftXY[0], path.mLiftXY[1]));
    }

    public void onVideoLoad() {
        send(urls("videoLoad"));
    }

    public void onVideoStart() {
        send(urls("videoStart"));
    }

    public void onVideoComplete() {
        send(urls("videoComplete"));
    }

    public void onVideoError(int code, String msg) {
        send(urls("videoError"));
    }

    public void onProgress50() {
        send(urls("videoProgress50"));
    }

    public void onProgress70() {
        send(urls("videoProgress70"));
    }

    public void onStarted() {
        // These placement-based events send nothing when the ad has no placement.
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getDownloadStartUrls());
    }

    public void onPaused() {
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getDownloadPauseUrls());
    }

    public void onResumed() {
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getDownloadResumeUrls());
    }

    public void onCanceled() {
        send(urls("downloadCancel"));
    }

    public void onCompleted() {
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getDownloadFinishUrls());
    }

    public void onInstallStarted() {
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getInstallStartUrls());
    }

    public void onInstalled() {
        if (adItem.getPlacement() != null) sendTracking(adItem.getPlacement().getInstallFinishUrls());
    }
}
