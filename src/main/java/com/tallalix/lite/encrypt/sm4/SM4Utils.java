/*
 * Encrypts and decrypts strings with SM4 in CBC or ECB mode. Each of the four cipher methods reads
 * the key, IV and hex-flag fields and converts them to bytes. It then builds a fresh SM4_Context
 * and SM4 engine, loads an encryption or decryption key and runs the data through, so nothing is
 * kept between calls. Set the key, the hex flag and, for CBC, the IV through the setters before
 * calling. On any exception a cipher method prints the stack trace and returns null.
 */
package com.tallalix.lite.encrypt.sm4;

import com.tallalix.lite.encrypt.EncodeUtil;

import java.nio.charset.StandardCharsets;

public class SM4Utils {

    private String secretKey = "";
    private String iv = "";
    /**
     * True parses secretKey and iv with EncodeUtil.hexStringToBytes; false takes their characters
     * through String.getBytes() in the platform default charset.
     */
    private boolean hexString = false;

    public String decryptData_CBC(byte[] cipherText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // Decryption sets mode 0 and encryption sets mode 1, matching the key schedule loaded
            // below.
            ctx.mode = 0;

            byte[] keyBytes;
            byte[] ivBytes;
            if (hexString) {
                keyBytes = EncodeUtil.hexStringToBytes(secretKey);
                ivBytes = EncodeUtil.hexStringToBytes(iv);
            } else {
                // A 16-character ASCII key gives 16 key bytes here.
                keyBytes = secretKey.getBytes();
                ivBytes = iv.getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            byte[] decrypted = sm4.sm4_crypt_cbc(ctx, ivBytes, cipherText);
            // The bytes are read back as UTF-8, mirroring the encoding in encryptData_CBC.
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String decryptData_ECB(byte[] cipherText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            ctx.mode = 0;

            byte[] keyBytes;
            // ECB uses no IV, so the iv field is ignored on this path.
            if (hexString) {
                keyBytes = EncodeUtil.hexStringToBytes(secretKey);
            } else {
                keyBytes = secretKey.getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            byte[] decrypted = sm4.sm4_crypt_ecb(ctx, cipherText);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encryptData_CBC(String plainText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            ctx.mode = 1;

            byte[] keyBytes;
            byte[] ivBytes;
            if (hexString) {
                keyBytes = EncodeUtil.hexStringToBytes(secretKey);
                ivBytes = EncodeUtil.hexStringToBytes(iv);
            } else {
                keyBytes = secretKey.getBytes();
                ivBytes = iv.getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            // The text is encoded as UTF-8, which decryptData_CBC assumes when it rebuilds the
            // string.
            return sm4.sm4_crypt_cbc(ctx, ivBytes, plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encryptData_ECB(String plainText) {
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            ctx.mode = 1;

            byte[] keyBytes;
            if (hexString) {
                keyBytes = EncodeUtil.hexStringToBytes(secretKey);
            } else {
                keyBytes = secretKey.getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            // This uses the same UTF-8 encoding as the CBC path, and decryptData_ECB reverses it.
            return sm4.sm4_crypt_ecb(ctx, plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getIv() {
        return iv;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isHexString() {
        return hexString;
    }

    public void setHexString(boolean hexString) {
        this.hexString = hexString;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
