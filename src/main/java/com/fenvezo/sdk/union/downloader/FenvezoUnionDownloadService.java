/*
 * Handles notification actions for download tasks. Each start intent carries a d_task_id extra and
 * an action that maps to open-or-install, pause, resume or delete on DownloadListenerHub. Delete
 * also removes the task's notification, and the service stops itself after every command.
 */
package com.fenvezo.sdk.union.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvezo.sdk.union.DownloadReporter;

/**
 * 下载通知上的操作：安装、暂停、继续、删除
 */
public class FenvezoUnionDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String taskId = intent == null ? null : intent.getStringExtra("d_task_id");
        if (taskId != null) {
            DownloadListenerHub hub = DownloadListenerHub.getInstance();
            // String.valueOf turns a null action into the text null, which falls to the default
            // branch instead of throwing inside the switch.
            switch (String.valueOf(intent.getAction())) {
                case "fenvezo.union.intent.action.TO_INSTALL":
                    hub.openOrInstallTask(taskId);
                    break;
                case "fenvezo.union.intent.action.PAUSE_TASK":
                    hub.pauseTask(taskId);
                    break;
                case "fenvezo.union.intent.action.RESUME_TASK":
                    hub.resumeTask(taskId);
                    break;
                case "fenvezo.union.intent.action.DOWNLOAD_DELETE":
                    hub.cancelTask(taskId);
                    DownloadReporter.getInstance().cancelNotification(taskId);
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        // Not sticky, so the system does not recreate the service with a null intent after the
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
