package com.obtezo.sdk.payment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class HashUtil {
    static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Lowercase hex, 64 characters. Negative bytes still print as two digits, because
            // Formatter treats bytes as unsigned for %x.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
