package com.fenvezo.ads.union;

/**
 * The SDK's thread pool held by AdSdkGlobals.
 */
public class SdkThreadPool {
}
