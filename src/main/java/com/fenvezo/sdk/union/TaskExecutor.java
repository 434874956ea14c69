/*
 * Lets implementations decide which thread or queue runs each kind of download work.
 */
package com.fenvezo.sdk.union;

/**
 * 下载用的线程调度：分段下载、连接、进度投递、准备工作
 */
public interface TaskExecutor {

    void execute(Runnable runnable);

    void executeConnect(Runnable runnable);

    void post(Runnable runnable);

    void submit(Runnable runnable);
}
