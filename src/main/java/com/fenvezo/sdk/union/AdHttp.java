/*
 * Keeps one shared OkHttp client and uses it for asynchronous GET requests whose JSON reply
 * carries a click id and a destination link. getClient builds the client lazily with
 * double-checked locking. httpGet enqueues a call and calls the ClickResultListener only when the
 * reply is 2xx, parses as JSON, has ret equal to 0 and contains a data object.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装http工具类
 */
public class AdHttp {

    /**
     * Created on first use by getClient and then shared by all requests.
     */
    private static OkHttpClient client;

    private AdHttp() {}

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (AdHttp.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Connecting and writing time out after 3 s and reading after 2 s, and every
                    // request passes through AdInterceptor.
                    builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(2000, TimeUnit.MILLISECONDS);
                    builder.addInterceptor(new AdInterceptor());
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /**
     * The lock covers only building and enqueuing the call. The request runs on OkHttp's threads,
     * and the listener is called from one of them.
     */
    public synchronized static void httpGet(final String url, final ClickResultListener listener) {
        OkHttpClient httpClient = getClient();
        Request request = new Request.Builder().url(url).build();

        // 把call放入到队列之中排队，并不是阻塞
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("AdUtil.httpGet onFailure: " + url);
                if(e != null) {
                    Log.e(e);
                }
                if(call != null) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // 响应体只能读取一次
                    String body = response.body().string();
                    Log.d("AdUtil.httpGet onResponse: " +response.code() + " msg: " + body + " url: " + url);
                    try {
                        JSONObject json = new JSONObject(body);
                        // A missing ret counts as 1, so only an explicit 0 reaches the listener. A
                        // missing clickid or dstlink reaches it as an empty string from optString.
                        int ret = json.optInt("ret", 1);
                        if(ret == 0) {
                            JSONObject data = json.optJSONObject("data");
                            if(data != null) {
                                if(listener != null) {
                                    String clickId = data.optString("clickid");
                                    String dstLink = data.optString("dstlink");
                                    listener.onResult(clickId, dstLink);
                                }
                            }
                        } else {
                            String msg = json.optString("msg", "unknown");
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("AdUtil.httpGet onResponse failed---url: " + url);
                }
                // Closes the response on every path that reaches this point.
                if(response != null) {
                    response.close();
                }
            }
        });
    }



}
