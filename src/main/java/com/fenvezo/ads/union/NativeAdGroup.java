/*
 * Declares an abstract class with no declared members; it cannot be instantiated directly.
 */
package com.fenvezo.ads.union;

public abstract class NativeAdGroup {}
