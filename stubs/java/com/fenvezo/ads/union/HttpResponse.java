package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: a response body with the server's signature of it.
 */
public class HttpResponse {
    public byte[] body;
    public String signature;

    public static boolean verifySignature(String data, String signature) {
        return signature != null && signature.equals(SignUtil.sign(data));
    }
}
