/*
 * Video ad lifecycle callbacks. Load, start and complete carry the ad; errors give a code and a
 * message; progress gives the current position and the total duration.
 */
package com.fenvezo.sdk.union.base.listener;

import com.fenvezo.sdk.union.api.IFenvezoUnionAd;

public interface BaseVideoAdListener {

    // 视频加载成功
    void onVideoLoad(IFenvezoUnionAd adData);

    // 视频出错
    void onVideoError(int code, String errMsg);

    // 视频开始播放
    void onVideoAdStartPlay(IFenvezoUnionAd adData);

    // 视频播放完成
    void onVideoAdComplete(IFenvezoUnionAd adData);

    // 视频播放进度更新
    void onProgressUpdate(long currPos, long totalDuration);

}
