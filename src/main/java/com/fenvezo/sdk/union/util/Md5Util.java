/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters, treats null as an
 * empty string, and returns an empty string if hashing fails.
 */
package com.fenvezo.sdk.union.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5（小写十六进制）
 */
public class Md5Util {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
