/*
 * Runs compute once as a cancellable future and publishes the result or exception through
 * doneLatch. run records the running thread under lock, opens startLatch, computes, then opens
 * doneLatch. cancel, under the same lock, either interrupts that thread or, if it has not started,
 * opens both latches so waiters wake and run later returns at once.
 */
package com.fenvezo.ads.union;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class CancellableFuture implements RunnableFuture {
	public final ConditionVariable startLatch;
	public final ConditionVariable doneLatch;
	public final Object lock;
	public boolean cancelled;
	public Object result;
	public Exception exception;
	public Thread runnerThread;

	public CancellableFuture() {
		startLatch = new ConditionVariable();
		doneLatch = new ConditionVariable();
		lock = new Object();
	}

	public abstract Object compute() throws IOException;

	public final void awaitDone() {
		doneLatch.blockUninterruptibly();
	}

	public final void awaitStarted() {
		startLatch.blockUninterruptibly();
	}

	public void onCancelled() {
	}

	/**
	 * Returns false once already cancelled or done. When cancelled mid-run, doneLatch opens only
	 * after compute returns, so get still waits for it.
	 */
	public final boolean cancel(boolean flag) {
		synchronized (lock) {
			if (cancelled || doneLatch.isOpen())
				return false;
			cancelled = true;
			onCancelled();

			if (runnerThread != null) {
				if (flag)
					runnerThread.interrupt();
			} else {
				startLatch.open();
				doneLatch.open();
			}
			return true;
		}
	}

	public final Object getResult() throws ExecutionException {
		// Cancellation takes precedence over any stored result or exception.
		if (cancelled)
			throw new CancellationException();

		if (exception != null)
			throw new ExecutionException(exception);
		else
			return result;
	}

	public final Object get()
			throws InterruptedException, ExecutionException {
		doneLatch.block();
		return getResult();
	}

	public final Object get(long timeout, TimeUnit timeunit)
			throws InterruptedException, ExecutionException,
			TimeoutException {
		long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, timeunit);
		if (!doneLatch.block(timeoutMs))
			throw new TimeoutException();
		else
			return getResult();
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final boolean isDone() {
		return doneLatch.isOpen();
	}

	public final void run() {
		synchronized (lock) {
			if (cancelled)
				return;
			runnerThread = Thread.currentThread();
		}

		startLatch.open();

		try {
			result = compute();
		} catch (Exception e) {
			this.exception = e;
		} finally {
			// Clearing runnerThread under lock keeps a late cancel from interrupting this thread
			// after compute ends; Thread.interrupted drops any interrupt left by cancel(true).
			synchronized (lock) {
				doneLatch.open();
				runnerThread = null;
				Thread.interrupted();
			}
		}
	}
}
