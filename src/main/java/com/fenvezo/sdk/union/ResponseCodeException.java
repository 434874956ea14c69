package com.fenvezo.sdk.union;

import java.io.IOException;

/**
 * Exception carrying a response code.
 */
public final class ResponseCodeException extends IOException {

    /**
     * The response code that was obtained.
     */
    public final int responseCode;

    /**
     * No message is set; callers read responseCode instead.
     */
    public ResponseCodeException(int responseCode) {
        this.responseCode = responseCode;
    }
}
