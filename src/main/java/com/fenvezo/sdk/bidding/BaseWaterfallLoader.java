/*
 * Base for loaders that work through a queue of ad slot requests and report to one
 * AdLoadCallback2. start() fails at once with -1005 on an empty queue; otherwise it schedules the
 * timeout and calls the subclass's loadDsps(), which draws batches through pollDspConfigs(). Its
 * execute() reports a -1003 timeout failure to the same callback.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

abstract class BaseWaterfallLoader extends DelayedTask {
    /**
     * Owned copy: removals in pollDspConfigs() leave the caller's list unchanged, though the
     * AdSlotRequest objects are shared and get setShowCount called on them.
     */
    protected List<AdSlotRequest> dspConfigs = new ArrayList<>();
    protected Context context;
    protected FenvezoBiddingInitConfig config;
    protected AdRequestSession paramBuilder;
    protected MediationInitManager sdkManager;
    protected AdLoadCallback2<BiddingAdWrapper> callback;
    protected FenvezoAdRequest request;
    protected AdSourceConfig adConfig;
    private long timeoutMillis = 10000;

    @Override
    public void execute() {
        if (callback != null) {
            callback.onAdLoadFailed(new FenvezoError(-1003, "Waterfall request timeout"));
        }
    }

    public BaseWaterfallLoader(Context context,
                               FenvezoBiddingInitConfig initConfig,
                               FenvezoAdRequest request,
                               AdSourceConfig adConfig,
                               long timeout,
                               List<AdSlotRequest> dspConfigs,
                               AdRequestSession paramBuilder,
                               AdLoadCallback2<BiddingAdWrapper> listener) {
        this.context = context;
        this.config = initConfig;
        this.sdkManager = MediationInitManager.getInstance();
        this.request = request;
        this.adConfig = adConfig;
        this.paramBuilder = paramBuilder;
        this.callback = listener;
        this.timeoutMillis = timeout;
        // A null or empty list leaves the queue empty, which start() then reports as -1005.
        if (dspConfigs != null && !dspConfigs.isEmpty()) {
            this.dspConfigs.addAll(dspConfigs);
        }
    }

    public abstract void loadDsps(WeakReference<Context> contextRef);

    public void start(WeakReference<Context> contextRef) {
        if (dspConfigs == null || dspConfigs.isEmpty()) {
            if (callback != null) {
                callback.onAdLoadFailed(new FenvezoError(-1005, "Empty dsp config"));
            }
            return;
        }

        // Scheduled before loadDsps() so the timeout window covers the entire load.
        schedule(timeoutMillis);
        loadDsps(contextRef);
    }

    public List<AdSlotRequest> pollDspConfigs(int showCount, int append) {
        if (dspConfigs == null || dspConfigs.isEmpty()) {
            return null;
        }
        List<AdSlotRequest> ret = new ArrayList<>();
        // Takes at most append entries from the head: five queued with append 2 returns the first
        // two and leaves three; append 0 returns an empty list, while an empty queue returns null.
        while (!dspConfigs.isEmpty() && ret.size() < append) {
            AdSlotRequest config = dspConfigs.remove(0);
            config.setShowCount(showCount);
            ret.add(config);
        }
        return ret;
    }
}
