/*
 * Runs a waterfall as a series of groups: the ad source configs for each group index are fetched
 * and requested together by a GroupAdLoader, whose results come back through
 * WaterfallGroupListener. The first group to succeed while the loader is pending ends the wait
 * with onAdLoadSuccess, and later group results become onAdsUpdated. A failed group starts the
 * next index while the loader is still pending. Having no configs for an index cancels the loader
 * and reports -1010.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.List;

public class WaterfallGroupLoader extends BaseWaterfallLoader {

    /**
     * Per-group timeout, passed to GroupAdLoader.requestAll.
     */
    private long timeout;
    /**
     * Holds only the latest group's loader; each new group replaces the reference.
     */
    private GroupAdLoader currentLoader;
    private int retryCount = 0;          // 下一个组请求的序号
    /**
     * The default of 3 is replaced by the source config's retryLimit in the constructor, and it is
     * passed to pollDspConfigs with every group index.
     */
    private int groupCount = 3;

    public WaterfallGroupLoader(Context ctx, FenvezoBiddingInitConfig config, FenvezoAdRequest request,
                                AdSourceConfig bean, long timeout, long adDuration, List<AdSlotRequest> blackList,
                                AdRequestSession context, AdLoadCallback2<BiddingAdWrapper> callback) {
        super(ctx, config, request, bean, adDuration, blackList, context, callback);
        groupCount = bean.retryLimit;
        this.timeout = timeout;
    }

    public static void handleGroupSuccess(WaterfallGroupLoader loader, int groupIndex, List list) {
        loader.onGroupLoaded(groupIndex, list);
    }

    public static void handleGroupFailure(WaterfallGroupLoader loader, WeakReference reference, int groupIndex,
                                          FenvezoError error) {
        loader.onGroupFailed(reference, groupIndex, error);
    }

    @Override
    public void execute() {
        super.execute();
        RtLog.info("[" + adConfig.slotId + "]Waterfall(comm) response timeout: , slotId=" + adConfig.adSourceName
                + ", searchId=" + adConfig.extraInfo);
    }

    @Override
    public void loadDsps(WeakReference<Context> reference) {
        // 通过Runnable方式，异步进行组请求
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                prepareGroup(reference, retryCount++);
            }
        });
    }

    private void prepareGroup(WeakReference<Context> reference, int gIndex) {
        RtLog.info("[" + adConfig.slotId + "]Prepare new waterfall(comm) group, groupIndex=" + gIndex);
        // Once the loader is done it starts no further groups, including ones queued by a late
        // failure.
        if (isDone()) {
            RtLog.info("[" + adConfig.slotId + "]New waterfall(comm) request interrupted: completed, groupIndex=" + gIndex);
            return;
        }

        // No configs for this index ends the waterfall; cancel() runs before the failure callback.
        List beans = pollDspConfigs(gIndex, groupCount);
        if (beans == null || beans.isEmpty()) {
            RtLog.info("[" + adConfig.slotId + "]New waterfall(comm) request interrupted: no valid config, groupIndex=" + gIndex);
            // 无效配置，结束处理
            cancel();
            if (callback != null) {
                callback.onAdLoadFailed(new FenvezoError(-1010, "No ad response"));
            }
            return;
        }
        RtLog.info("[" + adConfig.slotId + "]Get new waterfall(common) group success: try in-group requesting, " +
                "gIndex=" + gIndex + ", groupSize=" + beans.size());

        // 组内请求，并监听组内结果
        currentLoader = new GroupAdLoader(context, config, request, beans, paramBuilder,
                new WaterfallGroupListener(this, gIndex, reference));

        // Requests every source in the group with the shared timeout; results return through the
        // listener tagged with gIndex.
        currentLoader.requestAll(reference, timeout);
    }

    private void onGroupLoaded(int gIndex, List<BiddingAdWrapper> ads) {
        RtLog.info("[" + adConfig.slotId + "]" + (isPending() ? "Waterfall(comm) group response success: " : "Waterfall(comm) group ads recycle: ")
                + ", gIndex=" + gIndex + ", adSize=" + ads.size());
        // Example: group 0 fails and group 1 succeeds while pending, giving cancel and
        // onAdLoadSuccess; a later update from group 1 then goes out as onAdsUpdated.
        if (isPending()) {
            cancel();
            if (callback != null) {
                callback.onAdLoadSuccess(ads);
            }
        } else {
            if (callback != null) {
                callback.onAdsUpdated(ads);
            }
        }
    }

    private void onGroupFailed(WeakReference<Context> ref, int gIndex, FenvezoError error) {
        RtLog.info("[" + adConfig.slotId + "]Waterfall(comm) group response failed: " +
                ", gIndex=" + gIndex + ", error=" + error.toString());

        // A failure after the loader stops pending starts no new group, and a group's own error is
        // never passed to the callback; the only failure reported is -1010.
        if (isPending()) {
            // 进行下一组请求
            prepareGroup(ref, retryCount++);
        }
    }
}
