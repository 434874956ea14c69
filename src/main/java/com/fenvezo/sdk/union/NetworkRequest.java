/*
 * Stores a request type, body and header map. The constructor also wraps them in a Volley
 * NetworkResponse, with the type as the status code, not-modified set to false, a network time of
 * 0 and the map converted to a Header list.
 */
package com.fenvezo.sdk.union;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkRequest {

    private NetworkResponse task;

    public final int requestType;

    public final byte[] body;

    public final Map<String, String> headers;

    public NetworkRequest(int requestType, byte[] body, Map<String, String> headers) {
        this.requestType = requestType;
        this.body = body;
        this.headers = headers;
        this.task = new NetworkResponse(requestType, body, false, 0L, toHeaderList(headers));
    }

    private List<Header> toHeaderList(Map<String, String> headers) {
        // A null or empty map gives an empty list instead of null, so NetworkResponse always gets
        // a list.
        if (headers == null || headers.isEmpty()) {
            return new ArrayList<>();
        }

        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            list.add(new Header(entry.getKey(), entry.getValue()));
        }

        return list;
    }
}
