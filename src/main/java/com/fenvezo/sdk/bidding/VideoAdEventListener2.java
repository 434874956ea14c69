/*
 * Callback contract for video ads, covering load, show, click, close and error events plus
 * playback start, completion, playback errors and progress updates.
 */
package com.fenvezo.sdk.bidding;

public interface VideoAdEventListener2 {

    /**
     * 广告加载回调
     */
    void callVideoLoad();

    /**
     * 广告展示回调
     */
    void callAdShow();

    /**
     * 广告点击回调
     */
    void callAdClick();

    /**
     * 广告关闭回调
     */
    void callAdClose();

    /**
     * 广告错误回调
     */
    void callAdError(int code, String msg);

    /**
     * 开始播放回调
     */
    void callVideoAdStartPlay();

    /**
     * 播放完成回调
     */
    void callVideoAdComplete();

    /**
     * 播放错误回调
     */
    void callVideoError(int code, String msg);

    /**
     * 播放进度回调
     */
    void callProgressUpdate(long process, long duration);
}
