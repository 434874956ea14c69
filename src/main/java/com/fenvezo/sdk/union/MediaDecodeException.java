package com.fenvezo.sdk.union;

/**
 * VolleyError for a decode failure, built from either the response or the cause.
 */
public class MediaDecodeException extends VolleyError {

    public MediaDecodeException(NetworkResponse response) {
        super(response);
    }

    public MediaDecodeException(Throwable throwable) {
        super(throwable);
    }

}
