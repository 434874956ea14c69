package com.fenvezo.ads.union;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Stand-in for a Pangle download-library internal: the download settings, the context and the UI
 * factory that shows the download toasts.
 */
public final class DownloadGlobalConfig {
    private static Context context;
    private static final JSONObject config = new JSONObject();
    private static final UiFactory uiFactory = new UiFactory();

    public static JSONObject getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    public static UiFactory getUiFactory() {
        return uiFactory;
    }

    public static class UiFactory {
        public void showToast(int type, Context context, Object model, String message, Object icon, int duration) {
            if (context != null) {
                Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        }
    }
}
