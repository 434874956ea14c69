package com.fenvezo.sdk.bidding.api;

import java.util.Map;

/**
 * <p>
 * 广告对应app的合规信息
 */
public interface IComplianceInfo {
    //app开发者
    String getDeveloper();

    // app 名称
    String getAppName();


    //app 安装包大小
    long getApkSize();


    //app versionName
    String getVersionName();



    //app ICP备案号
    String getIcpNumber();

    //app 权限Map<权限名, 权限详细说明>
    Map<String, String> getPermissionsMap();

    //app 隐私政策
    String getPrivacyUrl();


    //app 权限说明 url
    String getPermissionUrl();

    //功能描述 url
    String getFunctionDescUrl();
}
