package com.fenvezo.ads.union;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
  public static AudioFocusRequest.Builder createBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }
}
