package com.obtezo.sdk.payment;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * 支付接口的报文加密：SM4-ECB（PKCS7）+ Base64，签名为 HMAC-SM3 的十六进制
 */
public class CryptoUtil {
    /**
     * The same key bytes serve both SM4 and the HMAC in sign2.
     */
    private static final byte[] KEY = "PAY_SM4_KEY_PLHD".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        return Base64.encodeToString(crypt(true, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Returns null on bad Base64, bad padding or any other failure, while encrypt throws instead.
     */
    public static String decrypt(String cipher) {
        try {
            return new String(crypt(false, Base64.decode(cipher, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String sign2(String data) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(KEY));
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        mac.update(in, 0, in.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            // For %x, Formatter adds 256 to a negative byte, so -1 prints as ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] crypt(boolean encrypt, byte[] in) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(KEY));
        // getOutputSize is an upper bound. The exact length is copied into result below.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
