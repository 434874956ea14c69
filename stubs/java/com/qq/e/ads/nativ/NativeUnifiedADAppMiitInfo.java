/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.nativ;

/** Compliance facts of the advertised app. */
public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Fixed here; real ads report their own.
     */
    public long getPackageSizeBytes() {
        return 0;
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getAuthorName() {
        return appName;
    }

    public String getPrivacyAgreement() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }
}
