/*
 * Turns a Volley request into a NetworkResponse, throwing VolleyError on failure.
 */
package com.fenvezo.sdk.union;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface MediaPeriodCreator
{
    NetworkResponse create(Request<?> mediaPeriodInfo) throws VolleyError;
}
