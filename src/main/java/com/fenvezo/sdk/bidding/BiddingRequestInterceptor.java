/*
 * Rewrites each outgoing request and each successful response as an OkHttp interceptor. Non-empty
 * query values and the request body are passed through dt.e and the body is resent as a text/plain
 * POST. A call that throws is tried once more, and a successful non-empty body that does not start
 * as a JSON object is replaced by the output of dt.d.
 */
package com.fenvezo.sdk.bidding;

import android.net.Uri;
import android.text.TextUtils;

import com.fenvezo.sdk.bidding.util.dt;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 用于加密和解密数据用
 */

public class BiddingRequestInterceptor implements Interceptor {

    /**
     * Copies the whole body into a memory buffer and reads it back as UTF-8 text.
     */
    public static String readRequestBody(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        // Only names are iterated, so a parameter repeated in the query is written back once with
        // its first value; empty values are kept unchanged.
        Set<String> names = request.url().queryParameterNames();
        if (!names.isEmpty()) {
            Uri uri = Uri.parse(requestUrl);
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) {
                    value = dt.e(value);
                }
                builder.appendQueryParameter(name, value);
            }
            requestUrl = builder.build().toString();
        }
        RequestBody requestBody = request.body();
        // A body-less request is sent to the encoded query URL built above with no other changes.
        if (requestBody != null) {
            // Any request with a body is rebuilt as a POST with a text/plain content type,
            // whatever its original method.
            Request.Builder newBuilder = request.newBuilder().url(requestUrl).addHeader("Content-Type", "text/plain; charset=utf-8");
            String body = readRequestBody(requestBody);
            RequestBody newBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), dt.e(body));
            newBuilder.post(newBody);
            request = newBuilder.build();
        } else {
            request = request.newBuilder().url(requestUrl).build();
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable throwable) {
            // one retry
            response = chain.proceed(request);
        }
        return decodeResponse(response);
    }

    private Response decodeResponse(Response response) throws IOException {
        if (response != null) {
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody body = response.body();
                // string() consumes the body, so even passthrough JSON must be wrapped in a new
                // body before the response is returned.
                String result = body.string();
                // Failed responses and empty bodies skip both branches below.
                if (!TextUtils.isEmpty(result)) {
                    // plain JSON is passed through unchanged
                    if (result.startsWith("{\"")) {
                        ResponseBody newBody = ResponseBody.create(result, body.contentType());
                        return response.newBuilder().body(newBody).build();
                    }
                    result = dt.d(result);
                    ResponseBody newBody = ResponseBody.create(result, body.contentType());
                    response = response.newBuilder().body(newBody).build();
                }
            }
        }
        return response;
    }
}
