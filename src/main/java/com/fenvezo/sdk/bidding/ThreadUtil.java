/*
 * Offers three ways to run work: a fixed thread pool, a single HandlerThread named "fenvezo_std"
 * whose handler runs posted tasks one at a time in order, and a main-thread handler.
 */
package com.fenvezo.sdk.bidding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	private static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * The pool has at least 5 threads: an 8-core device gets 8 and a 4-core one gets 5. Core and
	 * maximum sizes are equal, so it never grows past this.
	 */
	private static final int poolSize = Math.max(cpuCount, 5);

	/**
	 * Once every thread is busy and 128 tasks are queued, execute rejects further tasks with
	 * RejectedExecutionException, the default abort policy.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 30L,
																	 TimeUnit.SECONDS,
																	 new LinkedBlockingQueue<Runnable>(
																			 128));
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	public static Handler workHandler;

	static {
		HandlerThread t = new HandlerThread("fenvezo_std");
		t.start();
		workHandler = new Handler(t.getLooper());
	}

	public static void postToWorker(Runnable r) {
		if (r != null) {
			workHandler.post(r);
		}
	}

	public static void executeInPool(Runnable r) {
		executor.execute(r);
	}

	public static void runOnMainThread(final Runnable r) {
		// On the main thread the runnable runs before this method returns; on any other thread it
		// is queued and runs later.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}
}
