package com.fenvezo.ads.union;

import android.view.inputmethod.EditorInfo;

public abstract class InputContentHelper {
  public static void setContentMimeTypes(EditorInfo info, String[] mimeTypes) {
    info.contentMimeTypes = mimeTypes;
  }
}
