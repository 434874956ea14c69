package com.fenvezo.ads.union;

/**
 * Part of a reflective call described by ReflectCall.
 */
public interface ReflectOwner {
}
