/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Compliance facts of an advertised app. */
public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionUrl();

    Map<String, String> getPermissionsMap();

    String getFunctionDescUrl();
}
