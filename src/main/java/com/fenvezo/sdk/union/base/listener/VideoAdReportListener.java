/*
 * Video playback milestones for reporting, with fixed 50% and 70% callbacks in place of raw
 * progress; no callback carries the ad.
 */
package com.fenvezo.sdk.union.base.listener;

public interface VideoAdReportListener {

    // 视频加载成功
    void onVideoLoad();

    // 视频播放完成
    void onVideoAdComplete();

    // 视频出错
    void onVideoError(int errInt, String errString);

    // 视频开始播放
    void onVideoAdStartPlay();

    // 视频播放到50%
    void onProgressUpdate50();

    // 视频播放到70%
    void onProgressUpdate70();
}
