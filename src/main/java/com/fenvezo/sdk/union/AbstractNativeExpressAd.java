/*
 * Adapts the base ad controller to the native express interface. createAdView picks a static or a
 * video view from the creative type and passes this controller as the view's callback. render()
 * refuses a recycled ad and reports error -20011 to the listener itself. The render, show and
 * close callbacks reach the listener only while the ad is not recycled, but show and click are
 * still reported through the base controller. Click reaches the listener even after recycling.
 */
package com.fenvezo.sdk.union;

import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;
import com.fenvezo.sdk.union.nativead.listener.NativeExpressInteractionListener;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.ClickPath;

public abstract class AbstractNativeExpressAd extends BaseAdController<NativeExpressAdData> implements INativeExpressAd, NativeExpressAdCallback {

    /**
     * Null until setInteractionListener is called; each callback checks it before use.
     */
    protected NativeExpressInteractionListener interactionListener;

    @Override
    public void render() {
        // This override reports the recycled case, with error code -20011; otherwise it defers to
        // the base render.
        if (isRecycled()) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(new FenvezoError(-20011, "The ad has been recycled!"));
            }
        } else {
            super.render();
        }
    }

    @Override
    public void setInteractionListener(NativeExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void destroy() {
        release();
    }

    @Nullable
    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public AbstractAdView createAdView(NativeExpressAdData data) {
        // Creative type 2 selects NativeExpressVideoAdView, and every other value, including
        // unexpected ones, falls back to NativeExpressAdView.
        if (data.getCreativeType() != 2) {
            return new NativeExpressAdView(context, data, this);

        } else {
            return new NativeExpressVideoAdView(context, data, this);
        }
    }

    @Override
    public void onRenderFail(FenvezoError error) {
        // Render outcomes reach the listener only while the ad is not recycled, so a late render
        // after destroy stays silent.
        if (interactionListener != null && !isRecycled()) {
            interactionListener.onRenderFail(error);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (interactionListener != null && !isRecycled()) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdShow() {
        // reportShow still runs for a recycled ad whose view is set; only the listener call is
        // gated on recycling.
        if (adView != null) {
            reportShow(adView.getWidth(), adView.getHeight());
        }

        if (!isRecycled() && interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        // handleClose runs before the recycled check, so close handling happens even after
        // recycling and only the listener is skipped.
        handleClose();
        if (!isRecycled() && interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void onAdClicked(ClickPath path) {
        // The click is reported and handled before the listener hears of it; the listener gets no
        // click path.
        reportClick(path);
        handleClick(context, path);

        if (interactionListener != null ) {
            interactionListener.onAdClick();
        }
    }

}
