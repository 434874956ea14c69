/*
 * Copies an existing AudioFocusRequest into a new Builder, so a modified request can be built from
 * it.
 */
package com.fenvezo.ads.union;

import android.media.AudioFocusRequest;

public abstract class AudioFocusHelper {

    public static AudioFocusRequest.Builder toBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }
}
