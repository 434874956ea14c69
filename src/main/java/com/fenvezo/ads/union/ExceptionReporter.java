/*
 * Handles error events: it checks an integer setting, can throw in debuggable builds, and builds a
 * JSON object holding a message and a stack trace. Every report path first returns early when
 * isMonitorDisabled is true. For crash or error calls it then runs throwIfDebug, and finally it
 * fills the msg and stack keys and calls GlobalInfo.getMonitor(). A single shared instance lives
 * in SingletonHolder and is returned by getInstance. onError routes to reportException, while
 * reportError and reportWarning route to the message and stack variants with the crash flag set.
 */
package com.fenvezo.ads.union;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.downloadlib.u.d;

import org.json.JSONObject;

public class ExceptionReporter implements ErrorCallback {

    public static ExceptionReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    public static String getStackTraceText(Throwable ex) {
        try {
            return Log.getStackTraceString(ex);
        } catch (Exception e) {
            return null;
        }
    }

    public void reportError(String msg) {
        reportMessage(true, msg);
    }

    @Override
    public void onError(Throwable ex, String msg) {
        reportException(true, ex, msg);
    }

    public void reportMessage(boolean isCrash, String msg) {
        if (isMonitorDisabled()) {
            return;
        }
        if (isCrash) {
            throwIfDebug(new RuntimeException(msg));
        }
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "msg", msg);
        // A fresh Throwable captures the caller's own stack; getStackTraceText yields null if
        // formatting throws.
        JsonUtils.put(data, "stack", getStackTraceText(new Throwable()));
        GlobalInfo.getMonitor();
    }

    public void reportException(boolean isCrash, Throwable ex, String msg) {
        if (isMonitorDisabled()) {
            return;
        }
        if (ex == null) {
            // A null exception is replaced by a new Throwable, so the recorded stack is the one at
            // this call.
            ex = new Throwable();
        }
        if (isCrash) {
            throwIfDebug(ex);
        }
        JSONObject data = new JSONObject();
        // An empty or null message falls back to the exception's own message.
        JsonUtils.put(data, "msg", TextUtils.isEmpty(msg) ? ex.getMessage() : msg);
        JsonUtils.put(data, "stack", Log.getStackTraceString(ex));
        GlobalInfo.getMonitor();
    }

    public void reportWarning(String msg) {
        reportStack(true, msg);
    }

    public final void throwIfDebug(Throwable e) {
        // This throws only in a debuggable context, and because it runs before any JSON is built,
        // the rest of the report call is skipped.
        if (DebugUtils.isDebuggable(GlobalInfo.getContext())) {
            throw new d(e);
        }
    }

    public void reportStack(boolean isError, String msg) {
        if (isMonitorDisabled()) {
            return;
        }
        if (isError) {
            throwIfDebug(new RuntimeException(msg));
        }
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "msg", msg);
        JsonUtils.put(data, "stack", getStackTraceText(new Throwable()));
        GlobalInfo.getMonitor();
    }

    public final boolean isMonitorDisabled() {
        // A missing enable_monitor key counts as 1, which keeps monitoring on; any other value,
        // such as 0 or 2, disables it.
        return GlobalInfo.getSettings().optInt("enable_monitor", 1) != 1;
    }

    public abstract static class SingletonHolder {
        /**
         * Created eagerly when the holder class loads, so every getInstance call returns this same
         * object.
         */
        public static ExceptionReporter INSTANCE = new ExceptionReporter();

        public static ExceptionReporter getInstance() {
            return INSTANCE;
        }
    }
}
