package com.fenvezo.sdk.union;

/**
 * Implementations may throw VolleyError instead of returning a response.
 */
public interface MediaPeriodCreator
{
    NetResponse create(NetRequest<?> mediaPeriodInfo) throws VolleyError;
}
