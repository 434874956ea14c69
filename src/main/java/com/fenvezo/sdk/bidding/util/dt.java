package com.fenvezo.sdk.bidding.util;

/**
 * Loading the native library in the static block means the first use of this class fails if the
 * library is absent.
 */
public class dt {

    static {
        System.loadLibrary("adroibidding");
    }

    public native static String e(String data);

    public native static String d(String data);

}
