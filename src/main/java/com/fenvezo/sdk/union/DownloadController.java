/*
 * Controls download tasks from start to install; startTask takes an ad placement, and every other
 * call finds its task by the string key.
 */
package com.fenvezo.sdk.union;

/**
 * 下载任务的控制接口，任务以key（下载地址）区分
 */
public interface DownloadController {

    void startTask(AdPlacement adPlacement);

    DownloadTask findTask(String key);

    void pauseTask(String key);

    void resumeTask(String key);

    void cancelTask(String key);

    void openOrInstallTask(String key);
}
