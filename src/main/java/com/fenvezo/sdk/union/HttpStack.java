/*
 * Implements Volley's Network with a plain HttpURLConnection: one request, the whole body read
 * into memory, and the status turned into a NetworkResponse or an error. The timeout is fixed at
 * creation and the user agent set by withUserAgent, which returns the same instance so it can be
 * chained.
 */
package com.fenvezo.sdk.union;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片队列的网络层：HttpURLConnection 取回整个响应体，固定超时并带UA，非200为错误
 */
class HttpStack implements com.android.volley.Network {

    /**
     * Used for both the connect timeout and the read timeout.
     */
    private final int timeoutMs;
    private String userAgent;

    private HttpStack(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    static HttpStack create(int timeoutMs) {
        return new HttpStack(timeoutMs);
    }

    HttpStack withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Start time for the network duration stored in the response.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (userAgent != null) {
                // Set before the request's own headers, so a request that supplies a User-Agent
                // replaces this one.
                connection.setRequestProperty("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            byte[] body;
            // Codes of 400 and up read the error stream; getErrorStream may return null, which
            // yields an empty body.
            try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                body = in == null ? new byte[0] : in.readAllBytes();
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // Skips the null key that HttpURLConnection uses for the status line.
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headers.add(new Header(entry.getKey(), value));
                    }
                }
            }
            NetworkResponse response = new NetworkResponse(code, body, false, System.currentTimeMillis() - start, headers);
            // Any status but 200, including other 2xx codes, becomes a ServerError carrying the
            // full response.
            if (code != 200) {
                throw new ServerError(response);
            }
            return response;
        } catch (IOException | AuthFailureError e) {
            // ServerError is not caught here and reaches the caller unchanged; only IO and auth
            // failures are wrapped as NoConnectionError.
            throw new NoConnectionError(e);
        } finally {
            if (connection != null) {
                // Runs on success and on every error path.
                connection.disconnect();
            }
        }
    }
}
