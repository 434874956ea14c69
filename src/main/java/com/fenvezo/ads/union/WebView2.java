package com.fenvezo.ads.union;

/**
 * The web request that RequestHolder keeps.
 */
public class WebView2 {
}
