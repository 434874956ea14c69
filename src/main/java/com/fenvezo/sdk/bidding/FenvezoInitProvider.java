/*
 * Uses a ContentProvider's onCreate() as a hook to register activity lifecycle callbacks and turn
 * them into app-level foreground and background events for the static lifecycleListener. It counts
 * started minus stopped activities and flips the backgrounded flag only when that count reaches
 * zero. All data operations are stubs that return null or 0.
 */
package com.fenvezo.sdk.bidding;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FenvezoInitProvider extends ContentProvider {
    /**
     * Static and read at dispatch time, so a listener set after onCreate() still receives later
     * events; while it is null, events are dropped.
     */
    public static ActivityCallback lifecycleListener;
    private int activeCount = 0;
    /**
     * Starts false, so the first activity start after launch never dispatches onForeground; only a
     * return from background does.
     */
    private boolean backgrounded = false;

    private void dispatchForeground() {
        if (lifecycleListener != null) lifecycleListener.onForeground();
    }

    private void dispatchBackground() {
        if (lifecycleListener != null) lifecycleListener.onBackground();
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context != null) {
            registerLifecycleCallbacks(context);
        }
        return true;
    }

    private void registerLifecycleCallbacks(Context context) {
        // Only an Application instance can take lifecycle callbacks; with any other context
        // nothing is registered and no events ever fire.
        if (context instanceof Application) {
            ((Application)context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Example: A starts (count 1), A stops (count 0, onBackground), A starts again
                    // (count was 0 and backgrounded, so onForeground, count 1). When a new
                    // activity starts before the previous one stops, the count never reaches zero
                    // and nothing is dispatched.
                    if (activeCount == 0 && backgrounded) {
                        backgrounded = false;
                        dispatchForeground();
                    }
                    activeCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activeCount--;
                    if (activeCount == 0 && !backgrounded) {
                        backgrounded = true;
                        dispatchBackground();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri arg0, @Nullable String[] arg1, @Nullable String arg2, @Nullable String[] arg3, @Nullable String arg4) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri arg0) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri arg0, @Nullable ContentValues arg1) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri arg0, @Nullable String arg1, @Nullable String[] arg2) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri arg0, @Nullable ContentValues arg1, @Nullable String arg2, @Nullable String[] arg3) {
        return 0;
    }
    public interface ActivityCallback {
        void onForeground();
        void onBackground();
    }
}
