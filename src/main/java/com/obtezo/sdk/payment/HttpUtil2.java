package com.obtezo.sdk.payment;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST through EncryptionInterceptor; runs on the calling thread. The system property
 * obtezo.pay.baseUrl (e.g. http://127.0.0.1:PORT) replaces scheme, host and port of every URL.
 */
class HttpUtil2 {
    interface ResponseCallback {
        void onSuccess(String result);

        void onError(int code, String message);
    }

    static void postForm(Context context, String url, Map<String, String> headers, FormBody body, ResponseCallback callback) {
        String appId = ZyPaySDK.config == null ? null : ZyPaySDK.config.getAppId();
        // A new client is built on every call, carrying the current appId into the interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new EncryptionInterceptor(appId))
                .build();
        HttpUrl target = HttpUrl.get(url);
        String base = System.getProperty("obtezo.pay.baseUrl");
        if (base != null) {
            HttpUrl b = HttpUrl.get(base);
            // Only scheme, host and port are replaced. The path and query of url stay as given.
            target = target.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(target).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Headers with null values are skipped, since OkHttp rejects a null header value.
                if (e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        // Blocking call, so it must not run on the main thread. An exception thrown by the
        // callback is caught below and reported again as -40002.
        try (Response response = client.newCall(builder.build()).execute()) {
            // A successful response without a body goes to onError with its HTTP code.
            if (response.isSuccessful() && response.body() != null) {
                callback.onSuccess(response.body().string());
            } else {
                callback.onError(response.code(), response.message());
            }
        } catch (Exception e) {
            callback.onError(-40002, ZyPayError.getExceptionMessage(e));
        }
    }
}
