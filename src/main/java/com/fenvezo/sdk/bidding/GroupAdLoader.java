/*
 * Starts one load per placement of a group and folds their ads into a single result for
 * groupListener. pendingCount starts at the number of placements, and every placement answer,
 * success or failure, counts it down. At zero the gathered ads are delivered, or error -1010 if
 * there are none. The overridden execute instead delivers whatever has arrived so far, or -1003.
 * The finished flag, read and set under this object's lock, lets only the first of these paths
 * report, and later ads go out through onAdsUpdated.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupAdLoader extends MediationAdLoader {

	private volatile int pendingCount = 0;
	private FenvezoAdRequest request;
	/**
	 * The first placement's group, used only to tag log lines with its slotId.
	 */
	private AdSourceConfig delegate;
	private AdLoadCallback2<BiddingAdWrapper> groupListener;
	private List<AdSlotRequest> placements;
	private List<BiddingAdWrapper> results = new ArrayList<>();
	private boolean finished = false;

	public GroupAdLoader(Context context,
						 FenvezoBiddingInitConfig config,
						 FenvezoAdRequest request,
						 List<AdSlotRequest> placements,
						 AdRequestSession session,
						 AdLoadCallback2<BiddingAdWrapper> groupListener) {
		super(context, config, request, session);
		this.request = request;
		this.placements = placements;
		this.groupListener = groupListener;
		pendingCount = (placements == null ? 0 : placements.size());
		if (!this.placements.isEmpty()) {
			this.delegate = this.placements.get(0).getGroup();
		}
	}

	/**
	 * Example: with three placements where two fail and one returns two ads, the third call brings
	 * the count to 0 and onAdLoadSuccess gets those two ads. Calls after finished only lower the
	 * count further. The listener runs while this object's lock is held.
	 */
	private synchronized void onPlacementFinished() {
		pendingCount--;
		if (pendingCount <= 0 && !finished) {
			finished = true;
			cancel();
			if (groupListener != null) {
				if (!results.isEmpty()) {
					groupListener.onAdLoadSuccess(results);
				} else {
					groupListener.onAdLoadFailed(new FenvezoError(-1010, "No ad response"));
				}
			}
		}
	}

	public void requestAll(WeakReference<Context> contextRef, long timeout) {
		final List<AdSlotRequest> items = placements;
		// A null or empty list reports -1005 on the worker thread, asynchronously rather than
		// inside this call, and no timeout is scheduled.
		if (items == null || items.isEmpty()) {
			if (groupListener != null) {
				ThreadUtil.postToWorker(new Runnable() {
					@Override
					public void run() {
						groupListener.onAdLoadFailed(new FenvezoError(-1005, "Dsp config is empty"));
					}
				});
			}
			return;
		}
		schedule(timeout);
		for (final AdSlotRequest item : items) {
			RtLog.info("[" + delegate.slotId + "]" +
					(item.isBidding() ? "Start bidding placement request: "
											: "Start waterfall placement request: ") +
					"gIndex=" + item.getState().showCount + ", placeId=" + item.slotId);
			loadWithCheck(contextRef, request, item, new AdLoadCallback2<BiddingAdWrapper>() {
				@Override
				public void onAdsUpdated(@NonNull List<BiddingAdWrapper> updatedAds) {
					// Updates pass straight through without touching pendingCount or results.
					if (groupListener != null) {
						groupListener.onAdsUpdated(updatedAds);
					}
					RtLog.info("[" + delegate.slotId + "]" +
						(item.isBidding() ? "Bidding placement recycle: "
						                          : "Waterfall placement recycle: ") +
						"gIndex=" + item.getState().showCount + ", placeId=" + item.slotId);

				}

				@Override
				public void onAdLoadSuccess(List<BiddingAdWrapper> result) {
					// Results are added before the countdown, so the final callback includes this
					// placement's ads. Ads that arrive after the group result are passed on as
					// updates.
					boolean late;
					synchronized (GroupAdLoader.this) {
						late = finished;
						if (!late) {
							results.addAll(result);
						}
					}
					// A late placement's ads go out as an update, outside the lock. It still calls
					// onPlacementFinished, which only lowers the count because finished is already
					// set.
					if (late && groupListener != null) {
						groupListener.onAdsUpdated(result);
					}
					onPlacementFinished();
					RtLog.info("[" + delegate.slotId + "]" +
							(item.isBidding() ? "Bidding placement req success: "
									: "Waterfall placement req success: ") +
							"gIndex=" + item.getState().showCount + ", placeId=" + item.slotId);
				}

				@Override
				public void onAdLoadFailed(FenvezoError error) {
					RtLog.info("[" + delegate.slotId + "]" +
							(item.isBidding() ? "Bidding placement request failed: "
									: "Waterfall placement request failed: ") +
							"gIndex=" + item.getState().showCount + ", placeId=" + item.slotId + ", error=" + error.toString());
					// A failed placement only counts down, so if every placement fails the group
					// reports -1010.
					onPlacementFinished();
				}
			});
		}
	}

	@Override
	public synchronized void execute() {
		// This is logged before the finished check, so it also appears when the group has already
		// completed.
		RtLog.info("[" + delegate.slotId + "]" +
					(placements.get(0).isBidding() ? "Bidding group request timeout: "
												 : "Waterfall group request timeout: ") +
			"result=" + (results.isEmpty() ? "no ad response" : "some ad response, count=" + results.size()));
		if (finished) {
			return;
		}
		finished = true;
		if (groupListener != null) {
			if (!results.isEmpty()) {
				groupListener.onAdLoadSuccess(results);
			} else {
				groupListener.onAdLoadFailed(new FenvezoError(-1003, "Group ad request timeout"));
			}
		}
	}
}
