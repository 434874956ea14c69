/*
 * Checks an SSL session against a fixed expected host using the platform's default hostname
 * verifier. The host name passed to verify is not consulted. Two matchers are equal only when both
 * expected hosts are non-empty and identical strings.
 */
package com.fenvezo.ads.union;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostMatcher implements HostnameVerifier {
    public String expectedHost;

    public HostMatcher(String expectedHost) {
        this.expectedHost = expectedHost;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // the session is checked against the expected host, not the host that was connected to
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(expectedHost, session);
    }

    public boolean equals(Object other) {
        // TextUtils.isEmpty is true for null as well as "". A matcher with a null or empty host
        // therefore equals nothing, not even itself.
        if (!TextUtils.isEmpty(expectedHost) && other instanceof HostMatcher) {
            other = ((HostMatcher)other).expectedHost;
            if (TextUtils.isEmpty((CharSequence)other)) {
                return false;
            } else {
                return expectedHost.equals(other);
            }
        } else {
            return false;
        }
    }

}
