package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle SDK internal: whether the SDK is switched on in this process.
 */
public final class SdkEnv {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
