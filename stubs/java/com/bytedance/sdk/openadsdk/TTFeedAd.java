/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.fenvezo.stub.ads.StubAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A feed ad: express (render() builds its view) or self-render (registered on the host's views). */
public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final String codeId;
    private final boolean express;
    private MediationExpressRenderListener renderListener;
    private View view;

    TTFeedAd(Context context, String codeId, boolean express) {
        this.context = context;
        this.codeId = codeId;
        this.express = express;
    }

    public MediationNativeManager getMediationManager() {
        return new MediationNativeManager(codeId, express);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setExpressRenderListener(MediationExpressRenderListener l) {
        renderListener = l;
    }

    public void render() {
        view = StubAds.creative(context, "Pangle", codeId);
        view.setOnClickListener(v -> {
            if (renderListener != null) renderListener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (renderListener != null) renderListener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StubAds.post(() -> {
            if (renderListener != null) renderListener.onRenderSuccess(view, -1, -2, true);
        });
    }

    public View getAdView() {
        return view;
    }

    /**
     * Dislike, interaction and download listeners are dropped here, so they never fire, unlike the
     * SDK, which reports those events to them.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setAdInteractionListener(TTAdInteractionListener l) {
    }

    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void destroy() {
        view = null;
    }

    public String getTitle() {
        return "Pangle ad " + codeId;
    }

    public String getDescription() {
        return "Pangle self-render ad";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public String getSource() {
        return "Pangle";
    }

    /** 4 landing page, 2 browser, 3 download. */
    public int getInteractionType() {
        return 4;
    }

    /** 3 large image. */
    public int getImageMode() {
        return 3;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    /**
     * This stub has no compliance info, while the SDK gives it for download ads.
     */
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public long getAppSize() {
        return 0;
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews,
                                           TTNativeAd.AdInteractionListener l, MediationViewBinder binder) {
        // The activity, the direct-download views and the binder are dropped in this stub.
        registerViewForInteraction(container, clickViews, creativeViews, l);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener l) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> l.onAdClicked(x, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(x -> l.onAdCreativeClick(x, this));
            }
        }
        // Exposure is posted right after registering, without waiting for the ad to be seen on
        // screen as the SDK does.
        StubAds.post(() -> l.onAdShow(this));
    }
}
