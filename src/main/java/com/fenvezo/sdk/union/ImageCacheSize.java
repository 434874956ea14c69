/*
 * Sizes the in-memory image cache at one eighth of the app's per-process memory class.
 */
package com.fenvezo.sdk.union;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存图片缓存大小：应用可用内存的 1/8（字节）
 */
class ImageCacheSize {

    static int calculate(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes; e.g. 256 gives 256 * 1024 * 1024 / 8 = 33554432 bytes.
        return am.getMemoryClass() * 1024 * 1024 / 8;
    }
}
