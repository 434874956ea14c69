/*
 * When the config value forbid_invalidte_download_file_install equals 1, handleFailedDownload
 * deletes the file named by the download info and makes a further call with it through h. It then
 * posts to the main thread a failure toast and onFailed on the matching registered task, if any.
 * With the flag off or no info it does nothing; a failed delete is logged and the rest still runs.
 */
package com.fenvezo.ads.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.h;

import java.io.File;

public class DownloadFailureHandler {
    public static volatile DownloadFailureHandler instance;
    /// 主线程handler
    public Handler mainHandler = null;

    /**
     * instance is volatile, so the second null check inside the lock sees a fully published
     * object.
     */
    public static DownloadFailureHandler getInstance() {
        //双重校验（Double Check）
        if (instance == null) {
            synchronized (DownloadFailureHandler.class) {
                if (instance == null) {
                    instance = new DownloadFailureHandler();
                }
            }
        }
        return instance;
    }

    /// 删除已下载的文件并提示下载失败
    public void handleFailedDownload(final Context context, com.ss.android.socialbase.downloader.h.b downloadInfo) {
        if (!isForbidInvalidInstall()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        try {
            File file = new File(downloadInfo.mk(), downloadInfo.gb());
            if (file.isFile() && file.exists()) {
                //删除原文件
                file.delete();
            }
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.mq.d(e);
        }
        /// 切换到UI主线程
        if (mainHandler == null) {
            // Created on the first failure and reused by later ones.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        final String taskId = downloadInfo.tc();
        h.hc(context).tc(downloadInfo.h());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadGlobalConfig.getUiFactory().showToast(3, DownloadGlobalConfig.getContext(), null, "下载失败，请重试！", null, 0);
                DownloadTask task = DownloadTaskRegistry.getInstance().getTask(taskId);
                if (task != null) {
                    task.onFailed();
                }
            }
        });
    }

    ///禁止接收无效安装包
    public boolean isForbidInvalidInstall() {
        return DownloadGlobalConfig.getConfig().optInt("forbid_invalidte_download_file_install", 0) == 1;
    }
}
