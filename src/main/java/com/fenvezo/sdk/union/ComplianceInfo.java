/*
 * Holds a download ad's compliance fields in final fields and serves them through IComplianceInfo.
 * Values are kept exactly as passed, with no null checks or defaults.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.nativead.api.IComplianceInfo;

import java.util.Map;

/**
 * 下载类广告的合规信息
 */
public class ComplianceInfo implements IComplianceInfo {

    private final String appName;
    private final String versionName;
    private final String developer;
    private final String privacyUrl;
    private final String permissionUrl;
    /**
     * Kept by reference, so later changes to the passed map show through getPermissionsMap.
     */
    private final Map<String, String> permissionsMap;
    private final String functionDescUrl;
    private final String recordNumber;

    /**
     * All arguments are positional: five strings, the map, then two more strings, so swapping two
     * String arguments still compiles.
     */
    public ComplianceInfo(String appName, String versionName, String developer, String privacyUrl, String permissionUrl,
                          Map<String, String> permissionsMap, String functionDescUrl, String recordNumber) {
        this.appName = appName;
        this.versionName = versionName;
        this.developer = developer;
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        this.permissionsMap = permissionsMap;
        this.functionDescUrl = functionDescUrl;
        this.recordNumber = recordNumber;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * 广告数据不带安装包大小
     */
    @Override
    public long getApkSize() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getDeveloper() {
        return developer;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public String getPermissionUrl() {
        return permissionUrl;
    }

    @Override
    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }
}
