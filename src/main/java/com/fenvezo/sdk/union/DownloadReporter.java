/*
 * Posts one custom-layout notification per download task and redraws it as the task moves through
 * the waiting, downloading, paused, failed and downloaded states. A lazily created singleton holds
 * the application context, the notification manager and one NotificationCompat.Builder that every
 * show method reuses. Buttons and taps become PendingIntents aimed at FenvezoUnionDownloadService,
 * each carrying an action string and the task id under d_task_id. Every state posts under the task
 * id's hashCode, so each call replaces the task's previous notification, and cancelNotification
 * removes it.
 */
package com.fenvezo.sdk.union;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fenvezo.sdk.union.downloader.FenvezoUnionDownloadService;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.UnitUtil;

public class DownloadReporter
{
    /**
     * Created on the first getInstance call and kept for the life of the process; nothing in this
     * class resets it.
     */
    private static DownloadReporter instance;
    private Context appContext;
    private NotificationManager notificationManager;
    /**
     * One builder is shared by all tasks and states. Any property a show method does not set keeps
     * its value from the previous call, so each method sets the same full list of fields.
     */
    private NotificationCompat.Builder notificationBuilder;
    
    /**
     * The app context comes from FenvezoInitProvider, so this must not run before that provider has
     * a context.
     */
    private DownloadReporter() {
        this.appContext = FenvezoInitProvider.getAppContext();
        this.initNotificationChannel();
    }
    
