/*
 * Coordinates app package downloads: it keeps the table of live download jobs, caps how many run
 * at once, and turns each job's lifecycle callbacks into task store updates, notifications,
 * placement tracker callbacks and listener calls. Public controller methods (start, resume, pause,
 * cancel, open) look tasks up in the task store and either create a job through startJob or act on
 * an already finished file. Jobs report back through the DownloadJob.Listener methods, most of
 * which post their work onto the shared executor. The end-state handlers (canceled, completed,
 * paused, failed) call removeJob, which frees a running slot and starts the next queued job.
 * Receivers registered in the constructor forward connectivity changes and package installs back
 * to this object, and the job bookkeeping state is guarded by synchronizing on this instance.
 */
package com.fenvezo.sdk.union.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.fenvezo.sdk.union.AdPlacement;
import com.fenvezo.sdk.union.FenvezoInitProvider;
import com.fenvezo.sdk.union.DefaultTaskExecutor;
import com.fenvezo.sdk.union.DownloadController;
import com.fenvezo.sdk.union.DownloadEvent;
import com.fenvezo.sdk.union.DownloadJob;
import com.fenvezo.sdk.union.DownloadReporter;
import com.fenvezo.sdk.union.DownloadStateListener;
import com.fenvezo.sdk.union.DownloadTask;
import com.fenvezo.sdk.union.DownloadTaskQueue;
import com.fenvezo.sdk.union.DownloadTaskStore;
import com.fenvezo.sdk.union.HttpDownloadJob;
import com.fenvezo.sdk.union.TaskCallback;
import com.fenvezo.sdk.union.TaskExecutor;
import com.fenvezo.sdk.union.util.AppUtil;
import com.fenvezo.sdk.union.util.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务调度中心
 */
class DownloadDispatcher implements DownloadJob.Listener, DownloadController, FenvezoDownloadInstallReceiver.InstallEventListener {
    /**
     * Upper bound on jobs started at once, checked by startJob and startNextJob: with the default
     * of 2, a third task started while two are running is queued until one of them reaches an end
     * state. Changing it only affects later admission checks.
     */
    public int maxTaskCount = 2;

    /**
     * Every job created by startJob, keyed by task key, whether running or queued; an entry stays
     * until removeJob runs, or until pause or cancel pulls a still-waiting job out.
     */
    private ConcurrentHashMap<String, DownloadJob> jobs;//下载任务
    /**
     * FIFO of jobs created while all slots were full; it is a plain LinkedList, so it is only
     * touched inside methods or blocks synchronized on this.
     */
    private Queue<DownloadJob> waitingJobs;//等待执行的任务
    /**
     * Read by the paused and failed handlers to choose their short path; startJob resets it to
     * false on every start.
     */
    private volatile boolean active = false; //标记正在下载过程的状态
    /**
     * Incremented each time a job is started and decremented in removeJob whenever the key is
     * still present in jobs.
     */
    private volatile int runningCount;  //正在下载中的任务的个数
    private TaskExecutor executor;
    private DownloadTaskQueue taskQueue;
    private DownloadTaskStore taskStore;
    private DownloadStateListener listener;

    /**
     * Needs the application context from the init provider, so that provider must already be set
     * up; the task queue, and the store built on it, share the executor that runs the callbacks.
     */
    public DownloadDispatcher(DownloadStateListener listener) {
        Context context = FenvezoInitProvider.getAppContext();
        this.listener = listener;
        this.executor = new DefaultTaskExecutor();
        this.jobs = new ConcurrentHashMap<>();
        this.waitingJobs = new LinkedList<>();
        this.taskQueue = new DownloadTaskQueue(executor);
        this.taskStore = new DownloadTaskStore(taskQueue);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Two separate receiver instances are registered, one per filter, and both forward their
        // events to this dispatcher.
        context.registerReceiver(new FenvezoDownloadInstallReceiver(this), networkFilter);
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, and a filter with no data scheme
        // would not match them.
        installFilter.addDataScheme("package");
        context.registerReceiver(new FenvezoDownloadInstallReceiver(this), installFilter);
    }

