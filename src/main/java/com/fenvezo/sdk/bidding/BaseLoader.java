/*
 * Re-exposes the fields and calls of PolyAdLoader under the names its subclasses use. Each method
 * forwards to one base method with no logic of its own, except that the timeout switch follows
 * isCacheAllowed.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;

import java.lang.ref.WeakReference;

/**
 * PolyAdLoader under the names the instant, precache and post-cache loaders use.
 */
abstract class BaseLoader<AD> extends PolyAdLoader<AD> {
    protected final String tag;
    protected final FenvezoAdRequest adRequest;
    protected final AdRequestSession session;
    protected final Context appContext;

    public BaseLoader(Context context, FenvezoBiddingInitConfig config, FenvezoAdRequest request) {
        // super runs first, so requestId, request, requestParams and context are already set when
        // they are captured in the alias fields.
        super(context, config, request);
        tag = requestId;
        adRequest = this.request;
        session = requestParams;
        appContext = this.context;
    }

    /**
     * True for loaders that fill the cache: their groups then run without timeouts.
     */
    public abstract boolean isCacheAllowed();

    @Override
    public boolean isTimeoutDisabled() {
        return isCacheAllowed();
    }

    /**
     * Forwards the delay unchanged to the base schedule.
     */
    void scheduleTimeout(long delay) {
        schedule(delay);
    }

    /**
     * Reports the base isDone state under this name.
     */
    boolean isDestroyed() {
        return isDone();
    }

    void cleanup() {
        cancel();
    }

    /**
     * Forwards to startRequest unchanged, and the context goes in through a weak reference.
     */
    void launchBiddingAndWaterfall(WeakReference<Context> contextRef, AdSourceConfig config, LoadCallback<BiddingAdWrapper> listener) {
        startRequest(contextRef, config, listener);
    }
}
