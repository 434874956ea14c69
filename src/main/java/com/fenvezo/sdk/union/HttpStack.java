package com.fenvezo.sdk.union;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley 的 HttpURLConnection 栈，固定超时并带UA
 */
class HttpStack extends HurlStack {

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
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }
}
