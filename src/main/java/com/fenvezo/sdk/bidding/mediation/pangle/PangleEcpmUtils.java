/*
 * Static helpers for the Pangle adapters. A one-time sync writes per-version install flags to
 * shared preferences, and it does so only in debug mode. The class also forwards price lookups to
 * BiddingPriceExtractor and converts dp to pixels.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.io.File;
import java.io.FileFilter;

public class PangleEcpmUtils {

    /**
     * Volatile together with the lock gives double-checked locking, so the sync body runs at most
     * once per process.
     */
    private static volatile boolean initialized = false;

    private static final Object lock = new Object();

    /**
     * The first call decides the outcome: initialized is set before debugMode is checked, so a
     * non-debug first call blocks any later debug call. The code looks for a Pangle plugin
     * directory, lists its version-N folders, and flags each one true only if N equals the running
     * SDK version.
     */
    public static void syncInstalledVersions(final Context context, boolean debugMode) {
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (initialized) {
                return;
            }
            initialized = true;
            if (!debugMode) {
                return;
            }
            try {
                String installKeyPrefix = "INSTALLED_com.byted.pangle-";
                File workingDir = new File(context.getFilesDir(), "pangle_p");
                if (!workingDir.exists()) {
                    return;
                }
                // Falls back to the "com.byted.pangle.m" directory with its matching key prefix
                // when the plain directory is absent.
                File sdkDir = new File(workingDir.getAbsolutePath(), "com.byted.pangle");
                if (!sdkDir.exists()) {
                    installKeyPrefix = "INSTALLED_com.byted.pangle.m-";
                    sdkDir = new File(workingDir.getAbsolutePath(), "com.byted.pangle.m");
                    if (!sdkDir.exists()) {
                        return;
                    }
                }
                File[] versionRoots = sdkDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        // Accepts only names of exactly "version-" followed by digits, so
                        // "version-12" passes and "version-12a" does not.
                        return (file != null && file.getName().matches("^version-(\\d+)$"));
                    }
                });
                if (versionRoots == null || versionRoots.length == 0) {
                    return;
                }
                String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
                String[] versionParts = sdkVersion.split("\\.");
                StringBuilder versionBuilder = new StringBuilder();
                for (String versionPart : versionParts) {
                    versionBuilder.append(versionPart);
                }
                SharedPreferences.Editor editor = context.getSharedPreferences("pangle_meta_data_sp", Context.MODE_PRIVATE).edit();
                // A part that is not numeric, or a value past int range, throws here; the empty
                // catch swallows it and no flags are written.
                int realSdkVersion = Integer.parseInt(versionBuilder.toString());
                for (File versionRoot : versionRoots) {
                    // "version-5916" yields 5916; leading zeros are dropped, so "version-0123"
                    // writes key suffix 123.
                    int versionCode = Integer.parseInt(versionRoot.getName().split("-")[1]);
                    editor.putBoolean(installKeyPrefix + versionCode, versionCode == realSdkVersion);
                    // commit writes synchronously once per folder rather than once at the end.
                    editor.commit();
                }
            } catch (Throwable e) {}
        }
    }

    public static int getBiddingPrice(Object target, String slotId) {
        return BiddingPriceExtractor.getCnyPrice(target, slotId);
    }

    /**
     * Rounds half up for non-negative results, and a non-positive density is treated as 1.
     * Example: 33 dp at density 2.5 gives 82.5 + 0.5, which truncates to 83.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (dp * scale + 0.5f);
    }
}
