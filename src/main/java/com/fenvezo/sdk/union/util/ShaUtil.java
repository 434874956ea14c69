/*
 * Hashes a string's bytes with a named MessageDigest algorithm and returns lowercase hex with two
 * characters per byte. Null or empty input, or an unavailable algorithm, yields null. SHA256
 * differs: it returns "" for null or empty input and strips characters first.
 */
package com.fenvezo.sdk.union.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShaUtil {
    private static String SHA(String decript,String algorithm) {
        if (decript == null || decript.length() <= 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across charsets.
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and single digits get a
                // leading zero, e.g. byte 0x0A gives "a" and is appended as "0a".
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() == 1)
                    hexString.append('0');
                hexString.append(shaHex);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String SHA256(String decript) {
        if (TextUtils.isEmpty(decript)){
            return "";
        }
        // Keeps only letters, digits, underscore, dot and hyphen, e.g. "a b!c" is hashed as "abc";
        // if nothing survives, SHA returns null.
        decript=decript.replaceAll("[^A-Za-z0-9_\\.-]","");
        return SHA(decript,"SHA-256");
    }

    public static String SHA512(String decript) {
        return SHA(decript,"SHA-512");
    }

    public static String SHAMD5(String decript) {
        return SHA(decript,"MD5");
    }
}
