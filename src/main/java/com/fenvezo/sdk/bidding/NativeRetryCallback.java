/*
 * Release hook for native ads: when a wrapped native ad is recycled, it asks the owning loader for
 * a post-cache request with ad type 4 for the same request.
 */
package com.fenvezo.sdk.bidding;

class NativeRetryCallback implements Releasable {
    final NativeMediationCallback mediationCallback;

    public NativeRetryCallback(NativeMediationCallback mediationCallback1) {
        mediationCallback = mediationCallback1;
    }

    @Override
    public void release() {
        NativeMediationCallback callback = mediationCallback;
        MediationAdLoader.dispatchAdnRequestFromTask(callback.outer, 4, callback.request);
    }
}
