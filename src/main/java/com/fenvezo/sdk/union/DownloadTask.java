/*
 * Holds one APK download: its key, metadata, byte counts and state, plus where its files live. The
 * finished file and the partial file are both named from the key's MD5 in the shared download
 * directory, so a task rebuilt from just the key, as the store and queue do, points at the same
 * files. Completion is judged by the finished file existing, not by the state field. verifyFile
 * checks the partial file.
 */
package com.fenvezo.sdk.union;

import android.text.TextUtils;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;
import com.fenvezo.sdk.union.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 一个APK下载任务。key、id、taskId 都是下载地址；文件名为其MD5。
 * 状态：0 等待，1 下载中，2 暂停，4 失败，5 完成
 */
public class DownloadTask {

    private final String key;
    private String url;
    private String name;
    private String packageName;
    private long versionCode;
    private String md5;
    private long length;
    /**
     * Volatile so a write made on one thread is seen by readers on other threads.
     */
    private volatile long downloaded;
    private volatile int state;
    /**
     * -1 means no explicit progress has been set; getProgress then derives it from the byte
     * counts.
     */
    private volatile int progress = -1;
    private boolean newTask;
    private AdPlacement placement;

    public DownloadTask(String key, String packageName, long versionCode, long length, String md5) {
        this.key = key;
        // url starts as the key and is replaced by the placement's download URL in setPlacement;
        // the key itself never changes, so files and database rows stay tied to it.
        this.url = key;
        this.name = packageName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.length = length;
        this.md5 = md5;
    }

    public DownloadTask(AdPlacement placement) {
        this(placement.getKey(), placement.getPackageName(), placement.getVersionCode(), placement.getSize(), placement.getMd5());
        setPlacement(placement);
    }

    public void setPlacement(AdPlacement placement) {
        this.placement = placement;
        this.url = placement.getDownloadUrl();
        // Without an app name from the placement, name stays the package name.
        if (!TextUtils.isEmpty(placement.getAppName())) {
            this.name = placement.getAppName();
        }
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return key;
    }

    public String getTaskId() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public File getDirectory() {
        return DownloadFileUtil.getDirectory();
    }

    public File getTargetFile() {
        return new File(getDirectory(), Md5Util.getMD5(key) + ".apk");
    }

    public File getTempFile() {
        return new File(getDirectory(), Md5Util.getMD5(key) + ".apk.tmp");
    }

    public File getFile() {
        return getTargetFile();
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getTotalSize() {
        return length;
    }

    public long getDownloadedSize() {
        // Once the finished file exists, reports the full length even if downloaded was never
        // updated.
        return isCompleted() ? length : downloaded;
    }

    public void setDownloadedBytes(long downloaded) {
        this.downloaded = downloaded;
        // Clears any explicit progress so the next getProgress recomputes from the new byte count.
        this.progress = -1;
    }

    public int getProgress() {
        // Order of precedence: explicit progress, then 100 if the finished file exists, then a
        // value computed from bytes.
        if (progress >= 0) {
            return progress;
        }
        if (isCompleted()) {
            return 100;
        }
        // Multiplies before dividing, in long, so fractions below 1 aren't lost; e.g. 500 of 2000
        // bytes gives 50000 / 2000 = 25. A length of 0 or less gives 0 instead of dividing by
        // zero.
        return length <= 0 ? 0 : (int) (downloaded * 100 / length);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getInfo() {
        return getProgress();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCompleted() {
        // A disk check on each call, so deleting the APK makes the task incomplete again.
        return getTargetFile().exists();
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
    }

    /**
     * 已有部分数据在磁盘上时可续传
     */
    public boolean isResumable() {
        // Only the partial file's presence counts; its size is not checked.
        return getTempFile().exists();
    }

    public void reset() {
        // Deletes only the partial file; a finished APK stays.
        getTempFile().delete();
        downloaded = 0;
        progress = -1;
    }

    /**
     * 有MD5时校验MD5（不符为 -30007），否则校验长度
     */
    public DownloadError verifyFile() {
        // Checks the .tmp file, not the target file.
        File file = getTempFile();
        if (!TextUtils.isEmpty(md5)) {
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int n;
                // Reads in blocks of 8192 bytes until read returns no more bytes.
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    // Each digest byte becomes two lowercase hex digits; the comparison below
                    // ignores case, so an uppercase expected value also matches.
                    hex.append(String.format("%02x", b & 0xff));
                }
                if (!md5.equalsIgnoreCase(hex.toString())) {
                    // On mismatch the partial file is deleted, so the next attempt starts from
                    // nothing.
                    file.delete();
                    return new DownloadError(-30007, "MD5 mismatch");
                }
            } catch (Exception e) {
                // Any failure while reading or hashing, including a missing file, returns -30006
                // with the exception message; String.valueOf turns a null message into the text
                // null.
                return new DownloadError(-30006, String.valueOf(e.getMessage()));
            }
        } else if (length > 0 && file.length() < length) {
            // Without an MD5, only a file shorter than a known length fails; a length of 0 or less
            // skips the check entirely.
            return new DownloadError(-30005, "File incomplete");
        }
        // A DownloadError built with no arguments is returned when no check failed.
        return new DownloadError();
    }

    public RequestConfig getRequestConfig() {
        // Uses url, which is the placement's download URL when a placement was set, otherwise the
        // key.
        return new RequestConfig(url);
    }

    public TransferConfig getTransferConfig() {
        // A buffer of 8192 bytes and a timeout of 15000 ms, the same for every task.
        return new TransferConfig(8192, 15000);
    }

    /**
     * 分段请求的地址
     */
    public static class RequestConfig {
        final String url;

        RequestConfig(String url) {
            this.url = url;
        }
    }

    /**
     * 分段传输的缓冲与超时
     */
    public static class TransferConfig {
        final int bufferSize;
        final int timeoutMs;

        TransferConfig(int bufferSize, int timeoutMs) {
            this.bufferSize = bufferSize;
            this.timeoutMs = timeoutMs;
        }
    }
}
