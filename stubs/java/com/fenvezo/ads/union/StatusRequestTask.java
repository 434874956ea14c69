package com.fenvezo.ads.union;

import java.util.Map;

/**
 * Stand-in for an Alibaba feedback SDK internal: asks the feedback server for the status.
 */
public class StatusRequestTask implements Runnable {
    public final Map params;
    public final ResponseCallback callback;

    public StatusRequestTask(AdStatusLoader loader, Map params, ResponseCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        new HttpGetRequest(params, callback, AdConfig.getBaseUrl() + "/getStatus.do").loadBytes();
    }
}
