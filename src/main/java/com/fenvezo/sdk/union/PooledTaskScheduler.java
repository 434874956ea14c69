/*
 * Orders tasks by timestamp and turns those that are due into output chunks, using a pool of 10
 * tasks and 2 chunks. A caller takes a task with obtainTask, fills it and returns it with
 * queueTask, sets the clock with setPositionUs, and then calls pollChunk. Subclasses process each
 * due task through prepareTask, isSourceAvailable and createSource. Chunks go back to the pool
 * through their release method. flush resets the clock and recycles every pending task and any
 * task currently handed out.
 */
package com.fenvezo.sdk.union;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * 任务调度基类
 */
abstract class PooledTaskScheduler implements Scheduler {

    public abstract void prepareTask(Task task);

    public abstract CueTimeline createSource();

    public abstract boolean isSourceAvailable();

    private final ArrayDeque<ScheduledTask> freeTasks; // 任务队列，用于存放释放后的Task，可用于复用
    private final ArrayDeque<Buffer2> freeChunks; // 任务队列，存放Chunk，用于复用
    private final PriorityQueue<ScheduledTask> pendingTasks;

    private ScheduledTask currentTask; // 当前正在执行的Task
    private long sequence; // 入队序号，时间相同时先入队的先出
    private long now; // 时间戳

    public PooledTaskScheduler() {
        freeTasks = new ArrayDeque<>();
        // Only 10 tasks exist, so once all are pending, obtainTask returns null until pollChunk or
        // flush recycles some.
        for (int i = 0; i < 10; i++) {
            freeTasks.add(new ScheduledTask());
        }

        freeChunks = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            freeChunks.add(new PooledChunk());
        }

        pendingTasks = new PriorityQueue<>();

    }

    @Override
    public void release() {
        // EMPTY
    }

    /**
     * 获取一个Task使用
     */
    @Override
    public Task obtainTask() {
        // Only one task may be handed out at a time, and it must go back through queueTask before
        // the next obtainTask.
        Assertions.checkState(currentTask == null);
        if (freeTasks.isEmpty()) {
            return null;
        }
        currentTask = freeTasks.pollFirst();
        return currentTask;
    }

    /**
     * 获取一个输出Chunk
     */
    @Override
    public Buffer2 pollChunk() {
        // With no free chunk nothing is dequeued, so due tasks wait in the queue instead of being
        // dropped.
        if (freeChunks.isEmpty()) {
            return null;
        }
        // A task is due when its time is at or before the clock. Example: with the clock at 1000
        // and tasks at 500 and 1200, only the task at 500 is handled on this call.
        while (!pendingTasks.isEmpty() && pendingTasks.peek().timeUs <= now) {
            ScheduledTask scheduledTask = pendingTasks.poll();
            if (scheduledTask.isEndOfStream()) { // 收到end-of-stream信号，生成eos chunk
                Buffer2 outputChunk = freeChunks.pollFirst();
                outputChunk.addFlag(4);
                recycleTask(scheduledTask);
                return outputChunk;
            }
            prepareTask(scheduledTask);
            // A due task that yields no source, or that is decode-only, is recycled, and the loop
            // moves on to the next due task.
            if (isSourceAvailable()) {
                CueTimeline source = createSource();
                if(!scheduledTask.isDecodeOnly()) {
                    Buffer2 outputChunk = freeChunks.pollFirst();
                    outputChunk.setContent(scheduledTask.timeUs, source, Long.MAX_VALUE);
                    recycleTask(scheduledTask);
                    return outputChunk;
                }
            }
            recycleTask(scheduledTask);
        }
        return null;
    }

    @Override
    public void flush() {
        // The sequence restarts at 0 here, which is consistent because every pending task is
        // recycled below.
        sequence = 0;
        now = 0;
        while (!pendingTasks.isEmpty()) {
            recycleTask(pendingTasks.poll());
        }
        if (currentTask != null) {
            recycleTask(currentTask);
            currentTask = null;
        }
    }

    @Override
    public void queueTask(Task task) {
        Assertions.checkArgument(task == currentTask);
        // Decode-only tasks are recycled at once and never scheduled. Every other task gets the
        // next sequence number, so tasks with equal timestamps leave the queue in the order they
        // were queued.
        if (task.isDecodeOnly()) {
            recycleTask(currentTask);
        } else {
            ScheduledTask.setSequenceNumber(currentTask, sequence++);
            pendingTasks.add(currentTask);
        }
        currentTask = null;
    }

    @Override
    public void setPositionUs(long presentationTimeUs) {
        this.now = presentationTimeUs;
    }

    private void recycleTask(ScheduledTask sourceTask) {
        sourceTask.clear();
        freeTasks.add(sourceTask);
    }

    public void recycleChunk(Buffer2 audioChunk) {
        // Cleared before it is pooled, so a reused chunk starts empty.
        audioChunk.clear();
        freeChunks.add(audioChunk);
    }

    public static final class ScheduledTask extends Task implements Comparable<ScheduledTask> {

        private long sequenceNumber;

        private ScheduledTask() {

        }

        public static long setSequenceNumber(ScheduledTask scheduledTask, long number) {
            scheduledTask.sequenceNumber = number;
            return number;
        }

        @Override
        public int compareTo(@NonNull ScheduledTask other) {
            // End-of-stream tasks sort after all other tasks whatever their time. Among themselves
            // they are ordered by time and then by sequence.
            if (isEndOfStream() != other.isEndOfStream()) {
                // End of stream tasks always come last.
                return isEndOfStream() ? 1 : -1;
            }
            long time = this.timeUs - other.timeUs;
            if (time == 0) {
                // If the times are equal, the task scheduled first comes first.
                time = sequenceNumber - other.sequenceNumber;
                if (time == 0) {
                    return 0;
                }
            }
            // Only the sign of the difference is returned.
            return time > 0 ? 1 : -1;
        }
    }

    /**
     * An inner class, so release can reach the owning scheduler's recycleChunk and put the chunk
     * back in that scheduler's pool.
     */
    public final class PooledChunk extends Buffer2 {
        private PooledChunk() {
        }
        @Override
        public final void release() {
            recycleChunk(this);
        }
    }

}