    public void showDownloadedNotification(final DownloadTask downloadTask) {
        int n;
        // From API 31 on, a PendingIntent needs an explicit mutability flag, so the value is
        // FLAG_IMMUTABLE (67108864). Below that it is FLAG_UPDATE_CURRENT (134217728), so an
        // existing PendingIntent with the same request code and intent gets the new extras.
        if (Build.VERSION.SDK_INT >= 31) {
            n = 67108864;
        }
        else {
            n = 134217728;
        }
        final RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), R.layout.fenvezo_union_layout_download_notification);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_title, (CharSequence)downloadTask.getName());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_size, (CharSequence)UnitUtil.getDisplayFileSize(downloadTask.getTotalSize()));
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_state, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_state_downloaded));
        // 8 is View.GONE, so a finished download collapses its progress bar. The button gets 4,
        // View.INVISIBLE, which keeps its space but shows nothing.
        remoteViews.setViewVisibility(R.id.fenvezo_union_download_notification_progress, 8);
        remoteViews.setViewVisibility(R.id.fenvezo_union_download_notification_button, 4);
        // Tapping the finished notification sends TO_INSTALL with the task id to the service.
        // Because setAutoCancel(true) is set below, that tap also dismisses the notification.
        final Intent intent = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent.setAction("fenvezo.union.intent.action.TO_INSTALL");
        intent.putExtra("d_task_id", downloadTask.getId());
        // The notification id and the PendingIntent request code are both the task id's hashCode,
        // so this replaces whatever notification the task showed before. Ids whose hashes collide
        // share one notification slot.
        this.notificationManager.notify(downloadTask.getId().hashCode(), this.getBuilder().setContentIntent(PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent, n)).setWhen(System.currentTimeMillis()).setTicker((CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_ticker_downloaded, new Object[] { downloadTask.getName() })).setSmallIcon(this.appContext.getApplicationInfo().icon).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setContent(remoteViews).setCustomHeadsUpContentView(remoteViews).setStyle((NotificationCompat.Style)new NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(true).setAutoCancel(true).build());
    }
    
    public void showDownloadingNotification(final DownloadTask downloadTask) {
        // Unlike the other show methods, which build on the caller's thread, this one hands its
        // work to CustomThreadUtil.runOnUIThread.
        CustomThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                int n;
                if (Build.VERSION.SDK_INT >= 31) {
                    n = 67108864;
                }
                else {
                    n = 134217728;
                }
                final RemoteViews remoteViews = new RemoteViews(DownloadReporter.this.appContext.getPackageName(), R.layout.fenvezo_union_layout_download_notification);
                remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_title, (CharSequence)downloadTask.getName());
                // The size line reads downloaded/total, with each side formatted by
                // UnitUtil.getDisplayFileSize.
                remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_size, (CharSequence)new StringBuilder().append(UnitUtil.getDisplayFileSize(downloadTask.getDownloadedSize())).append("/").append(UnitUtil.getDisplayFileSize(downloadTask.getTotalSize())).toString());
                remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_state, (CharSequence)DownloadReporter.this.appContext.getString(R.string.fenvezo_union_download_notification_state_downloading));
                // The maximum is fixed at 100, so getProgress is drawn as a percentage. The bar is
                // determinate because the last argument is false.
                remoteViews.setProgressBar(R.id.fenvezo_union_download_notification_progress, 100, downloadTask.getProgress(), false);
                remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_button, (CharSequence)DownloadReporter.this.appContext.getString(R.string.fenvezo_union_download_notification_button_pause));
                final Intent intent = new Intent(DownloadReporter.this.appContext, (Class)FenvezoUnionDownloadService.class);
                intent.setAction("fenvezo.union.intent.action.PAUSE_TASK");
                intent.putExtra("d_task_id", downloadTask.getId());
                // The pause button and the body tap share the request code hash(id) but carry
                // different actions. Intent matching compares actions, so they stay two distinct
                // PendingIntents rather than one replacing the other.
                remoteViews.setOnClickPendingIntent(R.id.fenvezo_union_download_notification_button, PendingIntent.getService(DownloadReporter.this.appContext, downloadTask.getId().hashCode(), intent, n));
                final Intent intent2 = new Intent(DownloadReporter.this.appContext, (Class)FenvezoUnionDownloadService.class);
                intent2.setAction("fenvezo.union.intent.action.DOWNLOAD_DELETE");
                intent2.putExtra("d_task_id", downloadTask.getId());
                intent2.putExtra("d_task_name", downloadTask.getName());
                // Tapping the body sends DOWNLOAD_DELETE with the id and name.
                // setAutoCancel(false) keeps the notification in place while the task is
                // unfinished.
                DownloadReporter.this.notificationManager.notify(downloadTask.getId().hashCode(), DownloadReporter.this.getBuilder().setContentIntent(PendingIntent.getService(DownloadReporter.this.appContext, downloadTask.getId().hashCode(), intent2, n)).setWhen(System.currentTimeMillis()).setTicker((CharSequence)DownloadReporter.this.appContext.getString(R.string.fenvezo_union_download_notification_ticker_downloading, new Object[] { downloadTask.getName() })).setSmallIcon(DownloadReporter.this.appContext.getApplicationInfo().icon).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setContent(remoteViews).setCustomHeadsUpContentView(remoteViews).setStyle((NotificationCompat.Style)new NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(true).setAutoCancel(false).build());
            }
        });
    }
    
    /**
     * Uses the same layout and intents as the downloading state, but shows the waiting label. The
     * bar shows current progress and the button still offers pause.
     */
    public void showWaitingNotification(final DownloadTask downloadTask) {
        int n;
        if (Build.VERSION.SDK_INT >= 31) {
            n = 67108864;
        }
        else {
            n = 134217728;
        }
        final RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), R.layout.fenvezo_union_layout_download_notification);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_title, (CharSequence)downloadTask.getName());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_size, (CharSequence)new StringBuilder().append(UnitUtil.getDisplayFileSize(downloadTask.getDownloadedSize())).append("/").append(UnitUtil.getDisplayFileSize(downloadTask.getTotalSize())).toString());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_state, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_state_waiting));
        remoteViews.setProgressBar(R.id.fenvezo_union_download_notification_progress, 100, downloadTask.getProgress(), false);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_button, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_button_pause));
        final Intent intent = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent.setAction("fenvezo.union.intent.action.PAUSE_TASK");
        intent.putExtra("d_task_id", downloadTask.getId());
        remoteViews.setOnClickPendingIntent(R.id.fenvezo_union_download_notification_button, PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent, n));
        final Intent intent2 = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent2.setAction("fenvezo.union.intent.action.DOWNLOAD_DELETE");
        intent2.putExtra("d_task_id", downloadTask.getId());
        intent2.putExtra("d_task_name", downloadTask.getName());
        this.notificationManager.notify(downloadTask.getId().hashCode(), this.getBuilder().setContentIntent(PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent2, n)).setWhen(System.currentTimeMillis()).setTicker((CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_ticker_waiting, new Object[] { downloadTask.getName() })).setSmallIcon(this.appContext.getApplicationInfo().icon).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setContent(remoteViews).setCustomHeadsUpContentView(remoteViews).setStyle((NotificationCompat.Style)new NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(true).setAutoCancel(false).build());
    }
    
    /**
     * Swaps the pause button for resume, which sends RESUME_TASK. The body tap still sends
     * DOWNLOAD_DELETE.
     */
    public void showPausedNotification(final DownloadTask downloadTask) {
        int n;
        if (Build.VERSION.SDK_INT >= 31) {
            n = 67108864;
        }
        else {
            n = 134217728;
        }
        final RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), R.layout.fenvezo_union_layout_download_notification);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_title, (CharSequence)downloadTask.getName());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_size, (CharSequence)new StringBuilder().append(UnitUtil.getDisplayFileSize(downloadTask.getDownloadedSize())).append("/").append(UnitUtil.getDisplayFileSize(downloadTask.getTotalSize())).toString());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_state, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_state_paused));
        remoteViews.setProgressBar(R.id.fenvezo_union_download_notification_progress, 100, downloadTask.getProgress(), false);
        // The bar is filled first and then set to 4, View.INVISIBLE, so it keeps its place in the
        // layout without being drawn.
        remoteViews.setViewVisibility(R.id.fenvezo_union_download_notification_progress, 4);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_button, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_button_resume));
        final Intent intent = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent.putExtra("d_task_id", downloadTask.getId());
        intent.setAction("fenvezo.union.intent.action.RESUME_TASK");
        remoteViews.setOnClickPendingIntent(R.id.fenvezo_union_download_notification_button, PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent, n));
        final Intent intent2 = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent2.setAction("fenvezo.union.intent.action.DOWNLOAD_DELETE");
        intent2.putExtra("d_task_id", downloadTask.getId());
        intent2.putExtra("d_task_name", downloadTask.getName());
        this.notificationManager.notify(downloadTask.getId().hashCode(), this.getBuilder().setContentIntent(PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent2, n)).setWhen(System.currentTimeMillis()).setTicker((CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_ticker_paused, new Object[] { downloadTask.getName() })).setSmallIcon(this.appContext.getApplicationInfo().icon).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setContent(remoteViews).setCustomHeadsUpContentView(remoteViews).setStyle((NotificationCompat.Style)new NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(true).setAutoCancel(false).build());
    }
    
    /**
     * Cancels by s.hashCode(), so s must be the same task id string the show methods used, or the
     * ids will not match.
     */
    public void cancelNotification(final String s) {
        this.notificationManager.cancel(s.hashCode());
    }
    
    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * instances.
     */
    public static synchronized DownloadReporter getInstance() {
        if (DownloadReporter.instance == null) {
            DownloadReporter.instance = new DownloadReporter();
        }
        return DownloadReporter.instance;
    }
    
    /**
     * Puts the failed label in the size slot and sets both the state text and the progress bar to
     * View.GONE. The button sends RESUME_TASK as in the paused state, and the ticker uses the same
     * string as the paused state.
     */
    public void showFailedNotification(final DownloadTask downloadTask) {
        int n;
        if (Build.VERSION.SDK_INT >= 31) {
            n = 67108864;
        }
        else {
            n = 134217728;
        }
        final RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), R.layout.fenvezo_union_layout_download_notification);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_title, (CharSequence)downloadTask.getName());
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_size, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_state_failed));
        remoteViews.setViewVisibility(R.id.fenvezo_union_download_notification_state, 8);
        remoteViews.setViewVisibility(R.id.fenvezo_union_download_notification_progress, 8);
        remoteViews.setTextViewText(R.id.fenvezo_union_download_notification_button, (CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_button_resume));
        final Intent intent = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent.putExtra("d_task_id", downloadTask.getId());
        intent.setAction("fenvezo.union.intent.action.RESUME_TASK");
        remoteViews.setOnClickPendingIntent(R.id.fenvezo_union_download_notification_button, PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent, n));
        final Intent intent2 = new Intent(this.appContext, (Class)FenvezoUnionDownloadService.class);
        intent2.setAction("fenvezo.union.intent.action.DOWNLOAD_DELETE");
        intent2.putExtra("d_task_id", downloadTask.getId());
        intent2.putExtra("d_task_name", downloadTask.getName());
        this.notificationManager.notify(downloadTask.getId().hashCode(), this.getBuilder().setContentIntent(PendingIntent.getService(this.appContext, downloadTask.getId().hashCode(), intent2, n)).setWhen(System.currentTimeMillis()).setTicker((CharSequence)this.appContext.getString(R.string.fenvezo_union_download_notification_ticker_paused, new Object[] { downloadTask.getName() })).setSmallIcon(this.appContext.getApplicationInfo().icon).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setContent(remoteViews).setCustomHeadsUpContentView(remoteViews).setStyle((NotificationCompat.Style)new NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(true).setAutoCancel(false).build());
    }
    
    /**
     * Returns the single shared builder; no new builder is made for each notification.
     */
    private NotificationCompat.Builder getBuilder() {
        return this.notificationBuilder;
    }
    
    private void initNotificationChannel() {
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager)this.appContext.getSystemService("notification");
        // Notification channels exist from API 26, and there the builder must name the channel id
        // for its notifications to post into it.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 4 is IMPORTANCE_HIGH, and vibration and lights are switched off for the
            // channel. Recreating a channel that already exists leaves the user's settings for it
            // in place.
            final NotificationChannel channel = new NotificationChannel("FenveZoUnion", "FenveZoUnion", 4);
            channel.enableVibration(false);
            channel.enableLights(false);
            this.notificationManager.createNotificationChannel(channel);
            this.notificationBuilder = new NotificationCompat.Builder(this.appContext, "FenveZoUnion");
        }
        else {
            // Below API 26 the builder is made without a channel, and channel settings do not
            // apply.
            this.notificationBuilder = new NotificationCompat.Builder(this.appContext);
        }
    }
    
}
