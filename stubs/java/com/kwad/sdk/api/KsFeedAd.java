/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;

/** An express feed ad: render() builds its view, which shows when attached and clicks on a tap. */
public class KsFeedAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }

    private AdInteractionListener listener;
    private View view;

    KsFeedAd(String posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /**
     * Empty here, so sound and autoplay settings are ignored; the Kwai SDK applies them to the
     * ad's video.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            // A plain labelled block stands in for the Kwai SDK's real ad creative.
            view = StubAds.creative(context, "Kwai", posId);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void render(AdRenderListener l) {
        StubAds.post(() -> {
            if (view == null) {
                l.onAdRenderFailed(-1, "no context to render in");
            } else {
                l.onAdRenderSuccess(view);
            }
        });
    }
}
