package com.ss.android.socialbase.downloader.h;

/**
 * Stand-in for the Pangle downloader's download record (obfuscated name kept): id h(), task id
 * tc(), folder mk() and file name gb().
 */
public class b {
    private final int id;
    private final String taskId;
    private final String savePath;
    private final String name;

    public b(int id, String taskId, String savePath, String name) {
        this.id = id;
        this.taskId = taskId;
        this.savePath = savePath;
        this.name = name;
    }

    public int h() {
        return id;
    }

    public String tc() {
        return taskId;
    }

    public String mk() {
        return savePath;
    }

    public String gb() {
        return name;
    }
}
