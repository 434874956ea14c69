/*
 * Builds a chunk id from task id and range, e.g. build("t1", 0, 1024) gives "t1#0-1024".
 */
package com.fenvezo.sdk.union;

/**
 * 分段的标识：任务id与字节范围
 */
public class ChunkUrlBuilder {

    public static String build(String taskId, long start, long end) {
        return taskId + "#" + start + "-" + end;
    }
}
