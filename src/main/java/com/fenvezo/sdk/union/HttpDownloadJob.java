/*
 * Runs one HTTP download as a small state machine driven by DownloadJob calls and ChunkListener
 * callbacks. start either reuses chunk records saved in taskStorage or, when none exist, runs a
 * ConnectTask whose result feeds startChunks, which splits the length into chunks, saves them and
 * calls startTransfer. startTransfer checks free space, then launches one ChunkDownloader per
 * chunk on the executor and tracks it in activeChunkTasks. Chunk callbacks remove tasks as they
 * stop; when the last one leaves, the job verifies and renames the temp file, or reports cancel,
 * pause or failure to listener through the shared statusReporter. Once cancel, pause, fail or
 * finishing clears the running flag, progress and completion callbacks are dropped.
 */
package com.fenvezo.sdk.union;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpDownloadJob implements DownloadJob, ChunkListener {
    /**
     * Numeric job state; each value is written next to the listener call it pairs with, e.g. 105
     * before onDownloadStarted and 109 before onDownloadFailed. Volatile so writes made on
     * executor threads are seen by callers of cancel and pause.
     */
    private volatile int state;
    private List<ChunkTask> activeChunkTasks;//下载中的分段任务集合
    private String taskId;//下载任务的taskId
    private List<ChunkInfo> chunks;//该任务的分段信息
    private DownloadTask taskConfig;
    private DownloadTaskQueue taskStorage;
    private TaskExecutor executor;
    private DownloadJob.Listener listener;
    /**
     * One event object reused for every listener call; each path updates its state, bytes or error
     * before passing it on, so the listener always receives the same instance with the latest
     * values.
     */
    private DownloadEvent statusReporter;
    /**
     * Single gate shared by cancel, pause, fail and finishTask: whichever clears it first wins,
     * and checkInvalidated reads it before any transfer work.
     */
    private AtomicBoolean running;

    /**
     * Smoothed speed, not a fraction: each progress report averages it with the newest
     * bytes-per-millisecond sample.
     */
    private float progress;
    /**
     * Time of the last progress report, first set when transfer starts; the 900 ms throttle
     * measures from it.
     */
    private long startTimeMillis;
    /**
     * Downloaded byte total at the previous progress report, used as the baseline for the next
     * speed sample; it is not the file length.
     */
    private long contentLength;
    private Random random = new Random();
    /**
     * Only set on the path where start found no saved chunks, so the 103 branches of cancel, pause
     * and fail rely on that path having run.
     */
    private ConnectTask connectTask;
    private ConnectCallback connectCallback;

    /**
     * Starts in state 102 with the same value in statusReporter; running starts true so the first
     * control call can claim it.
     */
    public HttpDownloadJob(DownloadTask taskConfig, DownloadTaskQueue taskStorage, TaskExecutor executor,
                           DownloadJob.Listener listener) {
        running = new AtomicBoolean(true);
        error = null;
        activeChunkTasks = new ArrayList<>();
        chunks = new ArrayList<>();
        progress = 0;
        startTimeMillis = 0;
        contentLength = 0;
        taskId = taskConfig.getTaskId();
        this.taskConfig = taskConfig;
        this.taskStorage = taskStorage;
        this.executor = executor;
        this.listener = listener;
        this.state = 102;
        statusReporter = new DownloadEvent(taskConfig, 102);
    }

    /**
     * Last failure passed to fail, forwarded to each chunk task still at state 102 or 105.
     */
    private FenvezoError error = null;


    /**
     * Does its heavy work off the caller's thread, through either the connect task or
     * executor.submit, so it returns before any transfer begins.
     */
    @Override
    public void start() {
        // Creates the target directory first so chunk writers and the later rename have a place to
        // write.
        File destDir = taskConfig.getDirectory();
        if (!destDir.exists()){
            destDir.mkdirs();
        }
        //完整文件长度不存在
        List<ChunkInfo> chunkList = taskStorage.getChunks(taskId);
        // No saved chunks means the length and range support are unknown, so a connect request
        // must run before any chunk can be planned.
        if (chunkList == null || chunkList.isEmpty()) {
            state = 103;
            statusReporter.setState(state);
            this.listener.onDownloadWaiting(statusReporter);

            Log.i("Worker : ", "the file length wasn't saved ,so begin connect task");

            // onConnected hands the reported length and multi flag to startChunks; onConnectFailed
            // reports failure through failConnect without touching running.
            connectCallback = new ConnectCallback() {
                @Override
                public void onConnecting() {
                }

                @Override
                public void onConnected(long tlen, boolean isMulti) {
                    Log.d("OnDownloadedConnected: len=" + tlen + ", isMulti=" + isMulti);
                    startChunks(tlen, isMulti);
                }

                @Override
                public void onConnectFailed(DownloadError error) {
                    Log.e("Worker : ", "onConnectFailed DownloadException，errorMsg = " + error.getMessage());
                    failConnect(error);
                }
            };

            connectTask = new ConnectTask(taskConfig, connectCallback);
            executor.executeConnect(connectTask);
        } else {
            state = 102;
            statusReporter.setState(state);
            // A lone chunk that cannot resume is restarted from zero, and the byte count is zeroed
            // both in the task and in the reported event so progress starts over.
            if (chunkList.size() == 1 && !chunkList.get(0).isResumable()) {
                taskConfig.setDownloadedBytes(0);
                taskConfig.reset();
                statusReporter.setDownloadedBytes(0);
                chunkList.get(0).reset();
            }

            // When the task as a whole is not resumable every chunk is reset as well, not only a
            // lone one.
            boolean isContinue = taskConfig.isResumable();
            for (ChunkInfo chunk : chunkList) {
                if (!isContinue){
                    chunk.reset();
                }
                this.chunks.add(chunk);
                // Each reused chunk gets the current request and transfer settings and temp path,
                // the same setup startChunks gives newly planned chunks.
                chunk.applyConfig(taskConfig.getRequestConfig());
                chunk.applyConfig(taskConfig.getTransferConfig());
                chunk.setFilePath(taskConfig.getTempFile().getAbsolutePath());
            }
            this.listener.onDownloadWaiting(statusReporter);
            // startTransfer runs on the executor because it checks disk space and spawns chunk
            // tasks.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    startTransfer();
                }
            });
        }
    }

    /**
     * Only the first of cancel, pause and fail gets past the compareAndSet; later calls return at
     * once.
     */
    @Override
    public void cancel() {
        if (!running.compareAndSet(true, false)) {
            return;
        }
        synchronized (this) {
            switch (state) {
                case 104:
                // In 102 and 104 no chunk task is running yet, so the cancel is reported right
                // away and the task record removed.
                case 102:
                    statusReporter.setState(107);
                    taskStorage.removeTask(taskId);
                    listener.onDownloadCanceled(statusReporter);
                    state = 107;
                    break;
                // 103 means the connect task is in flight, so it is cancelled before the task
                // record is removed.
                case 103:
                    synchronized (this) {
                        connectTask.cancel();
                    }
                    taskStorage.removeTask(taskId);
                    statusReporter.setState(107);
                    listener.onDownloadCanceled(statusReporter);
                    state = 107;
                    break;
                // While chunks run, cancellation is only requested here; the state change to 107
                // and onDownloadCanceled come from onChunkCancelled once the last chunk task
                // reports back.
                case 105:
                    List<ChunkTask> tasks = null;
                    if (activeChunkTasks != null && !activeChunkTasks.isEmpty()) {
                        // Iterating a copy keeps the loop stable if a chunk's cancel reenters this
                        // object and removes itself from activeChunkTasks, which the reentrant
                        // monitor allows.
                        tasks = new ArrayList();
                        tasks.addAll(activeChunkTasks);
                    } else {
                        return;
                    }
                    for (ChunkTask t : tasks) {
                        t.cancel();
                    }
                    break;
            }
        }
    }


    /**
     * Mirrors cancel but reports onDownloadPaused and, unlike cancel, leaves the task record in
     * taskStorage.
     */
    @Override
    public void pause() {
        synchronized (this) {
            if (!running.compareAndSet(true, false)) {
                return;
            }
            switch (state) {
                case 104:
                case 102:
                    statusReporter.setState(106);
                    listener.onDownloadPaused(statusReporter);
                    state = 106;
                    break;
                case 103:
                    synchronized (this) {
                        connectTask.pause();
                    }
                    statusReporter.setState(106);
                    listener.onDownloadPaused(statusReporter);
                    state = 106;
                    break;
                // For running chunks the final pause report comes from onChunkPaused after the
                // last one stops.
                case 105:

                    List<ChunkTask> tasks = null;
                    if (activeChunkTasks != null && !activeChunkTasks.isEmpty()) {
                        tasks = new ArrayList();
                        tasks.addAll(activeChunkTasks);
                    } else {
                        return;
                    }
                    for (ChunkTask t : tasks) {
                        t.pause();
                    }

                    break;
            }
        }
    }

    // true while the job has not been cancelled, paused or failed
    private boolean checkInvalidated() {
        return running.compareAndSet(true, true);
    }


    /**
     * Reached from start or startChunks on an executor thread, after chunks has been fully built
     * by either caller.
     */
    private void startTransfer() {

        if (!checkInvalidated()) {
            Log.e("Worker : ", "checkInvalidated() == false");
            return;
        }
        // requires the file length plus 20 MB of free space
        FenvezoError error = StorageUtils.checkAvailableSpace(taskConfig.getLength() + 20971520L, taskConfig.getDirectory().getAbsolutePath());
        // A space failure sets 109 and the error on statusReporter and reports it; no chunk task
        // is created.
        if (!error.isOk()) {
            this.statusReporter.setState(109);
            this.statusReporter.setError(error);
            this.listener.onDownloadFailed(statusReporter);
            return;
        }
        // The whole launch holds the lock so a chunk callback, which is synchronized too, cannot
        // see activeChunkTasks half filled and decide the job is done.
        synchronized (this) {
            state = 105;
            statusReporter.setState(state);
            this.listener.onDownloadStarted(statusReporter);
            startTimeMillis = SystemClock.uptimeMillis();
            Iterator<ChunkInfo> it = chunks.listIterator();
            while (it.hasNext()) {
                ChunkDownloader task = new ChunkDownloader(it.next(), this, taskStorage);
                // Each task is added before it is executed, so its own callback finds it in the
                // list.
                activeChunkTasks.add(task);
                executor.execute(task);
            }
        }
    }


    /**
     * Throttles progress reports to one per 900 ms or more; the computation runs later via
     * executor.post with the now and interval captured here.
     */
    @Override
    public synchronized void onChunkProgress(@NonNull ChunkTask task, @NonNull ChunkInfo info) {
        if (!checkInvalidated()) {
            return;
        }
        //回调延时
        long now = SystemClock.elapsedRealtime();
        long interval = Math.abs(now - startTimeMillis);
        if (interval >= 900) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    long downloadedbytes = sumChunkLengths();
                    statusReporter.setState(105);
                    statusReporter.setDownloadedBytes(downloadedbytes);
                    float speed = 0;
                    if (contentLength == 0) {
                        speed = random.nextFloat() * 100;
                    } else {
                        // Speed is bytes gained since the last report per elapsed millisecond;
                        // e.g. 50,000 bytes over 1,000 ms gives 50.
                        speed = (downloadedbytes - contentLength) * 1.0f / interval;
                    }
                    // Averaging with the previous value smooths jumps: a previous 40 and a new 60
                    // give 50.
                    progress = (progress + speed) / 2;
                    statusReporter.setSpeed(progress);
                    // Both baselines move to this report so the next sample measures only the new
                    // interval.
                    startTimeMillis = now;
                    contentLength = downloadedbytes;
                    listener.onDownloadProgress(statusReporter);
                }
            });
        }
    }

    /**
     * Ignored once running is cleared, so a chunk finishing after cancel or pause cannot trigger
     * verification.
     */
    @Override
    public synchronized void onChunkComplete(@NonNull ChunkTask task, @NonNull ChunkInfo info){
        if (!checkInvalidated()) {
            return;
        }
        onChunkFinished(task, info);
    }

    /**
     * Total across all chunks, finished ones included, since chunks is only ever added to and
     * tasks leave only activeChunkTasks.
     */
    private long sumChunkLengths() {
        long sum = 0;
        Iterator<ChunkInfo> it = chunks.iterator();
        while (it.hasNext()) {
            sum += it.next().getDownloadedBytes();
        }
        return sum;
    }

    /**
     * Completion only happens when the last active task is removed; earlier finishes just shrink
     * the list, and nothing is done unless the temp file exists.
     */
    private void onChunkFinished(ChunkTask task, ChunkInfo chunkInfo) {
        if (!checkInvalidated()) {
            return;
        }
        activeChunkTasks.remove(task);
        if (activeChunkTasks.isEmpty()) {
            File originalFile = taskConfig.getTempFile();
            if (originalFile.exists()) {
                // The temp file is verified before the rename so a download that fails the check
                // never reaches the target name.
                FenvezoError md5Status = taskConfig.verifyFile();
                if (md5Status.isOk()) {
                    File destFile = taskConfig.getTargetFile();
                    // renameTo signals failure by returning false, so the boolean decides between
                    // finishTask and a rename failure.
                    if (originalFile.renameTo(destFile)) {
                        finishTask();
                    } else {
                        failWith(new DownloadError(-30003, "Rename failed"));
                    }
                } else {
                    failWith(md5Status);
                }
            }
        }
    }




    /**
     * Has no running check, since cancel clears running before chunks report back; the last report
     * sets 107 and marks the task cancelled in storage.
     */
    @Override
    public synchronized void onChunkCancelled(@NonNull ChunkTask task, @NonNull ChunkInfo info){
        activeChunkTasks.remove(task);
        if (activeChunkTasks.isEmpty()){
            state = 107;
            taskStorage.cancelTask(taskId);
            statusReporter.setState(107);
            listener.onDownloadCanceled(statusReporter);
        }
    }

    @Override
    public synchronized void onChunkEnded(@NonNull ChunkTask task, @NonNull ChunkInfo info){
        activeChunkTasks.remove(task);
        if (activeChunkTasks.isEmpty()){
            state =201;
            statusReporter.setState(201);
            statusReporter.setDownloadedBytes(sumChunkLengths());
            listener.onDownloadPaused(statusReporter);
        }
    }

    @Override
    public synchronized void onChunkPaused(@NonNull ChunkTask task, @NonNull ChunkInfo info){
        activeChunkTasks.remove(task);
        if (activeChunkTasks.isEmpty()){
            state =106;
            statusReporter.setState(106);
            statusReporter.setDownloadedBytes(sumChunkLengths());
            listener.onDownloadPaused(statusReporter);
        }
    }

    /**
     * Public failure entry; in state 105 it sends no report itself and only asks chunk tasks at
     * 102 or 105 to fail.
     */
    public void fail(FenvezoError e)
    {
        if (!running.compareAndSet(true, false)) return;
        error = e;
        synchronized(this)
        {
            switch(state)
            {
                case 102:
                    statusReporter.setState(109);
                    listener.onDownloadFailed(statusReporter);
                    state = 109;
                    break;
                case 103:
                    synchronized (this) {
                        connectTask.cancel();
                    }
                    taskStorage.removeTask(taskId);
                    statusReporter.setState(109);
                    listener.onDownloadCanceled(statusReporter);
                    state = 109;
                    break;
                case 105:
                    if (activeChunkTasks == null || activeChunkTasks.isEmpty())
                        return;

                    for(ChunkTask t : activeChunkTasks)
                    {
                        if(t.getState() == 105 ||
                                t.getState() == 102
                        )
                        {
                            t.fail(error);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * While chunks are active it first fails the rest through fail and empties the list, so later
     * chunk callbacks find no work left; the failure is reported even when running was already
     * cleared.
     */
    @Override
    public synchronized void onFailed(FenvezoError e)
    {
        if(!activeChunkTasks.isEmpty())
        {
            fail(e);
            activeChunkTasks.clear();
        }

        statusReporter.setState(109);
        statusReporter.setError(e);
        // Error -30007 also resets the reported byte count to zero.
        if(e.getCode() == -30007)
        {
            statusReporter.setDownloadedBytes(0);
        }
        listener.onDownloadFailed(statusReporter);
    }

    /**
     * Reports first, then clears running so no later progress or completion callback can follow
     * the failure report.
     */
    private void failWith(FenvezoError e)
    {
        this.onFailed(e);
        this.running.compareAndSet(true, false);
    }

    /**
     * Called from the connect callback's failure path; it sets 109 and reports under the lock but
     * leaves running set.
     */
    private void failConnect(DownloadError e)
    {
        synchronized(this)
        {
            state = 109;
            statusReporter.setState(109);
            statusReporter.setError(e);
            this.listener.onDownloadFailed(statusReporter);
        }
    }

    /**
     * Clearing running last means any chunk callback arriving after completion is dropped by
     * checkInvalidated.
     */
    private void finishTask() {
        state = 108;
        taskStorage.completeTask(taskId);
        statusReporter.setState(108);
        listener.onDownloadCompleted(statusReporter);
        this.running.compareAndSet(true, false);
    }

    /**
     * Runs from the connect callback with the probed length; state 104 and the total bytes are
     * published before chunk planning moves to the executor.
     */
    private synchronized void startChunks(final long len, final boolean isMulti) {
        if (!checkInvalidated()) {
            return;
        }
        state = 104;
        this.taskConfig.setLength(len);
        statusReporter.setTotalBytes(len);
        statusReporter.setState(state);
        this.listener.onDownloadWaiting(statusReporter);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Two ranges: with len 1000, dsize is 500, giving chunk 0 as 0 to 510 and chunk 1
                // as 500 to 1000, since chunk 0's end is extended by 10 and chunk 1 always ends at
                // len.
                if (isMulti) {
                    // Integer division puts any odd byte into chunk 1: len 1001 gives dsize 500
                    // and chunk 1 as 500 to 1001.
                    long dsize = len / 2;
                    long start = 0;
                    long end = 0;
                    for (int i = 0; i < 2; i++) {
                        start = i * dsize;
                        if (i == 1) {
                            end = len;
                        } else {
                            end = start + dsize;
                            end += 10;
                        }
                        String url = ChunkUrlBuilder.build(taskId, start, end);
                        ChunkInfo info = new ChunkInfo(url, taskId, start, end, 0);
                        info.applyConfig(taskConfig.getRequestConfig());
                        info.applyConfig(taskConfig.getTransferConfig());
                        info.setFilePath(taskConfig.getTempFile().getAbsolutePath());
                        chunks.add(info);
                    }
                } else {
                    // A single chunk's URL covers 0 to the full length while the record holds -1
                    // for both start and end.
                    String url = ChunkUrlBuilder.build(taskConfig.getTaskId(), 0, taskConfig.getLength());
                    ChunkInfo info = new ChunkInfo(url, taskId, -1, -1, 0);
                    info.applyConfig(taskConfig.getRequestConfig());
                    info.applyConfig(taskConfig.getTransferConfig());
                    info.setFilePath(taskConfig.getTempFile().getAbsolutePath());
                    chunks.add(info);
                }
                // Chunks are saved before transfer so a later start finds them and takes the
                // resume path instead of connecting again.
                taskStorage.saveChunks(chunks);
                startTransfer();
            }
        });
    }
}
