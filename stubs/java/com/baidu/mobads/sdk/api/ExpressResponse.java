/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;

/** An express ad: render() builds its view, which shows when attached and clicks on a tap. */
public class ExpressResponse extends BdAdBase {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    private final Context context;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    public void setInteractionListener(ExpressInteractionListener l) {
        listener = l;
    }

    /**
     * Dislike and close listeners are dropped in this stub, so they never fire, unlike the SDK,
     * which calls them from the dislike window and on close.
     */
    public void setAdDislikeListener(ExpressDislikeListener l) {
    }

    public void setAdCloseListener(ExpressCloseListener l) {
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void switchTheme(int theme) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        view = StubAds.creative(context, "Baidu", placeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StubAds.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, -1, -2);
        });
    }
}
