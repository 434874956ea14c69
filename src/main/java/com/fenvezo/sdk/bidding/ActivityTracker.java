/*
 * Tracks the Activity the app most recently created, started or resumed, and hands a live one to
 * code that needs an Activity context. It holds only weak references, so activities can still be
 * garbage collected. A single instance is built by init, which registers it for the Application's
 * lifecycle callbacks, and is read through getInstance. getCurrentActivity tries previousActivity,
 * then currentActivity, and skips any that has been collected, is finishing or is destroyed.
 */
package com.fenvezo.sdk.bidding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> previousActivity;

    private WeakReference<Activity> currentActivity;

    private static ActivityTracker instance;

    /**
     * Unregistering first keeps this object registered at most once on the Application. A null
     * Application only logs an error, so the tracker never receives callbacks and every lookup
     * returns null.
     */
    private ActivityTracker(Application app) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this);
            app.registerActivityLifecycleCallbacks(this);
        } else {
            RtLog.error("Application is null!");
        }
    }

    /**
     * Synchronized so racing first calls build a single instance; once it exists, later calls and
     * their contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(AppInfoUtil.getApplication(context));
        }
    }

    /**
     * Both references are checked the same way, so a finishing or destroyed previous activity
     * falls through to the current one rather than being returned.
     */
    public Activity getCurrentActivity() {
        //先取前一个活着的Activity，如果前一个activity是异常状态，则取当前页面，如果当前页面也不可用，则返回null
        Activity activity = null;
        if (previousActivity != null && previousActivity.get() != null) {
            activity = previousActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        if (currentActivity != null && currentActivity.get() != null) {
            activity = this.currentActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created, started and resumed all overwrite currentActivity, so it follows the latest
        // activity to reach any of these states. Pause, stop and destroy leave it as is, and
        // getCurrentActivity filters out dead ones.
        this.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns null until init has run.
     */
    public static ActivityTracker getInstance() {
        return instance;
    }
}
