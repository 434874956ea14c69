package com.fenvezo.ads.union;

import java.util.concurrent.Callable;

/**
 * Stand-in for an Alibaba feedback SDK internal: runs the primary supplier when the server's
 * status answer is a success, else the fallback.
 */
public class StatusResponseHandler implements ResponseCallback {
    public final Callable primarySupplier;
    public final Callable fallbackSupplier;

    public StatusResponseHandler(AdStatusLoader loader, Callable primarySupplier, Callable fallbackSupplier) {
        this.primarySupplier = primarySupplier;
        this.fallbackSupplier = fallbackSupplier;
    }

    @Override
    public void onResponse(String response) {
        call(ResponseParser.isSuccessCode(ResponseParser.parse(response).code) ? primarySupplier : fallbackSupplier);
    }

    @Override
    public void onError(int code, String msg) {
        call(fallbackSupplier);
    }

    private static void call(Callable supplier) {
        try {
            if (supplier != null) {
                supplier.call();
            }
        } catch (Exception e) {
            Logger.e("status supplier", e);
        }
    }
}
