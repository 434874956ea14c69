/*
 * Posts a JSON body to a path under a base address taken from a system property and hands the
 * outcome to a listener on the UI thread. One shared client serves every call. postDataAsync
 * builds the request and enqueues it, and both OkHttp callbacks switch to the UI thread through
 * CustomThreadUtil before the listener is called. A transport error, a failed body read and any
 * status other than 200 all reach onFailed with code -20003.
 */
package com.fenvezo.sdk.union.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 广告服务端请求：POST JSON，结果回到主线程。
 * 服务端地址取系统属性 fenvezo.union.baseUrl。
 */
public class HttpUtil {

    /**
     * One client for every call lets OkHttp pool connections and threads, and the two 10-second
     * timeouts limit how long a listener can wait before onFailed.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface HttpCallListener {
        void onSuccess(String content);

        void onFailed(FenvezoError error);
    }

    /**
     * The property is read again on every call, so changing it affects the next request without a
     * restart.
     */
    public static String getBaseUrl() {
        return System.getProperty("fenvezo.union.baseUrl", "https://api.service.example");
    }

    public static void postDataAsync(boolean debug, String path, String json, final HttpCallListener listener) {
        if (debug) {
            Log.d("HttpUtil post " + path + ": " + json);
        }
        Request request = new Request.Builder()
                .url(getBaseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so postDataAsync returns before
        // any callback fires.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                CustomThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage() can be null, and String.valueOf turns that into the text
                        // "null" instead of throwing.
                        listener.onFailed(new FenvezoError(-20003, String.valueOf(e.getMessage())));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // A missing body counts as an empty string. The body is read here, off the UI
                    // thread, because the finally block closes the response straight afterwards.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failed read takes the same path as a transport error, and the return that
                    // follows stops the success branch from also posting, so the listener gets one
                    // callback.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                CustomThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success, so 204 reaches onFailed as "http
                        // code 204".
                        if (code == 200) {
                            listener.onSuccess(body);
                        } else {
                            listener.onFailed(new FenvezoError(-20003, "http code " + code));
                        }
                    }
                });
            }
        });
    }
}
