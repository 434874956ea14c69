/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using one fixed key and IV held in
 * constants, and carries the ciphertext as Base64 text. d reverses e only because both build the
 * cipher from the same key, IV and transformation. On failure, either method logs the stack trace
 * and returns an empty string, so an empty result may mean an error.
 */
package com.fenvezo.sdk.union.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：提供AES对称加密算法
 */

public class et {

    private static final String ENCRYPTION_KEY="PLACEHOLDER_AES_KEY_32_BYTES_XXX";
    private static final String ENCRYPTION_IV="PLACEHOLDER_IV16";

    /**
     * Description: 采用AES加密算法加密数据
     * @param src 未加密的字符串
     * @return 加密并Base64处理后的字符串
     */
    @NonNull
    public static String e(String src){
        try {
            SecretKeySpec keySpec=new SecretKeySpec(ENCRYPTION_KEY.getBytes(),"AES");
            IvParameterSpec ivSpec=new IvParameterSpec(ENCRYPTION_IV.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE,keySpec,ivSpec);
            // getBytes uses the platform default charset, and d builds its String with the same
            // default, so a round trip relies on both ends sharing it.
            byte[] srcBytes = src.getBytes();
            byte[] resBytes = cipher.doFinal(srcBytes, 0, srcBytes.length);
            // Base64.DEFAULT inserts line breaks, which d's Base64.DEFAULT decoding accepts.
            return new String(Base64.encode(resBytes,Base64.DEFAULT));
        }catch (Throwable e){
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            Log.e("adn.et.e failed: "+stringWriter.toString());
        }
        return "";
    }

    /**
     * Description: 采用AES解密算法解密数据
     * @param src 待解密的字符串
     * @return 解密后字符串
     */
    @NonNull
    public static String d(String src){
        try {
            SecretKeySpec keySpec=new SecretKeySpec(ENCRYPTION_KEY.getBytes(),"AES");
            IvParameterSpec ivSpec=new IvParameterSpec(ENCRYPTION_IV.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE,keySpec,ivSpec);
            byte[] srcBytes = Base64.decode(src.getBytes(),Base64.DEFAULT);
            byte[] resBytes = cipher.doFinal(srcBytes, 0, srcBytes.length);
            return new String(resBytes);
        }catch (Throwable e){
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            Log.e("adn.et.d failed: "+stringWriter.toString());
        }
        return "";
    }
}
