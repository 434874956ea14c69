/*
 * Keeps download tasks in a memory map backed by the download table, so a task survives a process
 * restart and is rebuilt on its first lookup. findPair is the entry point for a placement,
 * findTask and findTaskByKey look tasks up, and the mark methods set the task's state number and
 * write the whole task back. Public lookups and writes synchronize on the store.
 */
package com.fenvezo.sdk.union;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务的存取（fenvezo_d.db 的 download 表）与任务状态
 */
public class DownloadTaskStore {

    private final DownloadTaskQueue taskQueue;
    private final DownloadDbHelper dbHelper = new DownloadDbHelper();
    /**
     * One task object per key; tasks loaded from the database are put here so later lookups return
     * the same object.
     */
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public DownloadTaskStore(DownloadTaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * first 为是否新建的任务
     */
    public synchronized Pair<Boolean, DownloadTask> findPair(AdPlacement placement) {
        DownloadTask task = findTask(placement.getKey());
        // isNew is true only when neither memory nor the database has the key.
        boolean isNew = task == null;
        if (isNew) {
            task = new DownloadTask(placement);
            tasks.put(task.getKey(), task);
            // New tasks are written to the database at once, so a lookup after a restart can find
            // them.
            saveTask(task);
        } else {
            // An existing task takes the URL and name from the new placement; its key, size and
            // MD5 stay as first stored.
            task.setPlacement(placement);
        }
        task.setNewTask(isNew);
        return new Pair<>(isNew, task);
    }

    /**
     * 先找内存，再找数据库（进程重启后）
     */
    public synchronized DownloadTask findTask(String key) {
        if (key == null) {
            return null;
        }
        DownloadTask task = tasks.get(key);
        if (task != null) {
            return task;
        }
        try (Cursor cursor = dbHelper.getReadableDatabase().query("download", new String[]{"pname", "vcode", "flen", "fmd5", "finish"},
                "tid=?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                // Rebuilt with the key as its url; the placement is not restored here.
                task = new DownloadTask(key, cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3));
                task.setDownloadedBytes(cursor.getLong(4));
                // A restored task is marked finished (5) if its APK exists, otherwise paused (2).
                task.setState(task.isCompleted() ? 5 : 2);
                tasks.put(key, task);
            }
        }
        // null when the key is in neither memory nor the database.
        return task;
    }

    /**
     * Looks up by package name: memory first, then the pname column, loading the matching row's
     * task through findTask.
     */
    public synchronized DownloadTask findTaskByKey(String packageName) {
        for (DownloadTask task : tasks.values()) {
            // A null package name never matches in memory.
            if (packageName != null && packageName.equals(task.getPackageName())) {
                return task;
            }
        }
        try (Cursor cursor = dbHelper.getReadableDatabase().query("download", new String[]{"tid"},
                "pname=?", new String[]{packageName}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return findTask(cursor.getString(0));
            }
        }
        return null;
    }

    public synchronized void saveTask(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("tid", task.getKey());
        values.put("pname", task.getPackageName());
        values.put("vcode", task.getVersionCode());
        values.put("flen", task.getLength());
        values.put("fmd5", task.getMd5());
        values.put("finish", task.getDownloadedSize());
        values.put("mtime", System.currentTimeMillis());
        // Writes every column each time, with mtime set to the current time.
        dbHelper.getWritableDatabase().replace("download", null, values);
    }

    public void markRunning(DownloadEvent event) {
        setState(event, 1);
    }

    public void markPaused(DownloadEvent event) {
        setState(event, 2);
    }

    public void markFailed(DownloadEvent event) {
        setState(event, 4);
    }

    public void updateProgress(DownloadEvent event) {
        // Progress updates also mark the task running (1) and rewrite its row each time.
        setState(event, 1);
    }

    /**
     * 完成（108）与取消（107）之外的事件都记为等待
     */
    public void updateEvent(DownloadEvent event) {
        // For example, a failed event (109) becomes 0 here, not 4.
        setState(event, event.getState() == 108 || event.getState() == 107 ? 5 : 0);
    }

    public void saveEvent(DownloadEvent event) {
        // Always records 5, whatever the event's own state.
        setState(event, 5);
    }

    private synchronized void setState(DownloadEvent event, int state) {
        DownloadTask task = event.getTask();
        // Once the task is finished with its APK on disk, any state but 5 is ignored, so a late
        // pause or progress event can't demote it; if the file is gone, the state can change
        // again.
        if (task.getState() == 5 && task.isCompleted() && state != 5) {
            return;
        }
        task.setState(state);
        saveTask(task);
    }
}
