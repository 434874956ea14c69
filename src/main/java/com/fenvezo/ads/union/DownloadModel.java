/*
 * Describes a download by its names, URLs, icon, deeplink, status and two JSON objects; of these,
 * only status and tag have setters.
 */
package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * A download's data; DownloadInfo is the one kind.
 */
public interface DownloadModel {
    String getVersionName();

    String getTitle();

    String getPackageName();

    String getTag();

    void setTag(String tag);

    JSONObject getEventJson();

    JSONObject getExtraJson();

    String getDownloadUrl();

    String getBackupUrl();

    String getFileName();

    int getStatus();

    boolean isEnabled();

    Object getExtra();

    void setStatus(int status);

    String getDeeplink();

    String getIconUrl();

    boolean isForceDownload();
}
