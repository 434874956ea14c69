/*
 * Loads one ad slot through an accelerated waterfall. A first batch of up to maxCount channels is
 * taken from the base loader, and all of them load at once, each through a TimedAdLoader. Every
 * child callback is reposted to the worker thread and ends in onPlacementResponse or
 * onPlacementFailed, which share inFlight and the nextIndex cursor. Ads that arrive while the
 * waterfall is pending cancel it and become the load result; ads that arrive after that go out
 * through onAdsUpdated. Each failure pulls one more channel, and the waterfall fails with -1010
 * once no channel is left and nothing is loading.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AcceleratorWaterfall extends BaseWaterfallLoader {

    /**
     * 并行请求的单个channel超时时间
     */
    private long timeout = 3000;
    /**
     * Cursor passed to pollDspConfigs; each poll uses the current value and then advances it. The
     * first batch is therefore polled at 0, and the refills after failures at 1, 2 and so on.
     */
    private int nextIndex = 0;
    /**
     * Batch size for the first poll only, taken from sourceConfig.retryLimit; a refill after a
     * failure always asks for one channel.
     */
    private int maxCount = 3;
    /**
     * 尚未返回结果的并行请求
     */
    private final Set<AdSlotRequest> inFlight = new HashSet<>();

    /**
     * maxCount and timeout are overwritten from sourceConfig.retryLimit and from beginAt after the
     * base constructor runs; timeout is the bound handed to every child load.
     */
    public AcceleratorWaterfall(Context context, FenvezoBiddingInitConfig config, FenvezoAdRequest adRequest, AdSourceConfig sourceConfig, long beginAt, long expireAt, List<AdSlotRequest> channelList, AdRequestSession session, AdLoadCallback2<BiddingAdWrapper> listener) {
        super(context, config, adRequest, sourceConfig, expireAt, channelList, session, listener);
        maxCount = sourceConfig.retryLimit;
        timeout = beginAt;
    }

    /**
     * 开始并发请求
     */
    private void startRequests(final WeakReference<Context> reference) {
        // The poll and the child loads start inside a posted task, and all child callbacks are
        // posted the same way, so nextIndex and inFlight change only inside runnables given to
        // ThreadUtil.postToWorker.
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                List<AdSlotRequest> channels = pollDspConfigs(nextIndex++, maxCount);
                // A null or empty first batch ends the waterfall at once with -1010, before any
                // child load starts.
                if (channels == null || channels.isEmpty()) {
                    cancel();    //结束当前流量竞价
                    if (callback != null) {
                        callback.onAdLoadFailed(new FenvezoError(-1010, "Accelerator no ad response"));
                    }
                    return;
                }
                for (final AdSlotRequest slotRequest : channels) {
                    RtLog.info("[" + adConfig.slotId + "]Waterfall(acc) placement request start: gIndex=" + slotRequest.getState().showCount + ", channel=" + slotRequest.expireTime + ", placeId=" +  slotRequest.slotId);
                    requestPlacement(reference, slotRequest);
                }
            }
        });
    }

    @Override
    public void loadDsps(WeakReference<Context> reference) {
        startRequests(reference);
    }

    private void requestPlacement(final WeakReference<Context> reference, final AdSlotRequest slotRequest) {
        if (isDone()) {
            return;
        }
        // Recorded before the load starts so that a failure for this request can be removed in
        // onPlacementFailed; a successful response leaves its entry in the set.
        inFlight.add(slotRequest);
        new TimedAdLoader(context, config, request, slotRequest, paramBuilder, new PlacementListener(this, slotRequest, reference)).load(reference, timeout);
    }

    /**
     * Both success and update callbacks from a child end here. The waterfall's pending state, not
     * which callback fired, decides whether the ads become the load result or a later update.
     */
    private void onPlacementResponse(List<BiddingAdWrapper> ads, final AdSlotRequest slotRequest) {
        RtLog.info("[" + adConfig.slotId + "]" + (isPending() ? "Waterfall(acc) placement response success: " : "Waterfall(acc) placement ad recycle: ") + "gIndex=" + slotRequest.getState().showCount + ", placeId=" + slotRequest.slotId);

        // The ads are copied into a new list, so the caller gets a list separate from the one the
        // child loader passed in.
        List<BiddingAdWrapper> copy = new ArrayList<>();
        copy.addAll(ads);

        if (isPending()) {
            cancel();    //结束当前流量竞价
            if (callback != null) {
                callback.onAdLoadSuccess(copy);
            }
        } else {
            if (callback != null) {
                // 等待回收显示
                callback.onAdsUpdated(copy);
            }
        }
    }

    private void onPlacementFailed(final WeakReference<Context> reference, FenvezoError error, final AdSlotRequest slotRequest) {
        RtLog.info("[" + adConfig.slotId + "]Waterfall(acc) placement response failed: gIndex=" + slotRequest.getState().showCount + ", placeId=" + slotRequest.slotId + ", error=" + error.toString());

        inFlight.remove(slotRequest);
        if (isPending()) {
            // pollDspConfigs may return null or an empty list; then the waterfall ends with error
            // -1010 once no other request is still loading.
            List<AdSlotRequest> channels = pollDspConfigs(nextIndex++, 1);
            // Each failure while pending is replaced by at most one channel. For example, with
            // maxCount 3, three loads start from index 0; if one fails, one channel is polled at
            // index 1 and started in its place.
            if (channels != null && !channels.isEmpty()) {
                requestPlacement(reference, channels.get(0));
            } else if (inFlight.isEmpty()) {
                cancel();    //结束当前流量竞价
                if (callback != null) {
                    callback.onAdLoadFailed(new FenvezoError(-1010, "Accelerator no ad response"));
                }
            }
        }
    }

    /* ------------------ 并发请求回调 ------------------ */
    private static class ResultTask implements Runnable {
        final PlacementListener listener;
        final List<BiddingAdWrapper> ads;
        public ResultTask(PlacementListener listener, List<BiddingAdWrapper> ads) {
            this.listener = listener;
            this.ads = ads;
        }

        @Override
        public void run() {
            listener.waterfall.onPlacementResponse(ads, listener.slotRequest);
        }
    }

    /**
     * Does the same as ResultTask, so onAdLoadSuccess and onAdsUpdated from a child both reach
     * onPlacementResponse.
     */
    private static class SuccessTask implements Runnable {
        final PlacementListener listener;
        final List<BiddingAdWrapper> ads;
        public SuccessTask(PlacementListener listener, List<BiddingAdWrapper> ads) {
            this.listener = listener;
            this.ads = ads;
        }

        @Override
        public void run() {
            listener.waterfall.onPlacementResponse(ads, listener.slotRequest);
        }
    }

    private static class FailureTask implements Runnable {
        final PlacementListener listener;
        final FenvezoError error;
        public FailureTask(PlacementListener listener, FenvezoError error) {
            this.listener = listener;
            this.error = error;
        }

        @Override
        public void run() {
            listener.waterfall.onPlacementFailed(listener.reference, error, listener.slotRequest );
        }
    }

    /**
     * One listener per child load. It keeps a strong reference to the waterfall and to the slot
     * request it was made for, and it only reposts each callback to the worker thread as a task.
     */
    private static class PlacementListener implements AdLoadCallback2<BiddingAdWrapper> {
        final AcceleratorWaterfall waterfall;
        final AdSlotRequest slotRequest;
        final WeakReference reference;
        public PlacementListener(AcceleratorWaterfall waterfall, AdSlotRequest gdtChannel, WeakReference reference) {
            this.waterfall = waterfall;
            this.slotRequest = gdtChannel;
            this.reference = reference;
        }

        @Override
        public void onAdsUpdated(@NonNull List<BiddingAdWrapper> ads) {
            ThreadUtil.postToWorker(new ResultTask(this, ads));
        }

        @Override
        public void onAdLoadFailed(@NonNull FenvezoError error) {
            ThreadUtil.postToWorker(new FailureTask(this, error));
        }

        @Override
        public void onAdLoadSuccess(@NonNull List<BiddingAdWrapper> ads) {
            ThreadUtil.postToWorker(new SuccessTask(this, ads));
        }
    }
}
