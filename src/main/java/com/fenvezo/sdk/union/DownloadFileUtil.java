/*
 * Resolves where finished APKs are stored and checks whether one exists for a download key.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.Md5Util;

import java.io.File;

/**
 * 下载目录：应用私有目录下的 fenvezo_download，文件名为下载地址的MD5
 */
public class DownloadFileUtil {

    public static File getDirectory() {
        // Needs FenvezoInitProvider to have stored the app context first; before that
        // getAppContext returns null.
        return new File(FenvezoInitProvider.getAppContext().getFilesDir(), "fenvezo_download");
    }

    public static void init() {
        // The mkdirs result is ignored, and an existing directory is left as it is.
        getDirectory().mkdirs();
    }

    /**
     * 已下载完成的文件，没有时返回null
     */
    public static File getDownloadedFile(String key) {
        // Same name as DownloadTask.getTargetFile, so a completed task's file is found here.
        File file = new File(getDirectory(), Md5Util.getMD5(key) + ".apk");
        return file.exists() ? file : null;
    }
}
