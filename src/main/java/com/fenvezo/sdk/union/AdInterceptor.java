/*
 * OkHttp interceptor that copies each outgoing request, sets its User-Agent header to the device
 * UA and passes it down the chain.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 为广告请求带上设备UA
 */
public class AdInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent the request already had instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", DeviceUtil.getUA()).build());
    }
}
