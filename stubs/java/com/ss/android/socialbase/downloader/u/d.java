package com.ss.android.socialbase.downloader.u;

/**
 * Stand-in for the Pangle downloader's download event (obfuscated name kept).
 */
public class d {
}
