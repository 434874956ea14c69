/*
 * Before a download, checks that external storage is mounted and that the filesystem holding a
 * path has room for a given size, and reports the result as a DownloadError.
 */
package com.fenvezo.sdk.union;

import android.os.Environment;
import android.os.StatFs;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;

public class StorageUtils {

    /**
     * @return whether external storage is currently mounted
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns -30000 when storage is unmounted or the path is null, and -30001 when space is
     * short. Otherwise, or if StatFs throws, it returns the no-argument DownloadError.
     */
    public static DownloadError checkAvailableSpace(long fileSize, String path) {
        try {
            if (!isExternalStorageMounted()) {
                return new DownloadError(-30000, "Not mounted!");
            }
            if (path == null) {
                return new DownloadError(-30000, "Path is null!");
            }
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // For example, 4096-byte blocks × 1000 free blocks = 4,096,000 bytes available.
            long space = blockSize * availableBlocks;
            if (space < fileSize) {
                return new DownloadError(-30001, "Insufficient storage: " + space + " < " + fileSize);
            }
        } catch (Throwable th) {
        }
        return new DownloadError();
    }

}
