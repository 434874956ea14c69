/*
 * Produces lowercase hex digests of strings: MD5 of the string as given, or SHA-256 after removing
 * characters that are not allowed.
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /**
     * Hashes the bytes in the platform default charset and pads each byte to two hex digits, so
     * the result has 32 characters. Null or empty input, or a digest failure, returns an empty
     * string.
     */
    public final static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        byte[] source = input.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte digest[] = md.digest();
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String s = Integer.toHexString(0xFF & digest[i]);
                if (s.length() == 1) {
                    hex.append('0');
                }
                hex.append(s);
            }
            return hex.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";

    }

    public static String sha256Sanitized(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Keeps only letters, digits, underscore, dot and hyphen, so "a b/c" becomes "abc". Input
        // that strips down to nothing returns null from digest, not an empty string.
        input = input.replaceAll("[^A-Za-z0-9_\\.-]", "");
        return digest(input, "SHA-256");
    }

    /**
     * Returns null for empty input or an unknown algorithm name.
     */
    private static String digest(String param, String algorithm) {
        if (param != null && param.length() > 0) {
            try {
                    MessageDigest md = MessageDigest.getInstance(algorithm);
                    md.update(param.getBytes());
                    byte[] bytes = md.digest();
                    StringBuffer hex = new StringBuffer();

                    for(int i = 0; i < bytes.length; ++i) {
                        String s = Integer.toHexString(255 & bytes[i]);
                        if (s.length() == 1) {
                            hex.append('0');
                        }

                        hex.append(s);
                    }

                    return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
