/*
 * Describes an app-download ad to the download layer through abstract getters: app metadata,
 * permission and privacy links, tracking URL lists for each download and install stage, and the
 * APK URL. Subclasses supply all of these values. The one concrete method builds a task id from
 * the file MD5, or from the APK URL when there is no usable MD5.
 */
package com.fenvezo.sdk.union.api;

import com.fenvezo.sdk.union.util.Md5Util;
import com.fenvezo.sdk.union.util.StringUtil;

import java.util.List;
import java.util.Map;

public abstract class AbstractDownloadData {

    private String mTaskId;

    public abstract String getAppName();

    public abstract long getFileSize();

    public abstract String getVersionName();

    public abstract long getVersionCode();

    public abstract String getIconUrl();

    public abstract String getPkgName();

    public abstract String getDeveloper();

    public abstract String getAppPermissionUrl();

    public abstract Map<String, String> getAppPermission();

    public abstract String getPrivacyUrl();

    public abstract String getUpdateDate();

    public abstract String getInterfaceName();

    public abstract String getLandingPage();

    /**
     * Returns getFileMD5() when StringUtil.isValuableString accepts it, and otherwise the MD5 of
     * getApkUrl(). The id is recomputed on every call, so two instances with the same file MD5, or
     * with no MD5 and the same APK URL, get the same task id.
     */
    public String getTaskId() {
        if(StringUtil.isValuableString(getFileMD5())) {
            return getFileMD5();
        }
        return Md5Util.getMD5(getApkUrl());
    }

    public abstract List<String> getExtImageUrls();

    public abstract List<String> getDownloadStartTrackUrls();

    public abstract List<String> getDownloadFinishTrackUrls();

    public abstract List<String> getDownloadPauseTrackUrls();

    public abstract List<String> getDownloadResumeTrackUrls();

    public abstract List<String> getDownloadCancelTrackUrls();

    public abstract List<String> getInstallStartTrackUrls();

    public abstract List<String> getInstallFinishTrackUrls();

    public abstract String getFileMD5();

    public abstract String getApkUrl();

    public abstract void setApkUrl(String apkUrl);

    public abstract int getChannel();

    public abstract boolean shouldGetDestApkUrl();

    public abstract String getHint();

}
