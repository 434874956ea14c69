/*
 * Contract for objects that can be released and can report whether they are ready.
 */
package com.fenvezo.ads.union;

public interface Lifecycle2 {
    public void release();

    public boolean isReady();
}
