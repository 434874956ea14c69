/*
 * A Volley error built from either a network response or a wrapped throwable, each passed straight
 * to VolleyError.
 */
package com.fenvezo.sdk.union;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class MediaDecodeException extends VolleyError {

    public MediaDecodeException(NetworkResponse response) {
        super(response);
    }

    public MediaDecodeException(Throwable throwable) {
        super(throwable);
    }

}
