/*
 * Stand-in for the Tencent TBS install callback (obfuscated name yr).
 */
package com.fenvezo.ads.union;

public interface yr {
    void onFailed(int code, String message);
}
