/*
 * Provides a static prepare method with an empty body.
 */
package com.fenvezo.ads.union;

public abstract class ProcessHelper {
	public static void prepare() {
	}
}
