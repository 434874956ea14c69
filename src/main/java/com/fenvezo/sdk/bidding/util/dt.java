package com.fenvezo.sdk.bidding.util;

import com.fenvezo.sdk.union.util.et;

/**
 * Encodes the wire protocol, the config cache and the encoded log lines; the same AES transform as
 * the union SDK's {@link et}.
 */
public class dt {

    public static String e(String data) {
        return et.e(data);
    }

    public static String d(String data) {
        return et.d(data);
    }

}
