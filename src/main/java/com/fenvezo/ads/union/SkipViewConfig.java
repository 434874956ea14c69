/*
 * Declares an abstract class with no declared members; it is a base type only.
 */
package com.fenvezo.ads.union;

public abstract class SkipViewConfig {}
