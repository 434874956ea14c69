package com.fenvezo.ads.union;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Pangle download-library internal: the running downloads by task id.
 */
public final class DownloadTaskRegistry {
    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    public DownloadTask getTask(String taskId) {
        return taskId == null ? null : tasks.get(taskId);
    }
}
