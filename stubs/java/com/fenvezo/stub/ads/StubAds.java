package com.fenvezo.stub.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad networks' own servers (Pangle, GDT, Kwai, Baidu): which placements fill and
 * at what eCPM (in cents), plus the plain view an ad shows. Shared by the SDK stand-ins under
 * stubs/java/com/qq, com/bytedance, com/kwad and com/baidu.
 */
public final class StubAds {
    /** eCPM per placement id; placements not listed bid DEFAULT_ECPM. */
    public static final Map<String, Integer> ECPM = new ConcurrentHashMap<>();
    /** Placement ids that answer "no ad". */
    public static final Set<String> NO_FILL = ConcurrentHashMap.newKeySet();
    public static final int DEFAULT_ECPM = 100;
    public static final int NO_AD_CODE = 5004;
    /** Win (true) and loss (false) notices received, per placement id. */
    public static final Map<String, Boolean> NOTICES = new ConcurrentHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAds() {
    }

    public static boolean fills(String posId) {
        return posId != null && !posId.isEmpty() && !NO_FILL.contains(posId);
    }

    public static int ecpm(String posId) {
        Integer price = posId == null ? null : ECPM.get(posId);
        return price != null ? price : DEFAULT_ECPM;
    }

    public static void notice(String posId, boolean win) {
        if (posId != null) {
            NOTICES.put(posId, win);
        }
    }

    /** Ad callbacks arrive on the main thread, after the call that asked for them returns. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The creative: a solid block naming the network and placement. */
    public static TextView creative(Context context, String network, String posId) {
        TextView view = new TextView(context);
        view.setText(network + " ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        view.setTextColor(Color.WHITE);
        view.setMinHeight(150);
        return view;
    }
}
