/*
 * Wraps a CustomMediationRewardVideoLoader as a reward video ad and registers itself as the
 * loader's action callback. Reward, completion, cache, close, show and click events are relayed to
 * the listener from setInteractionListener. Show, click and show-error events are reported through
 * BiddingReporter. load forwards the loader's result, and for bidding slots it first copies the
 * loader's bidding price into fixedPrice.
 */
package com.fenvezo.sdk.bidding;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.api.IRewardVideoAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.listener.RewardVideoAdEventListener;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.fenvezo.sdk.bidding.util.FenvezoError;

public class RewardVideoAdImpl extends BiddingAdWrapper<CustomMediationRewardVideoLoader>
		implements IRewardVideoAd, AdEventListener {

	/**
	 * May be null; each relay that uses it checks first, so events before setInteractionListener
	 * reach no listener but are still reported.
	 */
	private RewardVideoAdEventListener rewardListener;

	public RewardVideoAdImpl(int adSdkType,
							 FenvezoAdRequest request,
							 AdSlotRequest config,
							 CustomMediationRewardVideoLoader loader,
							 Releasable callback) {
		super(adSdkType, request, config, loader, callback);
		adInstance.setActionCallback(this);
	}

	@Override
	public boolean isVideoOk() {
		if (adInstance != null) {
			return adInstance.isVideoOk();
		}
		return false;
	}

	@Override
    public void showRewardVideo(@NonNull Activity activity) {
		if (adInstance != null) {
			adInstance.showRewardVideo(activity);
		}
	}

	@Override
	public void setInteractionListener(RewardVideoAdEventListener listener) {
		this.rewardListener = listener;
	}

	@Override
	public void callAdReward() {
		if (rewardListener != null) {
			rewardListener.onAdReward();
		}
	}

	@Override
	public void callVideoComplete() {
		if (rewardListener != null) {
			rewardListener.onVideoComplete();
		}
	}

	@Override
	public void callVideoCached() {
		if (rewardListener != null) {
			rewardListener.onVideoCached();
		}
	}

	@Override
	public void callAdClose() {
		if (rewardListener != null) {
			rewardListener.onAdClose();
		}
	}

	@Override
	public void callAdError(int adErrorCode, String errorMsg) {
		// The loader's own code and message ride along as the extra error under the fixed code
		// -2012. This error is reported only; the reward listener is not told.
		FenvezoError fenvezoError = new FenvezoError(-2012, "Dsp ad show error!");
		fenvezoError.setExtraError(adErrorCode, errorMsg);
		BiddingReporter.reportError(this, adSourceType, adRequest, slotConfig, fenvezoError);
	}

	@Override
	public void callAdShow() {
		// The view is reported first, then the listener runs, and recycle() comes last.
		BiddingReporter.reportView(this, adSourceType, adRequest, slotConfig);
		if (rewardListener != null) {
			rewardListener.onAdShow();
		}
		recycle();
	}

	@Override
	public void callAdClick() {
		BiddingReporter.reportClick(this, adSourceType, adRequest, slotConfig);
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
	}

	public void load(Context context, ICustomMediationAdConfig config, final LoadCallback2 callback) {
		adInstance.loadInner(context, adRequest, config, new LoadCallback2() {
			@Override
			public void callLoadFailed(int errCode, String errMsg) {
				// Failures pass through with the loader's code and message unchanged.
				callback.callLoadFailed(errCode, errMsg);
			}

			@Override
			public void callLoadSuccess() {
				// The price is set before the outer callback runs, so the caller sees the bid
				// price as soon as success arrives. Non-bidding slots keep their existing
				// fixedPrice.
				if (slotConfig.isBidding()) {
					fixedPrice = adInstance.getBiddingPrice();
				}
				callback.callLoadSuccess();
			}
		});
	}
}
