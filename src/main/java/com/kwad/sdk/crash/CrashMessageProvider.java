/*
 * Declares a source for an optional crash message, which may be null.
 */
package com.kwad.sdk.crash;

import androidx.annotation.Nullable;

import com.kwad.sdk.crash.model.message.CrashMessage;

public interface CrashMessageProvider {

    @Nullable
    CrashMessage getCrashMessage();
}
