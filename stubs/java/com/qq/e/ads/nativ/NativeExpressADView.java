/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

/** An express ad view: render() fills it, attaching it to a window exposes it, a tap clicks. */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public int getECPM() {
        return StubAds.ecpm(posId);
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    /**
     * Dropped here, so no video callback ever fires; the real view reports video events to it.
     */
    public void setMediaListener(NativeExpressMediaListener l) {
    }

    public void render() {
        StubAds.post(() -> {
            addView(StubAds.creative(getContext(), "GDT", posId));
            setOnClickListener(v -> listener.onADClicked(this));
            rendered = true;
            listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            listener.onADExposure(this);
        }
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAds.notice(posId, true);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAds.notice(posId, false);
    }

    public void destroy() {
        removeAllViews();
    }
}
