/*
 * Holds the compliance details of an app ad and exposes them through the IComplianceInfo getters.
 * Every value is set once in the constructor, and no method changes it afterward.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.api.IComplianceInfo;

import java.util.Map;

public class GdtComplianceInfo implements IComplianceInfo {

    @Nullable
    private String appName;
    @Nullable
    private long apkSize;
    @Nullable
    private String versionName;
    @Nullable
    private String developer;
    @Nullable
    private String privacyUrl;
    @Nullable
    private String permissionUrl;
    /**
     * Holds the reference the caller passed in, so later changes made through that reference show
     * up in getPermissionsMap.
     */
    @Nullable
    private Map<String, String> permissionsMap;
    @Nullable
    private String functionDescUrl;

    /**
     * Nothing is validated or copied. Every argument except the primitive apkSize may be null and
     * is stored as given.
     */
    public GdtComplianceInfo(String appName, long apkSize, String versionName,
                             String developer, String privacyUrl, String permissionUrl,
                             Map<String, String> permissionsMap, String functionDescUrl) {
        this.appName = appName;
        this.apkSize = apkSize;
        this.versionName = versionName;
        this.developer = developer;
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        this.permissionsMap = permissionsMap;
        this.functionDescUrl = functionDescUrl;
    }

    @Override
    public long getApkSize() { return apkSize; }

    @Override
    public String getAppName() { return appName; }

    @Override
    public String getDeveloper() { return developer; }

    @Override
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    /**
     * This class carries no ICP number, so every instance reports an empty string.
     */
    @Override
    public String getIcpNumber() {
        return "";
    }

    @Override
    public String getPermissionUrl() {
        return permissionUrl;
    }

    /**
     * Returns the stored map itself, not a copy, so callers can change this instance's data
     * through it.
     */
    @Override
    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }
}
