/*
 * Persists per-chunk download progress in the partition table, keyed by task id and chunk start,
 * so a download can resume from saved offsets. All methods synchronize on the queue, and each
 * queue opens the database through its own DownloadDbHelper.
 */
package com.fenvezo.sdk.union;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段进度的存取（fenvezo_d.db 的 partition 表），重启后据此续传
 */
public class DownloadTaskQueue {

    private final TaskExecutor executor;
    private final DownloadDbHelper dbHelper = new DownloadDbHelper();

    public DownloadTaskQueue(TaskExecutor executor) {
        this.executor = executor;
    }

    public synchronized List<ChunkInfo> getChunks(String taskId) {
        List<ChunkInfo> chunks = new ArrayList<>();
        // Rows come back sorted by start offset, and an unknown id gives an empty list. Each
        // chunk's URL is rebuilt from id and range rather than read from the table.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("partition", new String[]{"head", "tail", "finished"},
                "tid=?", new String[]{taskId}, null, null, "head")) {
            while (cursor.moveToNext()) {
                long head = cursor.getLong(0);
                long tail = cursor.getLong(1);
                chunks.add(new ChunkInfo(ChunkUrlBuilder.build(taskId, head, tail), taskId, head, tail, cursor.getLong(2)));
            }
        }
        return chunks;
    }

    /**
     * 按 (任务id, 起点) 覆盖写入
     */
    public synchronized void saveChunks(List<ChunkInfo> chunks) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (ChunkInfo chunk : chunks) {
            // Deleting the row with the same id and start before inserting makes each save replace
            // the earlier record instead of adding a second one.
            db.delete("partition", "tid=? and head=?", new String[]{chunk.getTaskId(), String.valueOf(chunk.getStart())});
            ContentValues values = new ContentValues();
            values.put("tid", chunk.getTaskId());
            values.put("head", chunk.getStart());
            values.put("tail", chunk.getEnd());
            values.put("finished", chunk.getDownloadedBytes());
            db.insert("partition", null, values);
        }
    }

    public synchronized void removeTask(String taskId) {
        dbHelper.getWritableDatabase().delete("partition", "tid=?", new String[]{taskId});
    }

    /**
     * 取消：删除分段记录与临时文件
     */
    public synchronized void cancelTask(String taskId) {
        removeTask(taskId);
        // A temporary task with the same key resolves the same temp file path, so reset deletes
        // the partial download; a finished APK is left in place.
        new DownloadTask(taskId, null, 0, 0, null).reset();
    }

    public synchronized void completeTask(String taskId) {
        // Only the chunk rows are dropped; the files stay.
        removeTask(taskId);
    }
}
