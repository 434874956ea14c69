/*
 * Callback receiving a failure's Throwable together with a text description.
 */
package com.fenvezo.ads.union;

public interface ErrorCallback {
	public abstract void onError(Throwable e, String desc);
}
