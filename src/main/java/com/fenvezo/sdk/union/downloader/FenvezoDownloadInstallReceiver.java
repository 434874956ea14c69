/*
 * Turns two system broadcasts into calls on an InstallEventListener. A package-added broadcast
 * becomes onPackageAdded, with the package name and its installed version code. A connectivity
 * change becomes onNetworkAvailable, with whether an active network is connected. Other actions
 * are ignored.
 */
package com.fenvezo.sdk.union.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.pm.PackageInfoCompat;

import com.fenvezo.sdk.union.util.Log;

/**
 * 监听应用安装与网络变化，转给下载调度
 */
public class FenvezoDownloadInstallReceiver extends BroadcastReceiver {

    public interface InstallEventListener {
        void onNetworkAvailable(boolean isNetworkConnected);

        void onPackageAdded(String packageName, long longVersionCode);
    }

    private final InstallEventListener listener;

    public FenvezoDownloadInstallReceiver(InstallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // The data URI of a package-added broadcast has the form package:com.example.app, so
            // its scheme-specific part is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // Stays 0 when the package info lookup fails, and the listener is still notified.
            long versionCode = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = PackageInfoCompat.getLongVersionCode(info);
            } catch (Exception e) {
                Log.d("installed package not found: " + packageName);
            }
            listener.onPackageAdded(packageName, versionCode);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            listener.onNetworkAvailable(info != null && info.isConnected());
        }
    }
}
