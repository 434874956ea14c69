/*
 * Declares an abstract class whose only member is a static, no-argument preload method.
 */
package com.fenvezo.ads.union;

public abstract class Preloader {
	public static void preload() {}
}
