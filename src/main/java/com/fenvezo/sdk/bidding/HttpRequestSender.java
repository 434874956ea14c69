/*
 * Sends a text body as an HTTP POST with OkHttp and passes the outcome to a ResponseListener.
 * postRequest checks connectivity, builds the request against a base URL and enqueues it; the
 * result arrives later on OkHttp's callback thread. Failures from the network, the status, body
 * reading or request building are reported as -1001 with a message. Being offline instead reports
 * NETWORK_INVALID before any request is made.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestSender {

    /**
     * A fenvezo.bidding.baseUrl system property overrides the base URL for both servers; otherwise
     * the test flag picks one of two built-in hosts.
     */
    private static String getBaseUrl(boolean test) {
        if (test) {
            return System.getProperty("fenvezo.bidding.baseUrl", "http://203.0.113.10:9081");
        }
        return System.getProperty("fenvezo.bidding.baseUrl", "https://api.service.example");
    }

    /**
     * Returns the enqueued Call so a caller can cancel it. It returns null when offline or when
     * building the request throws before newCall, and in those cases the listener is called on the
     * calling thread.
     */
    @Nullable
    public static Call postRequest(Context context, OkHttpClient client, boolean testServer, String endPoint, String jsonContent, final ResponseListener listener) {
        boolean networkAvailable = DeviceInfoUtil.isNetworkAvailable(context);

        if (!networkAvailable) {
            if (listener != null) {
                listener.onFailure2(FenvezoError.NETWORK_INVALID);
            }
            return null;
        }

        Call call = null;
        try {
            String url = getBaseUrl(testServer) + endPoint;
            // The body is sent as text/plain in UTF-8 whatever the string holds, and the same
            // Content-Type is also set as a header.
            RequestBody body = RequestBody.create(jsonContent, MediaType.parse("text/plain; charset=utf-8"));
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "text/plain; charset=utf-8")
                    .post(body)
                    .build();

            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    if (listener != null) {
                        // Falls back to the exception's toString when its message is null or
                        // empty.
                        String message = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                        listener.onFailure2(new FenvezoError(-1001, message));
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (listener != null) {
                        // Any status outside 200–299 fails with the code in the message; for
                        // example, a 404 gives "Http status code: 404".
                        if (response == null || !response.isSuccessful()) {
                            String error = response == null ? "Response is null" : ("Http status code: " + response.code());
                            listener.onFailure2(new FenvezoError(-1001, error));
                            return;
                        }

                        ResponseBody body = response.body();
                        if (body != null) {
                            // string() reads the whole body at once; an IOException thrown here
                            // is reported to the listener as a failure.
                            String configStr;
                            try {
                                configStr = body.string();
                            } catch (IOException e) {
                                String message = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                                listener.onFailure2(new FenvezoError(-1001, message));
                                return;
                            }
                            // An empty body counts as a failure, so onSuccess always receives a
                            // non-empty string.
                            if (!TextUtils.isEmpty(configStr)) {
                                listener.onSuccess(configStr);
                            } else {
                                listener.onFailure2(new FenvezoError(-1001, "Response data is null or empty"));
                            }
                        } else {
                            listener.onFailure2(new FenvezoError(-1001, "Response body is null"));
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (listener != null) {
                String message = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                listener.onFailure2(new FenvezoError(-1001, message));
            }
        }

        return call;
    }

    /**
     * Implementations may be called on OkHttp's thread or on the caller's, depending on where
     * postRequest ends.
     */
    public interface ResponseListener {
        void onSuccess(final String body);

        void onFailure2(FenvezoError error);
    }

}
