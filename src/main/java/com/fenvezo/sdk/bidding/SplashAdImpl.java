/*
 * Wraps a CustomMediationSplashLoader as a splash ad and registers itself as the loader's action
 * callback. showAd shows into a given container. View, click and show-error events are reported
 * through BiddingReporter and, together with close, relayed to the listener from
 * setInteractionListener. load passes the loader's result on, first copying its bidding price into
 * fixedPrice when isClientBidding() holds.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.api.ISplashAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.listener.SplashAdEventListener;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.fenvezo.sdk.bidding.util.FenvezoError;

public class SplashAdImpl extends BiddingAdWrapper<CustomMediationSplashLoader>
		implements ISplashAd, AdInteractionListener {

	private SplashAdEventListener splashListener;

	public SplashAdImpl(int adSdkType,
					  FenvezoAdRequest request,
					  AdSlotRequest config,
					  CustomMediationSplashLoader loader,
					  Releasable callback) {
		super(adSdkType, request, config, loader, callback);
		adInstance.setActionCallback(this);
	}

	@Override
	public void showAd(ViewGroup container) {
		adInstance.showAd(container);
	}

	@Override
	public void setInteractionListener(SplashAdEventListener listener) {
		this.splashListener = listener;
	}

	public void load(Context context, ICustomMediationAdConfig config, final LoadCallback2 callback) {
		adInstance.loadInner(context, adRequest, config, new LoadCallback2() {
			@Override
			public void callLoadFailed(int errCode, String errMsg) {
				callback.callLoadFailed(errCode, errMsg);
			}

			@Override
			public void callLoadSuccess() {
				// The check is isClientBidding() rather than slotConfig.isBidding(). Other slots
				// keep their existing fixedPrice when success is reported.
				if (isClientBidding()) {
					fixedPrice = adInstance.getBiddingPrice();
				}
				callback.callLoadSuccess();
			}
		});
	}

	@Override
	public void callAdShow() {
		BiddingReporter.reportView(this, adSourceType, adRequest, slotConfig);
		if (splashListener != null) {
			splashListener.onAdShow();
		}
		// recycle() runs after both the view report and the listener's onAdShow.
		recycle();
	}

	@Override
	public void callAdClick() {
		BiddingReporter.reportClick(this, adSourceType, adRequest, slotConfig);
		if (splashListener != null) {
			splashListener.onAdClick();
		}
	}

	@Override
	public void callAdClose() {
		if (splashListener != null) {
			splashListener.onAdClose();
		}
	}

	@Override
	public void callAdError(int adErrorCode, String errorMsg) {
		// The same FenvezoError, code -2012 with the loader's code and message attached, is both
		// reported and passed to onAdError.
		FenvezoError fenvezoError = new FenvezoError(-2012, "Dsp ad show error!");
		fenvezoError.setExtraError(adErrorCode, errorMsg);
		BiddingReporter.reportError(this, adSourceType, adRequest, slotConfig, fenvezoError);
		if (splashListener != null) {
			splashListener.onAdError(fenvezoError);
		}
	}
}
