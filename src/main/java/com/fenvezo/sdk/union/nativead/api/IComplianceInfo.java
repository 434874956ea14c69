/*
 * Read-only disclosure details of the app behind a download-type ad, with the size as a long and
 * permissions as a string map.
 */
package com.fenvezo.sdk.union.nativead.api;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 下载类广告的合规信息（六要素）
 */
@Keep
public interface IComplianceInfo {

    String getAppName();

    long getApkSize();

    String getVersionName();

    String getDeveloper();

    String getPrivacyUrl();

    String getPermissionUrl();

    Map<String, String> getPermissionsMap();
}
