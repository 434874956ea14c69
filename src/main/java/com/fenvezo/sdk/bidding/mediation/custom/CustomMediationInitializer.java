package com.fenvezo.sdk.bidding.mediation.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.LoadListener;
import com.fenvezo.sdk.bidding.RtLog;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CustomMediationInitializer {
    private volatile boolean initialized = false;
    private volatile boolean initializing = false;
    private List<LoadListener> pendingCallbacks = new ArrayList<>();

    private static boolean debugLogOverride = false;

    /**
     * Runs under the same lock as initialize, so every listener queued before the result is
     * notified exactly once and then removed. initializing is cleared before the listeners are
     * notified, so a listener may call initialize again. After a failure
     * initialized stays false, so the next initialize call starts initializeAdn again.
     */
    private synchronized void dispatchResult(FenvezoError error) {
        initialized = error.isOk();
        List<LoadListener> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        initializing = false;
        Iterator<LoadListener> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            if (initialized) {
                iterator.next().onSuccess();
            } else {
                iterator.next().onFailed(error);
            }
            iterator.remove();
        }
    }

    /**
     * 获取 adn 的 sdk 版本。
     *
     * @return adn sdk 的版本名
     */
    public abstract String getAdnSdkVersion();

    /**
     * 是否输出调试日志：
     * debugLogOverride
     * ||
     * RtLog.isEnabled()
     */
    public static boolean isLogEnabled() {
        return debugLogOverride || RtLog.isEnabled();
    }

    /**
     * 由 {@link #initialize(Context, ICustomMediationInitConfig, LoadListener)} 调用，执行 adn 的初始化。
     * 完成后需调用 {@link #callInitSuccess()} 或 {@link #callInitFailed(int, String)}。
     */
    public abstract void initializeAdn(Context context, ICustomMediationInitConfig config);

    /**
     * 通知初始化成功，并回调所有等待中的监听。
     */
    public final void callInitSuccess() {
        dispatchResult(new FenvezoError());
    }

    /**
     * 通知初始化失败，并回调所有等待中的监听。
     */
    public final void callInitFailed(int code, String message) {
        dispatchResult(new FenvezoError(code, message));
    }

    /**
     * 设置是否允许个性化广告推荐
     */
    public abstract void setPersonalRecommendAd(boolean allowed);

    /**
     * 初始化入口：已初始化时立即回调成功，否则登记监听，并在未进行初始化时开始初始化。
     */
    public synchronized void initialize(Context context, ICustomMediationInitConfig config, @NonNull LoadListener loadListener) {
        // Once initialization has succeeded, later callers are answered at once and are never
        // queued.
        if (initialized) {
            loadListener.onSuccess();
            return;
        }

        pendingCallbacks.add(loadListener);
        // Only the first caller while idle starts initializeAdn. Callers arriving meanwhile just
        // wait in pendingCallbacks. The lock is reentrant, so initializeAdn may report its result
        // synchronously.
        if (!initializing) {
            initializing = true;
            initializeAdn(context, config);
        }
    }
}
