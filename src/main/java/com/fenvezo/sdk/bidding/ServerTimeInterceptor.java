/*
 * Syncs ServerClock with the Date header of OkHttp responses, preferring the fastest round trips.
 * intercept times each call with System.nanoTime and passes the elapsed time and headers to
 * syncServerTime. syncServerTime syncs only when this round trip is shorter than the shortest one
 * used so far.
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServerTimeInterceptor implements Interceptor {

    /**
     * Elapsed nanoseconds of the round trip last used for syncing; starting at Long.MAX_VALUE
     * makes the first response with a parsable Date always sync.
     */
    private long lastServerTime = Long.MAX_VALUE;
    private SimpleDateFormat dateFormat;

    public ServerTimeInterceptor() {
        dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
    }

    private void syncServerTime(long elapsedNanos, Headers headers) {

        if (headers == null) {
            return;
        }

        // A slower or equally slow round trip is ignored: after one of 120 ms, a 300 ms response
        // is skipped and an 80 ms one syncs.
        if (elapsedNanos >= lastServerTime) {
            return;
        }

        String date = headers.get("Date");

        if (TextUtils.isEmpty(date)) {
            return;
        }

        long serverTime = parseServerDate(date);
        // An unparsable Date yields 0, so it is skipped and lastServerTime stays as it was.
        if (serverTime == 0) {
            return;
        }

        ServerClock.getInstance().syncServerTime(serverTime);

        lastServerTime = elapsedNanos;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        syncServerTime(t2 - t1, response.headers());
        return response;
    }

    /**
     * Parses dates in the HTTP Date header's English form and returns epoch milliseconds, or 0
     * when parsing fails.
     */
    private synchronized long parseServerDate(String dateStr) {
        // SimpleDateFormat is not thread-safe; calls sharing this instance are serialised.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        long serverTime = 0;
        try {
            Date date = dateFormat.parse(dateStr);
            serverTime = date.getTime();
        } catch (Exception e) {
        }
        return serverTime;
    }
}