    @Override
    public void onNetworkAvailable(boolean isNetworkConnected) {
        // 网络变化时不做处理
    }

    @Override
    public void onPackageAdded(final String packageName, final long longVersionCode) {
        // The installed package name is used directly as the task key; installs of packages with
        // no stored task are ignored.
        DownloadTask task = taskStore.findTaskByKey(packageName);
        if (task != null) {
            notifyInstalled(task.getPlacement());
            taskStore.saveTask(task);
            DownloadReporter.getInstance().cancelNotification(task.getKey());
            if (listener != null) {
                listener.onInstalled(packageName, longVersionCode, task.getKey());
            }
        }
    }

    /**
     * Only sets the event's progress to 100; it does not touch the store, the listener or the job.
     */
    public void pauseEvent(DownloadEvent event) {
        event.setProgress(100);
    }


    @Override
    public void onDownloadCanceled(final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    notifyCanceled(task.getPlacement());
                    taskStore.saveTask(task);
                    DownloadReporter.getInstance().cancelNotification(event.getKey());
                    if (listener != null) {
                        listener.onIdle(event);
                    }
                }
                // Runs even when the event has no task, so the slot is always released and the
                // next waiting job gets a chance.
                removeJob(event.getKey());
            }
        });
    }

    @Override
    public void onDownloadProgress(@NonNull final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    // Progress does not call removeJob, so the job keeps its running slot.
                    taskStore.updateProgress(event);
                    if (listener != null) {
                        listener.onProgress(event);
                    }
                    DownloadReporter.getInstance().showDownloadingNotification(task);
                }
            }
        });
    }

    @Override
    public void onDownloadDeleted(final DownloadEvent event) {
        // Unlike the other handlers this runs synchronously on the caller's thread and never calls
        // removeJob.
        DownloadTask task = event.getTask();
        if (task == null) {
            return;
        }
        taskStore.updateEvent(event);
        if (listener != null) {
            listener.onRemoved(event);
        }
        // Cancels the notification by task id, whereas the other handlers use the task key.
        DownloadReporter.getInstance().cancelNotification(task.getId());
    }

    /**
     * 下载完成，开始安装
     * @param event
     */
    @Override
    public void onDownloadCompleted(final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    notifyCompleted(task.getPlacement());
                    taskStore.saveEvent(event);
                    if (listener != null) {
                        listener.onFinished(event);
                    }
                    DownloadReporter.getInstance().showDownloadedNotification(task);
                    // The installer is launched after the store, listener and notification are
                    // updated, from the executor thread.
                    openInstaller(task);
                }
                removeJob(event.getKey());
            }
        });
    }

    @Override
    public void onDownloadWaiting(@NonNull final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    taskStore.updateEvent(event);
                    if (listener != null) {
                        listener.onWaiting(event);
                    }
                    DownloadReporter.getInstance().showWaitingNotification(task);
                }
            }
        });
    }

    @Override
    public void onDownloadStarted(final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task == null) {
                    return;
                }
                AdPlacement item = task.getPlacement();
                // isNewTask chooses between the started and resumed tracker callbacks.
                if (task.isNewTask()) {
                    notifyStarted(item);
                } else {
                    notifyResumed(item);
                }
                // onDownloadRunning posts another runnable, so the running state is recorded in a
                // later executor turn.
                onDownloadRunning(event);
            }
        });
    }

    @Override
    public void onDownloadPaused(@NonNull final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    notifyPaused(task.getPlacement());
                    // While active is set, a pause is reduced to progress 100 and removal: no
                    // store update, listener call or notification.
                    if (active) {
                        pauseEvent(event);
                        // The return skips the removeJob at the end, so the job is removed exactly
                        // once.
                        removeJob(event.getKey());
                        return;
                    }
                    taskStore.markPaused(event);
                    if (listener != null) {
                        listener.onPaused(event);
                    }
                    DownloadReporter.getInstance().showPausedNotification(task);
                }
                removeJob(event.getKey());
            }
        });
    }

    @Override
    public void onDownloadRunning(@NonNull final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    taskStore.markRunning(event);
                    if (listener != null) {
                        listener.onDownloading(event);
                    }
                    DownloadReporter.getInstance().showDownloadingNotification(task);
                }
            }
        });
    }

    @Override
    public void onDownloadFailed(final DownloadEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = event.getTask();
                if (task != null) {
                    // The store is marked failed before the active check, unlike the paused
                    // handler, which updates the store only after it.
                    taskStore.markFailed(event);
                    if (active) {
                        pauseEvent(event);
                        removeJob(event.getKey());
                        return;
                    }
                    if (listener != null) {
                        listener.onFailed(event);
                    }
                    DownloadReporter.getInstance().showFailedNotification(task);
                }
                removeJob(event.getKey());
            }
        });
    }


    @Override
    public DownloadTask findTask(String key) {
        return taskStore.findTask(key);
    }

    @Override
    public void cancelTask(String key) {
        DownloadJob job = jobs.get(key);
        if (job == null) {
            DownloadTask task = taskStore.findTask(key);
            if (task != null) {
                // With no live job, a stored task still gets a synthetic event with status code
                // 107 fed through the cancel handler, so store, listener and notification are
                // updated.
                DownloadEvent event = new DownloadEvent(task, 107);
                onDownloadCanceled(event);
            }
            return;
        }
        synchronized (this) {
            // A job still waiting was never started; removing it from both collections here means
            // that when its cancel reports back, removeJob finds no entry and leaves runningCount
            // unchanged.
            if (waitingJobs.remove(job)) {
                jobs.remove(key);
            }
        }
        // A running job stays in jobs; its own cancel callback removes it and frees the slot.
        job.cancel();
    }

    @Override
    public void resumeTask(String key) {
        DownloadTask task = taskStore.findTask(key);
        if (task != null) {
            // An already installed app is opened instead of downloaded again.
            if(AppUtil.isAppInstalled(task.getPackageName())) {
                AppUtil.openApp(FenvezoInitProvider.getAppContext(), task.getPackageName());
                return;
            }
            startJob(task);
        }
    }

    @Override
    public void pauseTask(String key) {
        DownloadJob job = jobs.get(key);
        // Unlike cancelTask, there is no fallback for a stored task without a live job.
        if (job == null) {
            return;
        }
        synchronized (this) {
            if (waitingJobs.remove(job)) {
                jobs.remove(key);
            }
        }
        job.pause();
    }

    /**
     * 不一定开始下载，可能已经下载完成
     * 需要更新事件状态
     * @param adPlacement
     */
    @Override
    public void startTask(AdPlacement adPlacement) {
        if (adPlacement == null) {
            return;
        }
        if(AppUtil.isAppInstalled(adPlacement.getPackageName())) {
            AppUtil.openApp(FenvezoInitProvider.getAppContext(), adPlacement.getPackageName());
            return;
        }
        // findPair yields whether the task was just created, plus the task itself.
        Pair<Boolean, DownloadTask> results = taskStore.findPair(adPlacement);
        if (results != null) {
            boolean isNewTask = ((Boolean) results.first).booleanValue();
            DownloadTask task = (DownloadTask) results.second;
            // A finished file skips downloading; finishInstall replays started and completed
            // tracker callbacks only for a new task.
            if (task.isCompleted()) {
                finishInstall(task, isNewTask);
            } else {
                startJob(task);
            }
        }
    }

    @Override
    public void openOrInstallTask(String key) {
        DownloadTask task = taskStore.findTask(key);
        // Unknown or unfinished tasks are ignored.
        if (task != null && task.isCompleted()) {
            // AppUtil decides from package name and version code whether installing makes sense;
            // otherwise the installed app is opened.
            if (AppUtil.isAppInstallable(FenvezoInitProvider.getAppContext(), task.getPackageName(), task.getVersionCode())) {
                openInstaller(task);
            } else {
                AppUtil.openApp(FenvezoInitProvider.getAppContext(), task.getPackageName());
            }
        }
    }

    private void openInstaller(DownloadTask task) {
        Context context = FenvezoInitProvider.getAppContext();
        // The tracker hears onInstallStarted before the intent is tried, so it fires even if
        // launching fails.
        notifyInstallStarted(task.getPlacement());
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            File file = task.getFile();
            // Required because the activity is started from the application context rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile throws when no provider matches this authority or the file lies
            // outside the provider's configured paths; that lands in the catch below.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fenvezo.union.FILE_PROVIDER", file);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch failures are only printed; no listener or tracker hears about them.
            System.out.println("安装错误------>" + e.getMessage());
        }
    }

    private void finishInstall(final DownloadTask task, final boolean isNewTask) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isNewTask) {
                    notifyStarted(task.getPlacement());
                    notifyCompleted(task.getPlacement());
                }
                // Builds an event with status code 108 and stores it as onDownloadCompleted does,
                // but shows no downloaded notification and leaves the job table alone.
                DownloadEvent event = new DownloadEvent(task, 108);
                taskStore.saveEvent(event);
                if (listener != null) {
                    listener.onFinished(event);
                }
                openInstaller(task);
            }
        });
    }

    /**
     * 开始下载工作
     * @param task
     */
    private synchronized void startJob(DownloadTask task) {

        if (task == null) {
            return;
        }
        String key = task.getKey();
        // Every start clears active, so later paused or failed events take the full reporting
        // path.
        active = false;
        try{
            DownloadJob job = jobs.get(key);
            // A job is created only when none exists for the key. Example: with runningCount 2 and
            // maxTaskCount 2, the new job goes to waitingJobs instead of starting.
            if (job == null) {
                job = new HttpDownloadJob(task, taskQueue, executor, this);
                jobs.put(key, job);
                if (runningCount < maxTaskCount) {
                    job.start();
                    runningCount++;
                } else {
                    waitingJobs.offer(job);
                }
                // The event with status code 102 is posted for started and queued jobs alike, on
                // the executor after job.start has been called.
                DownloadEvent event = new DownloadEvent(task, 102);
                onDownloadWaiting(event);
            } else {
                // An existing job for the key is not restarted; only the waiting queue is
                // advanced.
                startNextJob();
            }
        } catch(Throwable throwable){

        }

    }

    /**
     * 设置runningCount--
     * @param packageName
     */
    private synchronized void removeJob(String packageName) {
        // Receives the event key; any key still present in jobs decrements runningCount.
        DownloadJob job = jobs.get(packageName);
        if (job != null) {
            //移除task
            job = jobs.remove(packageName);
            //移除job
            waitingJobs.remove(job);
            runningCount--;
        }
        // Runs even for an unknown key, so the queue is always given a chance to advance.
        startNextJob();
    }

    /**
     * 开始下载工作 确认能不能启动下载
     */
    private synchronized void startNextJob() {
        try{
            // Starts at most one queued job per call, so each freed slot admits one waiting job.
            if (runningCount < maxTaskCount) {
                Log.i("DownloadDispatcher: ", "startWorker mRunningCount < mMaxTaskCount，do download work");
                // poll removes the head from the queue, but the job stays in jobs until removeJob.
                DownloadJob worker = waitingJobs.poll();
                if (worker == null) {
                    Log.e("DownloadDispatcher: ", "startWorker return when worker == null");
                    return;
                }
                worker.start();
                runningCount++;
            }
        } catch (Throwable throwable) {

        }
    }


    /**
     * Each tracker helper skips the call when the placement, its holder or its tracker is null, so
     * tasks without a placement still update the store and listener.
     */
    private void notifyInstalled(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onInstalled();
            }
        }
    }

    private void notifyInstallStarted(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onInstallStarted();
            }
        }
    }

    private void notifyCompleted(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }

    private void notifyPaused(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onPaused();
            }
        }
    }

    private void notifyResumed(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onResumed();
            }
        }
    }

    private void notifyCanceled(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onCanceled();
            }
        }
    }

    /**
     * Used both for real download starts and when finishInstall replays the start of a task whose
     * file was already complete.
     */
    private void notifyStarted(AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getHolder() != null) {
            TaskCallback callback = adPlacement.getHolder().getTracker();
            if (callback != null) {
                callback.onStarted();
            }
        }
    }

}
