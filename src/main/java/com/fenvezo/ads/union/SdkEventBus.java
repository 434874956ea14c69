package com.fenvezo.ads.union;

/**
 * The SDK's event bus held by AdSdkGlobals.
 */
public class SdkEventBus {
}
