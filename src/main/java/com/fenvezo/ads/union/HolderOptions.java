package com.fenvezo.ads.union;

/**
 * Options handed to RequestHolder.
 */
public class HolderOptions {
}
