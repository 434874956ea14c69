/*
 * Declares an interface with no methods, usable as a marker type.
 */
package com.fenvezo.ads.union;

public interface SplashAdLoader {}
